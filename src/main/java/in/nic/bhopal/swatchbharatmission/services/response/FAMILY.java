/*
 * Gson model for one FAMILY entry of a family-detail response, filled from JSON by the
 * @SerializedName key on each field. Every value, including the ids and the is_BPL flag, is held
 * as a String exactly as the server sends it. Nothing here parses or checks the values, so a key
 * absent from the JSON leaves its field null.
 */
package in.nic.bhopal.swatchbharatmission.services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAMILY {

    /**
     * The JSON key keeps its underscores (Samagr_Family_ID) while the accessors drop them, so a
     * search by key does not find the getter name.
     */
    @Expose
    @SerializedName("Samagr_Family_ID")
    private String samagrFamilyID;
    @Expose
    @SerializedName("Member_Id")
    private String memberId;
    @Expose
    @SerializedName("Family_Head_Name")
    private String familyHeadName;
    @Expose
    @SerializedName("father_name")
    private String fatherName;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("Gender_Id")
    private String genderId;
    /**
     * Kept as text; any conversion to a boolean is left to the caller.
     */
    @Expose
    @SerializedName("is_BPL")
    private String isBPL;

    public String getSamagrFamilyID() {
        return samagrFamilyID;
    }

    public void setSamagrFamilyID(String samagrFamilyID) {
        this.samagrFamilyID = samagrFamilyID;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getIsBPL() {
        return isBPL;
    }

    public void setIsBPL(String isBPL) {
        this.isBPL = isBPL;
    }

}
