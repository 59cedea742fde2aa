/*
 * Holds one inspection record for a family: installment, toilet type, facility flags, a photo
 * path, the coordinates, and the user ID. It also keeps upload and acceptance status and a
 * rejection reason. The class is a plain holder with getters and setters, and it enforces no link
 * between the flags and the reason.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class Transaction {

    /**
     * Held as a String here, while LOBFamily keeps familyId as an int, so moving an ID between the
     * two needs a conversion.
     */
    private String familyId;
    /**
     * An int code. The class places no limit on its values.
     */
    private int inspectionType;
    private boolean uploaded;
    /**
     * Independent of uploaded. Both default to false, and nothing here ties acceptance to the
     * upload state.
     */
    private boolean accepted;
    /**
     * Kept as text, not a number.
     */
    private String installmentNo;
    private int toiletType;
    /**
     * A file path string, null until set.
     */
    private String imagePath;
    private double lat;
    private double longi;
    /**
     * isWaterFacility and isWashBasin are ints, not booleans, so any int can be stored and the
     * class does not limit them to 0 or 1.
     */
    private int isWaterFacility;
    private int isWashBasin;
    private String userId;
    /**
     * Stored alongside accepted. Setting it does not change accepted, or the other way round.
     */
    private String rejectionReason;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public int getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(int inspectionType) {
        this.inspectionType = inspectionType;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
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

    public int getIsWaterFacility() {
        return isWaterFacility;
    }

    public void setIsWaterFacility(int isWaterFacility) {
        this.isWaterFacility = isWaterFacility;
    }

    public int getIsWashBasin() {
        return isWashBasin;
    }

    public void setIsWashBasin(int isWashBasin) {
        this.isWashBasin = isWashBasin;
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
