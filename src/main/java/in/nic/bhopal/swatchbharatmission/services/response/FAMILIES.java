/*
 * Gson model for the FAMILIES object of a family-detail response: a ResponseCode string plus the
 * FAMILY array, read by the @SerializedName keys rather than the Java field names.
 */
package in.nic.bhopal.swatchbharatmission.services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAMILIES {

    @Expose
    @SerializedName("ResponseCode")
    private String responseCode;
    @Expose
    @SerializedName("FAMILY")
    private List<FAMILY> fAMILY = null;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public List<FAMILY> getFAMILY() {
        return fAMILY;
    }

    public void setFAMILY(List<FAMILY> fAMILY) {
        this.fAMILY = fAMILY;
    }

}
