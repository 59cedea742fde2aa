/*
 * Serializable holder for one family: its ids, panchayat and vwname names, head, address, user,
 * category data and an int isInspected flag. Being Serializable, the whole object can be put into
 * an Intent or Bundle extra.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and copies serialized earlier will no longer read back.
 */
public class Families implements Serializable {

    /**
     * id and familyId are separate fields and must not be mixed up.
     */
    private String id;
    private String familyId;
    private String districtId;
    private String proposalId;
    private String beneficiaryId;
    private String officeId;
    /**
     * Every id and number here except isInspected is a String, so numeric checks or sorting need
     * parsing first.
     */
    private String installmentNo;
    private String gpId;
    private String gpName;
    /**
     * vwId and vwname pair up the same way gpId and gpName do. vwname keeps its lower-case n, so
     * its accessors are getVwname and setVwname.
     */
    private String vwId;
    private String vwname;
    private String familyHead;
    private String lbId;
    private String address;
    private String userId;
    private String category;
    private String subCategory;
    /**
     * This is the only int field, and it reads 0 until setIsInspected is called.
     */
    private int isInspected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getProposalId() {
        return proposalId;
    }

    public void setProposalId(String proposalId) {
        this.proposalId = proposalId;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
    }

    public String getGpId() {
        return gpId;
    }

    public void setGpId(String gpId) {
        this.gpId = gpId;
    }

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getVwId() {
        return vwId;
    }

    public void setVwId(String vwId) {
        this.vwId = vwId;
    }

    public String getVwname() {
        return vwname;
    }

    public void setVwname(String vwname) {
        this.vwname = vwname;
    }

    public String getFamilyHead() {
        return familyHead;
    }

    public void setFamilyHead(String familyHead) {
        this.familyHead = familyHead;
    }

    public String getLbId() {
        return lbId;
    }

    public void setLbId(String lbId) {
        this.lbId = lbId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public int getIsInspected() {
        return isInspected;
    }

    public void setIsInspected(int isInspected) {
        this.isInspected = isInspected;
    }
}
