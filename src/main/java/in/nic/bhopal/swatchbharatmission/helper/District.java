/*
 * Maps a district record from JSON through Gson. The ID and DistrictName keys fill dID and dName,
 * and toString returns the name.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District {

    /**
     * Only fields marked Expose are handled when Gson is built with
     * excludeFieldsWithoutExposeAnnotation.
     */
    @Expose
    @SerializedName("ID")
    private int dID;
    @Expose
    @SerializedName("DistrictName")
    private String dName;

    public int getdID() {
        return dID;
    }

    public void setdID(int dID) {
        this.dID = dID;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    @Override
    public String toString() {
        return dName;
    }
}
