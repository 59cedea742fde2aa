/*
 * Gram panchayat entry read from JSON through Gson. GPID and PanchayatName fill gpId and gpName,
 * and toString returns the name for display.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GP {

    /**
     * Has no Expose or SerializedName, so a Gson instance that requires Expose skips it. It can
     * only be filled through setJpId.
     */
    private int jpId;
    @Expose
    @SerializedName("GPID")
    private int gpId;
    @Expose
    @SerializedName("PanchayatName")
    private String gpName;

    public int getJpId() {
        return jpId;
    }

    public void setJpId(int jpId) {
        this.jpId = jpId;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    @Override
    public String toString() {
        return gpName;
    }
}
