/*
 * Records how many goats, hens, cattle and other animals one household keeps at home and at
 * farmland, plus toilet and water-source details and local bookkeeping. Gson, when built to honor
 * @Expose, writes and reads only the annotated fields under their @SerializedName keys. That
 * covers the ids, the eight animal counts, IMEI and CrudBy. The toilet, water-source, insert-time
 * and upload fields stay local. toString lays the counts out as two bracketed Hindi rows, home
 * then farm, separated by <br> tags.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HouseholdSurveyPetDetail {
    /**
     * Local row id, not in the JSON. Its accessors are named getID/setID, unlike the getiD/setiD
     * used by the other survey classes in this package.
     */
    private int iD;
    /**
     * Server-side id, sent and received under the key "ID"; it is separate from the local iD
     * above.
     */
    @Expose
    @SerializedName("ID")
    private int iDOnServer;
    private int swachhagrahiId;
    @Expose
    @SerializedName("VillageId")
    private int villageId;
    @Expose
    @SerializedName("HouseholdId")
    private int householdId;
    @Expose
    @SerializedName("SamagraFamilyId")
    private int samagraFamilyId;
    /**
     * The four in-house counts and the four at-farmland counts are separate fields. No total is
     * derived here, and each defaults to 0 when never set.
     */
    @Expose
    @SerializedName("InHouseGoats")
    private int inHouseGoats;
    @Expose
    @SerializedName("InHouseHens")
    private int inHouseHens;
    @Expose
    @SerializedName("InHouseCattles")
    private int inHouseCattles;
    @Expose
    @SerializedName("InHouseOtherPets")
    private int inHouseOtherPets;
    @Expose
    @SerializedName("IMEI")
    private String imei;
    @Expose
    @SerializedName("CrudBy")
    private int crudBy;
    @Expose
    @SerializedName("AtFarmLandGoats")
    private int atFarmLandGoats;
    @Expose
    @SerializedName("AtFarmLandHens")
    private int atFarmLandHens;
    @Expose
    @SerializedName("AtFarmLandCattles")
    private int atFarmLandCattles;
    @Expose
    @SerializedName("AtFarmLandOtherPets")
    private int atFarmLandOtherPets;
    private boolean isToiletAvailable;
    private boolean isToiletFunctional;
    private int toiletTypeId;
    private int waterSourceId;
    /**
     * Local insert time, reached through getInsertDate/setInsertDate rather than a getter named
     * after the field.
     */
    private long insertOn;
    /**
     * Upload state kept only locally, with bean-style accessors isUploaded/setUploaded.
     */
    private boolean isUploaded;

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public int getiDOnServer() {
        return iDOnServer;
    }

    public void setiDOnServer(int iDOnServer) {
        this.iDOnServer = iDOnServer;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(int householdId) {
        this.householdId = householdId;
    }

    public int getSamagraFamilyId() {
        return samagraFamilyId;
    }

    public void setSamagraFamilyId(int samagraFamilyId) {
        this.samagraFamilyId = samagraFamilyId;
    }

    public int getInHouseGoats() {
        return inHouseGoats;
    }

    public void setInHouseGoats(int inHouseGoats) {
        this.inHouseGoats = inHouseGoats;
    }

    public int getInHouseHens() {
        return inHouseHens;
    }

    public void setInHouseHens(int inHouseHens) {
        this.inHouseHens = inHouseHens;
    }

    public int getInHouseCattles() {
        return inHouseCattles;
    }

    public void setInHouseCattles(int inHouseCattles) {
        this.inHouseCattles = inHouseCattles;
    }

    public int getInHouseOtherPets() {
        return inHouseOtherPets;
    }

    public void setInHouseOtherPets(int inHouseOtherPets) {
        this.inHouseOtherPets = inHouseOtherPets;
    }

    public int getAtFarmLandGoats() {
        return atFarmLandGoats;
    }

    public void setAtFarmLandGoats(int atFarmLandGoats) {
        this.atFarmLandGoats = atFarmLandGoats;
    }

    public int getAtFarmLandHens() {
        return atFarmLandHens;
    }

    public void setAtFarmLandHens(int atFarmLandHens) {
        this.atFarmLandHens = atFarmLandHens;
    }

    public int getAtFarmLandCattles() {
        return atFarmLandCattles;
    }

    public void setAtFarmLandCattles(int atFarmLandCattles) {
        this.atFarmLandCattles = atFarmLandCattles;
    }

    public int getAtFarmLandOtherPets() {
        return atFarmLandOtherPets;
    }

    public void setAtFarmLandOtherPets(int atFarmLandOtherPets) {
        this.atFarmLandOtherPets = atFarmLandOtherPets;
    }

    public boolean isToiletAvailable() {
        return isToiletAvailable;
    }

    public void setToiletAvailable(boolean toiletAvailable) {
        isToiletAvailable = toiletAvailable;
    }

    public boolean isToiletFunctional() {
        return isToiletFunctional;
    }

    public void setToiletFunctional(boolean toiletFunctional) {
        isToiletFunctional = toiletFunctional;
    }

    public int getToiletTypeId() {
        return toiletTypeId;
    }

    public void setToiletTypeId(int toiletTypeId) {
        this.toiletTypeId = toiletTypeId;
    }

    public int getWaterSourceId() {
        return waterSourceId;
    }

    public void setWaterSourceId(int waterSourceId) {
        this.waterSourceId = waterSourceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(int crudBy) {
        this.crudBy = crudBy;
    }

    /**
     * Returns insertOn; the accessor name differs from the field name, so code that expects
     * getInsertOn will not find it on this class.
     */
    public long getInsertDate() {
        return insertOn;
    }

    public void setInsertDate(long insertDate) {
        this.insertOn = insertDate;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    @Override
    public String toString() {
        // Only the family id and the eight counts are printed; toilet and water fields are left
        // out. For example, 2 goats, 5 hens, 1 cattle and 0 others at home give "घर पर [ बकरी 2,
        // मुर्गी 5, गाय/भैस/बैल 1, अन्य 0]<br> ". The farm row follows the same pattern and ends
        // with "<br> ".
        return "समग्र-परिवार- ID- " + samagraFamilyId + "<br> " +
                "घर पर [ बकरी " + inHouseGoats + ", मुर्गी "+inHouseHens+", गाय/भैस/बैल "+inHouseCattles+", अन्य "+inHouseOtherPets+"]"+"<br> "+
                "खेत पर [ बकरी " + atFarmLandGoats + ", मुर्गी " + atFarmLandHens + ", गाय/भैस/बैल " + atFarmLandCattles + ", अन्य " + atFarmLandOtherPets + "]"+
                "<br> ";
    }
}
