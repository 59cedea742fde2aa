/*
 * Holds one inspection result to send: the family's ids, inspection type, installment, toilet
 * type, acceptance, photo path, coordinates, water and wash-basin answers, the user and any
 * rejection reason. All members are plain fields with getters and setters, and nothing is checked
 * or computed here.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class FamiliesToUpload {

    private String familyId;
    private String districtId;
    private String proposalId;
    private String beneficiaryId;
    /**
     * This is an int, unlike familyId and the other ids, which are Strings.
     */
    private int inspectionTypeId;
    private String installmentNo;
    private int toiletType;
    /**
     * Acceptance is kept as a String, not a boolean, so callers compare text.
     */
    private String isAccepted;
    /**
     * Holds a file path, not image bytes, so the file must still exist when this object is read
     * for sending.
     */
    private String imagePath;
    /**
     * Latitude and longitude are doubles and default to 0.0 when never set.
     */
    private double lat;
    private double longi;
    private String isWaterFacilityAvailable;
    private String isWashBasinAvailable;
    private String userId;
    /**
     * Null unless set. Nothing here ties it to the value of isAccepted.
     */
    private String rejectionReason;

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

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
    }

    public int getToiletType() {
        return toiletType;
    }

    public void setToiletType(int toiletType) {
        this.toiletType = toiletType;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongi() {
        return longi;
    }

    public void setLongi(double longi) {
        this.longi = longi;
    }

    public String getIsWaterFacilityAvailable() {
        return isWaterFacilityAvailable;
    }

    public void setIsWaterFacilityAvailable(String isWaterFacilityAvailable) {
        this.isWaterFacilityAvailable = isWaterFacilityAvailable;
    }

    public String getIsWashBasinAvailable() {
        return isWashBasinAvailable;
    }

    public void setIsWashBasinAvailable(String isWashBasinAvailable) {
        this.isWashBasinAvailable = isWashBasinAvailable;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }
}
