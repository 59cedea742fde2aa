/*
 * Describes one activity that Gson reads from or writes to JSON, and renders it as a multi-line
 * Hindi summary. Six fields carry @SerializedName keys, so Gson maps them to the capitalised JSON
 * names. villageId and catagoryId carry no annotations: default Gson maps them by their Java
 * names, and Gson drops them entirely when it is built to require @Expose. toString reads the five
 * display fields directly and joins them with newline characters.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityDetail {

    @SerializedName("Activity_Id")
    @Expose
    private Integer activityId;
    private int villageId;
    private int catagoryId;
    @SerializedName("Activity_Name")
    @Expose
    private String activityName;
    @SerializedName("Activity_Type")
    @Expose
    private String activityType;
    @SerializedName("Venue")
    @Expose
    private String venue;
    @SerializedName("Participants")
    @Expose
    private Integer participants;
    @SerializedName("Activity_Date")
    @Expose
    private String activityDate;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(int catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public Integer getParticipants() {
        return participants;
    }

    public void setParticipants(Integer participants) {
        this.participants = participants;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    @Override
    public String toString() {

        // Concatenation turns any unset field into the text null. For example, a null venue gives
        // a third line ending in null. The last line has no trailing newline.
        return "गतिविधि - "+activityName +"\n" +
                " गतिविधि का प्रकार - "+activityType +"\n" +
                "गतिविधि का स्थान - "+venue +"\n" +
                "गतिविधि दिनांक -"+activityDate +"\n" +
                "सहभागियों की संख्या - "+participants;



    }
}
