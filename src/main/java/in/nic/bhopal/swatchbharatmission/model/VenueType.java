/*
 * Holds a venue type from JSON, exposed to Gson under VenueTypeId, VenueTypeName and IsActive, and
 * shows as its name when converted to text.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VenueType {

	@Expose
	@SerializedName("VenueTypeId")
	private int venueTypeId;
	
	@Expose
	@SerializedName("VenueTypeName")
	private String venueTypeName;

	@Expose
	@SerializedName("IsActive")
	private boolean isActive;
	/**
	 * Boxes the int field, so this never returns null; setVenueTypeId unboxes its argument and
	 * throws NullPointerException when given null.
	 */
	public Integer getVenueTypeId() {
		return venueTypeId;
	}

	public void setVenueTypeId(Integer typeId) {
		this.venueTypeId = typeId;
	}

	public String getVenueTypeName() {
		return venueTypeName;
	}

	public void setVenueTypeName(String venueTypeName) {
		this.venueTypeName = venueTypeName;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	@Override
	public String toString() {
		return venueTypeName;
	}
}
