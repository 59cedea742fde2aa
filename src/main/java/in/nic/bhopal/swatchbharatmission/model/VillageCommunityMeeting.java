/*
 * Mutable record of one village community meeting as captured on the device, covering who held it,
 * where and when, how many attended, a photo path and a position, plus fields used for syncing.
 * The id and idOnServer fields keep the local and server identities apart, and uploaded marks
 * whether the record has been sent. The class only stores these values; setting them is left to
 * its callers.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class VillageCommunityMeeting {

    private int id;
    /**
     * Server-side id, kept separate from the local id; it stays 0 until it is set.
     */
    private int idOnServer;
    private int swachhagrahiId;
    private int villageId;
    private int gpId;
    /**
     * Kept as text in whatever format the caller writes; no parsing or checking happens here.
     */
    private String meetingDateTime;
    private String meetingPlace;
    private int attendees;
    private String imagePath;
    /**
     * Latitude and longitude default to 0.0 until set, and that default cannot be told apart from
     * a real position at 0,0.
     */
    private double lat;
    private double lon;
    private String imei;
    private String crudBy;
    /**
     * Timestamp stored as a long, in whatever unit the caller fills in.
     */
    private long insertOn;
    private boolean uploaded;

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

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getGpId() {
        return gpId;
    }

    public void setGpId(int gpId) {
        this.gpId = gpId;
    }

    /**
     * The accessors are named Meeting_Date_Time, so bean-style property lookup sees that name and
     * not meetingDateTime.
     */
    public String getMeeting_Date_Time() {
        return meetingDateTime;
    }

    public void setMeeting_Date_Time(String meetingDateTime) {
        this.meetingDateTime = meetingDateTime;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public int getAttendees() {
        return attendees;
    }

    public void setAttendees(int attendees) {
        this.attendees = attendees;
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
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
