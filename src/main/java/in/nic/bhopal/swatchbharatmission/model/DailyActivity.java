/*
 * Holds one field activity record. It stores who ran it and where (swachhagrahi, village, ward),
 * its type, sub-type and venue, the participant count and date, and a linked family by samagraId
 * and head name. It also keeps coordinates, device and author info, an insert time, photo and
 * audio paths, and an uploaded flag. Each field has a getter and a setter, and nothing is
 * validated or derived.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class DailyActivity {

    private int id;
    private int swachhagrahiId;
    /**
     * villageId and wardId both exist. The class does not require either one, and an unset one
     * stays 0.
     */
    private int villageId;
    private int wardId;
    /**
     * Type, sub-type and venue type are int codes with no check that the sub-type belongs to the
     * type.
     */
    private int activityTypeId;
    private int activitySubTypeId;
    private int venueTypeId;
    private String venue;
    /**
     * Any int is accepted, including 0 or a negative number.
     */
    private int participants;
    /**
     * A date as text, while insertOn below is a long. The two are not kept in step.
     */
    private String activityDate;
    /**
     * An int, so an ID above 2147483647 does not fit.
     */
    private int samagraId;
    private String familyHeadName;
    /**
     * lat and lon default to 0.0 when never set.
     */
    private double lat;
    private double lon;
    private String imei;
    private String crudBy;
    /**
     * A long, wide enough for a millisecond timestamp. This class never fills it itself.
     */
    private long insertOn;
    /**
     * imagePath and audioPath are path strings. They stay null when no media is attached, since no
     * default is set.
     */
    private String imagePath;
    private String audioPath;
    /**
     * Stays false until setUploaded(true) is called.
     */
    private boolean uploaded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public int getActivitySubTypeId() {
        return activitySubTypeId;
    }

    public void setActivitySubTypeId(int activitySubTypeId) {
        this.activitySubTypeId = activitySubTypeId;
    }

    public int getVenueTypeId() {
        return venueTypeId;
    }

    public void setVenueTypeId(int venueTypeId) {
        this.venueTypeId = venueTypeId;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public int getParticipants() {
        return participants;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public int getSamagraId() {
        return samagraId;
    }

    public void setSamagraId(int samagraId) {
        this.samagraId = samagraId;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
