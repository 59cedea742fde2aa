/*
 * Holds one diary entry as plain fields. It stores the diary it belongs to, the purpose and
 * sub-purpose as IDs and as text, a free value, a time span and date as strings, a photo path, and
 * upload and work status as ints. Nothing is parsed, checked or derived here.
 */
package in.nic.bhopal.swatchbharatmission.helper.prerak;

public class DiaryActivity {

    private int activityID;
    private int diaryID;
    private int purposeID;
    private int subPurposeID;
    private String purposeValue;
    /**
     * fromTime, toTime and date are plain strings. The class neither parses them nor checks that
     * fromTime comes before toTime.
     */
    private String fromTime;
    private String toTime;
    private String date;
    /**
     * A file path, null when no photo has been set.
     */
    private String imagePath;
    /**
     * purpose and subPurpose hold names kept apart from purposeID and subPurposeID. Setting one
     * does not update the other.
     */
    private String purpose;
    private String subPurpose;
    /**
     * An int flag, unlike the boolean uploaded in DailyActivity. No range is enforced.
     */
    private int isUploaded;
    /**
     * Also an int, with no allowed set of values defined here.
     */
    private int workStatus;

    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public int getDiaryID() {
        return diaryID;
    }

    public void setDiaryID(int diaryID) {
        this.diaryID = diaryID;
    }

    public int getPurposeID() {
        return purposeID;
    }

    public void setPurposeID(int purposeID) {
        this.purposeID = purposeID;
    }

    public int getSubPurposeID() {
        return subPurposeID;
    }

    public void setSubPurposeID(int subPurposeID) {
        this.subPurposeID = subPurposeID;
    }

    public String getPurposeValue() {
        return purposeValue;
    }

    public void setPurposeValue(String purposeValue) {
        this.purposeValue = purposeValue;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSubPurpose() {
        return subPurpose;
    }

    public void setSubPurpose(String subPurpose) {
        this.subPurpose = subPurpose;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
