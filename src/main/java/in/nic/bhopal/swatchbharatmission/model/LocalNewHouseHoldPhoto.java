/*
 * Plain mutable holder for one household photo record: the person and village ids, a photo type
 * id, the image path, coordinates, a device identifier, who made the change, a capture date string
 * and an upload flag. It has no annotations and no toString, so nothing here maps it to JSON or
 * formats it.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class LocalNewHouseHoldPhoto {
   private int samagraId;
    private int swachhagrahiId;
    private int villageId;
    private int photoTypeId;
    private String imagePath;
    /**
     * lat and lon default to 0.0 when never set, which cannot be told apart from a real reading at
     * 0,0.
     */
    private double lat;
    private double lon;
    private String imei;
    private String crudBy;
    /**
     * The capture date is a free String; no format is checked or parsed here.
     */
    private String captureDate;


    /**
     * Starts false for a new object; only setUploaded changes it.
     */
    private boolean isUploaded;


    public int getSamagraId() {
        return samagraId;
    }

    public void setSamagraId(int samagraId) {
        this.samagraId = samagraId;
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

    public int getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(int photoTypeId) {
        this.photoTypeId = photoTypeId;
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

    public String getCaptureDate() {
        return captureDate;
    }

    public void setCaptureDate(String captureDate) {
        this.captureDate = captureDate;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
