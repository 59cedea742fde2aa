/*
 * Plain holder for one activity record: ids, a village name, a remark, a photo string, an activity
 * date kept as text, device and address strings, a user id, a long insertOn and an upload flag. No
 * Gson annotations appear, so a default Gson maps each field by its Java name. Nothing in the
 * class validates the fields or links one to another.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

public class SankulActivity {

    private int sankulId;
    private int villageId;
    private String villageName;
    private int activityTypeId;
    private int subActivityTypeId;
    private String remark;
    private String activityPhoto;
    /**
     * Kept as a String, so no date format is enforced here; whatever text is set is returned
     * unchanged.
     */
    private String activityDate;
    private String imei;
    private String ipAddress;
    private int crudBy;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    private long insertOn;

    /**
     * Defaults to false for a new object. The accessors are isUploaded and setUploaded, so
     * bean-style tools name the property uploaded, while Gson uses the field name isUploaded.
     */
    private boolean isUploaded;


    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityPhoto() {
        return activityPhoto;
    }

    public void setActivityPhoto(String activityPhoto) {
        this.activityPhoto = activityPhoto;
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
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public int getSankulId() {
        return sankulId;
    }

    public void setSankulId(int sankulId) {
        this.sankulId = sankulId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public int getSubActivityTypeId() {
        return subActivityTypeId;
    }

    public void setSubActivityTypeId(int subActivityTypeId) {
        this.subActivityTypeId = subActivityTypeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
