/*
 * Mutable holder for one toilet verification: village, person, beneficiary and other ids, toilet
 * and water answers, two photo paths, coordinates, a device identifier, an insert time, an editor
 * and the upload state. Getters and setters copy values straight through with no checks. There are
 * no annotations and no toString here.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class PrebuiltToiletVerification {
/**
 * id and idOnServer are separate fields that both start at 0. Nothing in this class sets one from
 * the other, so callers must keep them apart.
 */
private  int id;
    private  int villageId;
    private  int swachhagrahiId;
    private  int beneficiaryId;
    private  int samagraId;
    /**
     * goiId is a primitive int here, whereas ReverifiedToiletDetail holds its goiId as an Integer.
     * Passing a null from there into setGoiId would throw a NullPointerException on unboxing.
     */
    private  int goiId ;
    private  int toiletTypeId;
    /**
     * The three booleans start false, so an unanswered question reads the same as a no.
     */
    private  boolean isToiletAvailable ;
    private  boolean isToiletUsable ;
    private  boolean isWaterFeatureAvailable ;
    private  int waterSourceId ;
    /**
     * The front and back photos are separate String fields; either stays null if its setter is
     * never called.
     */
    private  String photoFront ;
    private  String photoBack;
    private  double lat;
    private  double lon;
    private   String imei;
    /**
     * insertOn is a long here, while ReverifiedToiletDetail keeps its insertOn as a String. This
     * class does not fix the unit.
     */
    private   long insertOn;
    private   String crudBy ;
    /**
     * False until setUploaded(true) is called; nothing here clears it again on its own.
     */
    private  boolean isUploaded;

    private int idOnServer;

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

    public int getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(int beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public int getSamagraId() {
        return samagraId;
    }

    public void setSamagraId(int samagraId) {
        this.samagraId = samagraId;
    }

    public int getGoiId() {
        return goiId;
    }

    public void setGoiId(int goiId) {
        this.goiId = goiId;
    }

    public int getToiletTypeId() {
        return toiletTypeId;
    }

    public void setToiletTypeId(int toiletTypeId) {
        this.toiletTypeId = toiletTypeId;
    }

    public boolean isToiletAvailable() {
        return isToiletAvailable;
    }

    public void setToiletAvailable(boolean toiletAvailable) {
        isToiletAvailable = toiletAvailable;
    }

    public boolean isToiletUsable() {
        return isToiletUsable;
    }

    public void setToiletUsable(boolean toiletUsable) {
        isToiletUsable = toiletUsable;
    }

    public boolean isWaterFeatureAvailable() {
        return isWaterFeatureAvailable;
    }

    public void setWaterFeatureAvailable(boolean waterFeatureAvailable) {
        isWaterFeatureAvailable = waterFeatureAvailable;
    }

    public int getWaterSourceId() {
        return waterSourceId;
    }

    public void setWaterSourceId(int waterSourceId) {
        this.waterSourceId = waterSourceId;
    }

    public String getPhotoFront() {
        return photoFront;
    }

    public void setPhotoFront(String photoFront) {
        this.photoFront = photoFront;
    }

    public String getPhotoBack() {
        return photoBack;
    }

    public void setPhotoBack(String photoBack) {
        this.photoBack = photoBack;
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

    public long getInsertOn() {
        return insertOn;
    }

    public void setInsertOn(long insertOn) {
        this.insertOn = insertOn;
    }

    public String getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(String crudBy) {
        this.crudBy = crudBy;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
