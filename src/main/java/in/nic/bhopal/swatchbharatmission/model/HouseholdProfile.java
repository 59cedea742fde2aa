/*
 * Represents one household record that Gson maps to and from server JSON, and formats itself for
 * display. Fields with @SerializedName are mapped to the server's keys, such as idOnServer to
 * HouseholdProfileID. Fields without it, such as id, imagePath, lat, lon, isUploaded and insertOn,
 * keep their Java names and are excluded when Gson requires @Expose. toString gives a one-line
 * label from the house number, while getDetail builds a longer HTML text from several fields.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HouseholdProfile {

    /**
     * id is separate from idOnServer; the HouseholdProfileID key fills idOnServer, not id.
     */
    private int id;
    @SerializedName("HouseholdProfileID")
    @Expose
    private int idOnServer;
    /**
     * wardId, gpId and villageId are primitive ints, so a missing key in the JSON leaves them at
     * 0, not null.
     */
    @SerializedName("WardId")
    @Expose
    private int wardId;
    private int swachhagrahiId;
    @SerializedName("GPID")
    @Expose
    private int gpId;
    @SerializedName("VillageId")
    @Expose
    private int villageId;
    @SerializedName("SamagraFamilyID")
    @Expose
    private int samagraFamilyId;
    @SerializedName("HouseNumber")
    @Expose
    private String houseNo;
    @SerializedName("FamilyHeadName")
    @Expose
    private String familyHeadName;
    @SerializedName("FamilyHeadMobileNo")
    @Expose
    private String familyHeadMobileNo;
    @SerializedName("Profession")
    @Expose
    private String profession;
    /**
     * profession and occupationId are filled independently from Profession and ProfessionID, and
     * householdType and houseHoldTypeId likewise. Nothing here keeps a text value and its number
     * in step.
     */
    @SerializedName("ProfessionID")
    @Expose
    private int occupationId;
    @SerializedName("HouseholdType")
    @Expose
    private String householdType;
    /**
     * Income is a double, so getDetail prints it with a decimal point; for example, 50000 becomes
     * 50000.0.
     */
    @SerializedName("AnnualFamilyIncome")
    @Expose
    private double annualFamilyIncome;
    @SerializedName("HouseholdTypeID")
    @Expose
    private int houseHoldTypeId;
    @SerializedName("HavingAgriculturalLand")
    @Expose
    private boolean isHavingAgriculatureLand;
    /**
     * The land area is stored independently of the land flag, so a false isHavingAgriculatureLand
     * can still come with a nonzero area.
     */
    @SerializedName("LandArea")
    @Expose
    private double landAreaInAcre;
    /**
     * These fields and insertOn have no JSON mapping annotations. isUploaded starts false,
     * insertOn starts 0 and the coordinates start 0.0 until set.
     */
    private String imagePath;
    private double lat;
    private double lon;
    private boolean isUploaded;

    @SerializedName("IMEI")
    @Expose
    private String imei;
    @SerializedName("CrudBy")
    @Expose
    private String crudBy;
    private long insertOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdOnServer() {
        return idOnServer;
    }

    public void setIdOnServer(int idOnServer) {
        this.idOnServer = idOnServer;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public int getSamagraFamilyId() {
        return samagraFamilyId;
    }

    public void setSamagraFamilyId(int samagraFamilyId) {
        this.samagraFamilyId = samagraFamilyId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getFamilyHeadMobileNo() {
        return familyHeadMobileNo;
    }

    public void setFamilyHeadMobileNo(String familyHeadMobileNo) {
        this.familyHeadMobileNo = familyHeadMobileNo;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public double getAnnualFamilyIncome() {
        return annualFamilyIncome;
    }

    public void setAnnualFamilyIncome(double annualFamilyIncome) {
        this.annualFamilyIncome = annualFamilyIncome;
    }

    public int getHouseHoldTypeId() {
        return houseHoldTypeId;
    }

    public void setHouseHoldTypeId(int houseHoldTypeId) {
        this.houseHoldTypeId = houseHoldTypeId;
    }

    public boolean isHavingAgriculatureLand() {
        return isHavingAgriculatureLand;
    }

    public void setHavingAgriculatureLand(boolean havingAgriculatureLand) {
        isHavingAgriculatureLand = havingAgriculatureLand;
    }

    public double getLandAreaInAcre() {
        return landAreaInAcre;
    }

    public void setLandAreaInAcre(double landAreaInAcre) {
        this.landAreaInAcre = landAreaInAcre;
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

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(String crudBy) {
        this.crudBy = crudBy;
    }

    public long getInsertOn() {
        return insertOn;
    }

    public void setInsertOn(long insertOn) {
        this.insertOn = insertOn;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHouseholdType() {
        return householdType;
    }

    public void setHouseholdType(String householdType) {
        this.householdType = householdType;
    }

    @Override
    public String toString() {
        // Only the house number appears, so two households with the same houseNo render the same
        // way, and a null houseNo shows as null.
        String details = "घर क्रमांक " + houseNo;
        return details;
    }

    public String getDetail() {
        // Joins eight labelled values with <br> tags, so the text breaks into lines only when
        // rendered as HTML, not as plain text; each label after the first starts with a space.
        // Unset strings print as null and unset numbers as 0 or 0.0; for example, a fresh object
        // shows samagraFamilyId 0 and landAreaInAcre 0.0, while a land area of 2.5 prints as 2.5.
        String details = "समग्र-परिवार- ID- " + samagraFamilyId +
                "<br>" +
                " घर क्रमांक " + houseNo +
                "<br>" +
                " मुखिया का नाम  " + familyHeadName +
                "<br>" +
                " मुखिया का मोबाइल नंबर  " + familyHeadMobileNo +
                "<br>" +
                " व्यवसाय " + profession +
                "<br>" +
                " परिवार की वार्षिक आय  " + annualFamilyIncome +
                "<br>" +
                " घर का प्रकार  " + householdType +
                "<br>" +
                " कितनी कृषि भूमि है (एक\u095c में) " + landAreaInAcre
                ;

                return details;
    }
}
