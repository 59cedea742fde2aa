/*
 * Carries one family record as plain fields with getters and setters. The record holds its own ID,
 * links to a village, a swachhagrahi and a family ID, head-of-family names, BPL status and number,
 * a mobile number and an Aadhaar number. Unlike the lookup types beside it, it overrides no
 * toString.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class LOBFamily {

    /**
     * This is the record's own ID, kept apart from familyId below. Both are ints that stay 0 until
     * set.
     */
    private int lobFamilyId;
    private int villageId;
    private int swachhagrahiId;
    private int familyId;
    private String familyHeadName;
    private String fhName;
    /**
     * Read through getIsBPL. It defaults to false, so a family counts as not BPL until it is set.
     */
    private boolean isBPL;
    /**
     * Stored as text, so leading zeros in the number are kept.
     */
    private String bplNo;
    private String mobileNumber;
    /**
     * Kept as a string. The class applies no format or length check to it.
     */
    private String aadhaarNo;

    public int getLOBFamilyId() {
        return lobFamilyId;
    }

    public void setLOBFamilyId(int lobFamilyId) {
        this.lobFamilyId = lobFamilyId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getFHName() {
        return fhName;
    }

    public void setFHName(String fhName) {
        this.fhName = fhName;
    }

    public boolean getIsBPL() {
        return isBPL;
    }

    public void setIsBPL(boolean isBPL) {
        this.isBPL = isBPL;
    }

    public String getBPLNo() {
        return bplNo;
    }

    public void setBPLNo(String bplNo) {
        this.bplNo = bplNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAadhaarNo() {
        return aadhaarNo;
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }
}
