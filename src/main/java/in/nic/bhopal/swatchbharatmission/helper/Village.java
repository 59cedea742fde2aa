/*
 * Holds one village. vID and vName map from the VillageID and VillageHindi keys, while gram
 * panchayat fields and household counts carry no mapping annotation.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Village {

    @Expose
    @SerializedName("VillageID")
    private int vID;
    private int gpID;
    @Expose
    @SerializedName("VillageHindi")
    private String vName;
    private String gpName;
    /**
     * The three household counts are separate fields. Nothing here keeps totalHH equal to
     * hhWithToilet plus hhWithoutToilet, as in 120 = 90 + 30.
     */
    private int totalHH;
    private int hhWithToilet;
    private int hhWithoutToilet;

    public int getvID() {
        return vID;
    }

    public void setvID(int vID) {
        this.vID = vID;
    }

    public int getGpID() {
        return gpID;
    }

    public void setGpID(int gpID) {
        this.gpID = gpID;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public int getTotalHH() {
        return totalHH;
    }

    public void setTotalHH(int totalHH) {
        this.totalHH = totalHH;
    }

    public int getHhWithToilet() {
        return hhWithToilet;
    }

    public void setHhWithToilet(int hhWithToilet) {
        this.hhWithToilet = hhWithToilet;
    }

    public int getHhWithoutToilet() {
        return hhWithoutToilet;
    }

    public void setHhWithoutToilet(int hhWithoutToilet) {
        this.hhWithoutToilet = hhWithoutToilet;
    }

    @Override
    public String toString() {
        // Shows vName, the VillageHindi value, in lists.
        return vName;
    }
}
