/*
 * Holds one diary entry as a plain mutable bean: each private field has a matching getter and
 * setter that only store and return the value, with no checks or conversions. Fields are declared
 * between the accessors rather than grouped at the top. Nothing sets defaults, so ints start at 0,
 * doubles at 0.0 and strings at null until a caller sets them.
 */
package in.nic.bhopal.swatchbharatmission.helper.prerak;

public class Diary {

    /**
     * The date is kept as an unparsed String, so its format is whatever the caller stores.
     */
    private String date;
    /**
     * dID and diaryID are two separate ints with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private int dID;

    public int getGpID() {
        return gpID;
    }

    public void setGpID(int gpID) {
        this.gpID = gpID;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public String getvID() {
        return vID;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }

    private int lbID;
    private int gpID;
    private int locationID;
    private String vID;
    private String crudBy;

    public String getDiaryPlace() {
        return diaryPlace;
    }

    public void setDiaryPlace(String diaryPlace) {
        this.diaryPlace = diaryPlace;
    }

    private int noOfActivities;
    private int diaryID;
    private String diaryPlace;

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

    /**
     * Coordinates are primitive doubles, so an entry whose position was never set reads 0.0, 0.0
     * rather than null.
     */
    private double lat;
    private double lon;

    public int getdID() {
        return dID;
    }

    public void setdID(int dID) {
        this.dID = dID;
    }

    public int getLbID() {
        return lbID;
    }

    public void setLbID(int lbID) {
        this.lbID = lbID;
    }



    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(String crudBy) {
        this.crudBy = crudBy;
    }

    public int getNoOfActivities() {
        return noOfActivities;
    }

    public void setNoOfActivities(int noOfActivities) {
        this.noOfActivities = noOfActivities;
    }

    public int getDiaryID() {
        return diaryID;
    }

    public void setDiaryID(int diaryID) {
        this.diaryID = diaryID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    private String remark;
    /**
     * isUploaded is an int, not a boolean, so callers compare it as a number; it reads 0 until
     * set.
     */
    private int isUploaded;

}
