/*
 * Outermost Gson model of a family-detail response, holding only the FAMILIES object found under
 * the key of that name.
 */
package in.nic.bhopal.swatchbharatmission.services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyDetailResponse {
    @SerializedName("FAMILIES")
    @Expose
    private FAMILIES fAMILIES;

    public FAMILIES getFAMILIES() {
        return fAMILIES;
    }

    public void setFAMILIES(FAMILIES fAMILIES) {
        this.fAMILIES = fAMILIES;
    }
}
