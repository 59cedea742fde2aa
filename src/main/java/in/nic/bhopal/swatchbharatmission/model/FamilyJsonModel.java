/*
 * Carries a family record as a raw string, together with its identifiers and two boolean flags
 * that start false. Each accessor only stores or returns its field.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class FamilyJsonModel {

    /**
     * familyJson is stored as a plain String; this class never parses or validates it.
     */
    private String familyJson;

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    private boolean isUploaded;

    public String getFamilyJson() {
        return familyJson;
    }

    public void setFamilyJson(String familyJson) {
        this.familyJson = familyJson;
    }

    public String getFamilyJsonId() {
        return familyJsonId;
    }

    public void setFamilyJsonId(String familyJsonId) {
        this.familyJsonId = familyJsonId;
    }

    private String familyJsonId;

    private boolean isInspected;
    private String goiID;
    private String familyid;

    public boolean isInspected() {
        return isInspected;
    }

    public void setInspected(boolean inspected) {
        isInspected = inspected;
    }

    public String getGoiID() {
        return goiID;
    }

    public void setGoiID(String goiID) {
        this.goiID = goiID;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }
}
