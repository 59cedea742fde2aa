/*
 * Holds one village with its gram panchayat and SwachhaGrihiID, bound to JSON keys by
 * @SerializedName and marked @Expose so Gson includes the fields even when it excludes unannotated
 * ones.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwachhagrahiGPVillage {
    @Expose
    @SerializedName("Village_ID")
    private int villageID;
    @Expose
    @SerializedName("Village_Name")
    private String villageName;
    @Expose
    @SerializedName("GP_ID")
    private int gPID;
    @Expose
    @SerializedName("GP_Name")
    private String gPName;
    @Expose
    @SerializedName("SwachhaGrihiID")
    private int swachhaGrihiID;


    /**
     * Gson binds the field, not this oddly cased accessor name, so renaming accessors leaves
     * parsing untouched.
     */
    public int getgPID() {
        return gPID;
    }

    public void setgPID(int gPID) {
        this.gPID = gPID;
    }

    public String getgPName() {
        return gPName;
    }

    public void setgPName(String gPName) {
        this.gPName = gPName;
    }

    public int getVillageID() {
        return villageID;
    }

    public void setVillageID(int villageID) {
        this.villageID = villageID;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }


    public int getSwachhaGrihiID() {
        return swachhaGrihiID;
    }

    public void setSwachhaGrihiID(int swachhaGrihiID) {
        this.swachhaGrihiID = swachhaGrihiID;
    }
    /**
     * Builds a Hindi label with the village name first and the panchayat name in square brackets.
     */
    @Override
    public String toString() {
        // String concatenation prints "null" for a missing village or panchayat name instead of
        // throwing.
        return "गाँव -"+ villageName + " [ ग्राम पंचायत: "+gPName + " ]" ;
    }

}
