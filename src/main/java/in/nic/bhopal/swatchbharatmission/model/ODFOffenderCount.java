/*
 * Plain record for one named option with an id and an active flag; toString returns the name, so
 * adapters over these objects display the names.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ODFOffenderCount {

    private int id;
    private String name;
    /**
     * Serialized by Gson under the key IsActive, not under the field name.
     */
    @Expose
    @SerializedName("IsActive")
    private boolean isActive;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return name;
    }
}
