/*
 * Holds one janpad entry. Gson fills jID and jName from the LBID and LBName keys, and dID sits
 * beside them as a parent ID.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Janpad {

    /**
     * Carries no Gson annotation, unlike the two fields below.
     */
    private int dID;
    @Expose
    @SerializedName("LBID")
    private int jID;
    @Expose
    @SerializedName("LBName")
    private String jName;

    public int getdID() {
        return dID;
    }

    public void setdID(int dID) {
        this.dID = dID;
    }

    public int getjID() {
        return jID;
    }

    public void setjID(int jID) {
        this.jID = jID;
    }

    public String getjName() {
        return jName;
    }

    public void setjName(String jName) {
        this.jName = jName;
    }

    @Override
    public String toString() {
        // This is the text a list shows. It is null until setjName or Gson supplies it.
        return jName;
    }
}
