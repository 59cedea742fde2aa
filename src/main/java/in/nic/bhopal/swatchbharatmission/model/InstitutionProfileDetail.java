/*
 * Holds one institution's profile as Gson reads it from JSON, with each field bound to the key
 * named in its @SerializedName, and turns it into display text. Values go through plain getters
 * and setters with no checks. toString reads them back through the getters and builds Hindi
 * labelled lines joined by <br> tags, adding a red locked notice when the lock flag is set. The
 * numeric ids are kept for callers but never appear in that text.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-arg constructor exists, so Gson builds the object through it and any key
 * missing from the JSON leaves its field at 0, null or false. Keys must match the annotation text
 * exactly, including case.
 */
public class InstitutionProfileDetail {

    @SerializedName("InstitutionId")
    @Expose
    private int institutionId;
    @SerializedName("Village")
    @Expose
    private String village;
    @SerializedName("VillageId")
    @Expose
    private int villageId;
    @SerializedName("InstituteType")
    @Expose
    private String instituteType;
    @SerializedName("SubInstituteType")
    @Expose
    private String subInstituteType;
    /**
     * The two type ids sit beside the InstituteType and SubInstituteType names, but nothing here
     * keeps an id and its name in step; each setter changes only its own field.
     */
    @SerializedName("InstitutionTypeId")
    @Expose
    private int institutionTypeId;
    @SerializedName("SubInstitutionTypeId")
    @Expose
    private int subInstitutionTypeId;
    @SerializedName("InstitutionName")
    @Expose
    private String institutionName;
    @SerializedName("HeadName")
    @Expose
    private String headName;
    @SerializedName("HeadDesignation")
    @Expose
    private String headDesignation;
    /**
     * Kept as a String, so the mobile value is held exactly as set, leading zeros included; no
     * format is checked.
     */
    @SerializedName("HeadMobile")
    @Expose
    private String headMobile;
    /**
     * The accessors are isLocked() and setLocked(), not getIsLocked; toString checks this flag to
     * decide whether to append the locked notice.
     */
    @SerializedName("IsLocked")
    @Expose
    private boolean isLocked;

    /**
     *
     * @return
     * The institutionId
     */
    public int getInstitutionId() {
        return institutionId;
    }

    /**
     *
     * @param institutionId
     * The InstitutionId
     */
    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    /**
     *
     * @return
     * The village
     */
    public String getVillage() {
        return village;
    }

    /**
     *
     * @param village
     * The Village
     */
    public void setVillage(String village) {
        this.village = village;
    }

    /**
     *
     * @return
     * The villageId
     */
    public int getVillageId() {
        return villageId;
    }

    /**
     *
     * @param villageId
     * The VillageId
     */
    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    /**
     *
     * @return
     * The instituteType
     */
    public String getInstituteType() {
        return instituteType;
    }

    /**
     *
     * @param instituteType
     * The InstituteType
     */
    public void setInstituteType(String instituteType) {
        this.instituteType = instituteType;
    }

    /**
     *
     * @return
     * The subInstituteType
     */

    public String getSubInstituteType() {
        return subInstituteType;
    }

    /**
     *
     * @param subInstituteType
     * The SubInstituteType
     */

    public void setSubInstituteType(String subInstituteType) {
        this.subInstituteType = subInstituteType;
    }

    /**
     *
     * @return
     * The institutionTypeId
     */
    public int getInstitutionTypeId() {
        return institutionTypeId;
    }

    /**
     *
     * @param institutionTypeId
     * The InstitutionTypeId
     */
    public void setInstitutionTypeId(int institutionTypeId) {
        this.institutionTypeId = institutionTypeId;
    }

    /**
     *
     * @return
     * The subInstitutionTypeId
     */
    public int getSubInstitutionTypeId() {
        return subInstitutionTypeId;
    }

    /**
     *
     * @param subInstitutionTypeId
     * The SubInstitutionTypeId
     */
    public void setSubInstitutionTypeId(int subInstitutionTypeId) {
        this.subInstitutionTypeId = subInstitutionTypeId;
    }

    /**
     *
     * @return
     * The institutionName
     */
    public String getInstitutionName() {
        return institutionName;
    }

    /**
     *
     * @param institutionName
     * The InstitutionName
     */
    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    /**
     *
     * @return
     * The headName
     */
    public String getHeadName() {
        return headName;
    }

    /**
     *
     * @param headName
     * The HeadName
     */
    public void setHeadName(String headName) {
        this.headName = headName;
    }

    /**
     *
     * @return
     * The headDesignation
     */
    public String getHeadDesignation() {
        return headDesignation;
    }

    /**
     *
     * @param headDesignation
     * The HeadDesignation
     */
    public void setHeadDesignation(String headDesignation) {
        this.headDesignation = headDesignation;
    }

    /**
     *
     * @return
     * The headMobile
     */
    public String getHeadMobile() {
        return headMobile;
    }

    /**
     *
     * @param headMobile
     * The HeadMobile
     */
    public void setHeadMobile(String headMobile) {
        this.headMobile = headMobile;
    }

    /**
     *
     * @return
     * The isLocked
     */
    public boolean isLocked() {
        return isLocked;
    }

    /**
     *
     * @param isLocked
     * The IsLocked
     */
    public void setLocked(boolean isLocked) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // assignment reach the field.
        this.isLocked = isLocked;
    }

    /**
     * Each value is followed by <br>, so lines are split by those tags rather than by newline
     * characters. A null string prints as the word null, because Java string concatenation turns a
     * null reference into "null"; for example, a village that was never set gives a village line
     * ending in null<br>.
     */
    @Override
    public String toString() {
        String data="";

        data =data+ "संस्था का नाम:- " + this.getInstitutionName() + "<br>" +
                "संस्था का प्रकार:- " + this.getInstituteType() + "<br>" +
                "श्रेणी:- "+this.getSubInstituteType()+"<br>" +
                "ग्राम  का नाम:- " + this.getVillage() + "<br>" +
                "संस्था प्रमुख का नाम:- " + this.getHeadName() + "<br>" +
                "संस्था प्रमुख का पद:- " + this.getHeadDesignation() + "<br>" +
                "संस्था प्रमुख का मोबाइल:- " + this.getHeadMobile() + "<br>";

        // When locked, one more <br> comes before the red font element, so together with the
        // mobile line's own <br> a blank line separates the notice from the details. An unlocked
        // profile ends right after the mobile line.
        if(this.isLocked()){
            data +="<br><font size=\"3\" color=\"red\">प्रोफाइल लॉक की जा चुकी है </font>";
        }
        return data;
    }
}
