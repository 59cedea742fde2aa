/*
 * Named sub-type with an active flag, linked to a parent institution through instituteId; toString
 * returns the name for display in lists.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubInstitutionType {

    private int id;
    private String name;
    /**
     * Gson reads and writes this field under the key IsActive.
     */
    @Expose
    @SerializedName("IsActive")
    private boolean isActive;
    /**
     * Id of the institution this sub-type belongs to; it stays 0 until it is set.
     */
    private int instituteId;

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

    public int getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(int instituteId) {
        this.instituteId = instituteId;
    }

    @Override
    public String toString() {
        return name;
    }
}
