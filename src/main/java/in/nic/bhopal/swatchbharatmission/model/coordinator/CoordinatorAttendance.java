/*
 * Mutable attendance entry for a coordinator's visit to a village on one date. It holds location
 * ids from district down to village, check-in and check-out times, activity details, a position,
 * device and network identifiers, who made the change, an insert time and an upload flag. It
 * implements Serializable, so the whole object can travel, for example as an Intent extra. Its
 * toString renders a short HTML fragment for display, not a debug dump.
 */
package in.nic.bhopal.swatchbharatmission.model.coordinator;

import java.io.Serializable;

public class CoordinatorAttendance implements Serializable {

    private int coordinatorId;
    private int districtId;
    private int blockId;
    private int gpId;
    private int villageId;
    private String villageName;
    private String attendanceDate;
    private String checkInTime;
    /**
     * Null until it is set; toString leaves it out.
     */
    private String checkOutTime;
    private String activityDetail;
    private double lat;
    private double lon;
    private String imei;
    private String ipAddress;
    /**
     * Held as an int here, whereas VillageCommunityMeeting keeps crudBy as a String.
     */
    private int crudBy;
    /**
     * Timestamp as a long; the unit is whatever the caller writes.
     */
    private long insertOn;
    private boolean uploaded;

    /**
     * The accessors use a lowercase c; JavaBeans introspection still reports the property name as
     * coordinatorId, because the name after get already starts lowercase.
     */
    public int getcoordinatorId() {
        return coordinatorId;
    }

    public void setcoordinatorId(int coordinatorId) {
        this.coordinatorId = coordinatorId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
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

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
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

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(int crudBy) {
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

    @Override
    public String toString() {
        // Three Hindi-labelled lines joined by <br> tags, so they read as separate lines only
        // where HTML is rendered; an unset village, date or check-in time prints as null, and
        // check-out, activity and position are left out.
        return "ग्राम:- " + villageName + "<br>"
                + "दिनांक:- " + attendanceDate + "<br>"
                + "आने का समय:- " + checkInTime;
    }
}
