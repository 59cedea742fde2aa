/*
 * Holds one village community meeting record bound to JSON keys by @SerializedName, with every
 * field marked @Expose. The fields use boxed types, so a key missing from the JSON leaves null
 * rather than 0. toString turns place, date and attendee count into Hindi lines joined by <br>
 * tags. When the record is locked it appends a red font notice, so toString needs isLocked to be
 * set first.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VillageCommunityMeetingDetail {
    /**
     * Boxed types keep "not sent" apart from zero or false: an absent Attendees key gives null,
     * while a sent 0 gives 0.
     */
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Village_Id")
    private Integer villageId;
    @Expose
    @SerializedName("GP_ID")
    private Integer gPID;
    @Expose
    @SerializedName("Meeting_Place")
    private String meetingPlace;
    @Expose
    @SerializedName("Meeting_Date")
    private String meetingDate;
    @Expose
    @SerializedName("Attendees")
    private Integer attendees;
    @Expose
    @SerializedName("Meeting_Photo")
    private String meetingPhoto;
    @Expose
    @SerializedName("Extension")
    private String extension;
    /**
     * The coordinates stay as strings, so no numeric range or format is enforced.
     */
    @Expose
    @SerializedName("Lat")
    private String lat;
    @Expose
    @SerializedName("Long")
    private String _long;
    @Expose
    @SerializedName("IMEI")
    private String iMEI;
    @Expose
    @SerializedName("Crud_By_Id")
    private Integer crudById;
    @Expose
    @SerializedName("Insert_On")
    private String insertOn;
    @Expose
    @SerializedName("Is_Locked")
    private Boolean isLocked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGPID() {
        return gPID;
    }

    public void setGPID(Integer gPID) {
        this.gPID = gPID;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public Integer getAttendees() {
        return attendees;
    }

    public void setAttendees(Integer attendees) {
        this.attendees = attendees;
    }

    public String getMeetingPhoto() {
        return meetingPhoto;
    }

    public void setMeetingPhoto(String meetingPhoto) {
        this.meetingPhoto = meetingPhoto;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public Integer getCrudById() {
        return crudById;
    }

    public void setCrudById(Integer crudById) {
        this.crudById = crudById;
    }

    public String getInsertOn() {
        return insertOn;
    }

    public void setInsertOn(String insertOn) {
        this.insertOn = insertOn;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public String toString() {
        // A null place, date or attendee count appears as the text null in the output; the <br>
        // and font tags only render as line breaks and colour where the text is treated as HTML.
        String  details = " बैठक का स्थान :- "+this.meetingPlace+"<br>"+"बैठक दिनांक :- "+this.meetingDate+
                "<br>"+"सहभागियों की संख्या:- "+this.attendees+"<br>";

        // Auto-unboxing isLocked throws NullPointerException when the JSON lacked Is_Locked, so it
        // must be set before this runs; false returns the plain details, while true adds an extra
        // break and the red notice.
        if(isLocked) {
            return (details +"<br>" +"<font size=\"3\" color=\"red\">ग्राम समुदाय बैठक लॉक की जा चुकी है </font>");
        }
        else
            return (details);
    }
}
