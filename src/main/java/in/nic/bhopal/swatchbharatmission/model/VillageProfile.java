/*
 * Holds a village ODF profile whose @Expose fields map to JSON keys. Six fields have no
 * annotations: id, swachhagrahiId, crudBy, insertOn, isLocked and isUploaded. With a Gson built
 * through excludeFieldsWithoutExposeAnnotation, only the annotated fields are written or read, and
 * the rest keep their defaults after a parse.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VillageProfile {


    private int id;
    private int swachhagrahiId;
    @Expose
    @SerializedName("VillageId")
    private int villageId;
    @Expose
    @SerializedName("IsODF")
    private boolean isODF;
    /**
     * Several Java names differ from their keys: Reason fills reasonForNotUsing, DefaceReason
     * fills reasonForUsing, DefacePlaceId fills odfPlaceId, GroupId fills offendersGroupId and
     * OffendersId fills offendersCountId; the key strings, not these names, decide the wire
     * format.
     */
    @Expose
    @SerializedName("Reason")
    private String reasonForNotUsing;
    @Expose
    @SerializedName("DefaceReason")
    private String reasonForUsing;
    /**
     * These ids are ints, so an absent key reads as 0 and cannot be told apart from an id of 0.
     */
    @Expose
    @SerializedName("DefacePlaceId")
    private int odfPlaceId;
    @Expose
    @SerializedName("GroupId")
    private int offendersGroupId;
    @Expose
    @SerializedName("OffendersId")
    private int offendersCountId;
    private int crudBy;
    /**
     * insertOn is a long here, unlike the string dates in the other models; nothing in this class
     * converts or checks it.
     */
    private long insertOn;

    private boolean isLocked;
    private boolean isUploaded;
    //Getter and Setter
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

    public boolean isODF() {
        return isODF;
    }

    /**
     * setODF can assign bare because its parameter ODF does not shadow the field isODF.
     */
    public void setODF(boolean ODF) {
        isODF = ODF;
    }

    public int getOffendersCountId() {
        return offendersCountId;
    }

    public void setOffendersCountId(int offendersCountId) {
        this.offendersCountId = offendersCountId;
    }

    public int getOffendersGroupId() {
        return offendersGroupId;
    }

    public void setOffendersGroupId(int offendersGroupId) {
        this.offendersGroupId = offendersGroupId;
    }

    public int getOdfPlaceId() {
        return odfPlaceId;
    }

    public void setOdfPlaceId(int odfPlaceId) {
        this.odfPlaceId = odfPlaceId;
    }

    public String getReasonForUsing() {
        return reasonForUsing;
    }

    public void setReasonForUsing(String reasonForUsing) {
        this.reasonForUsing = reasonForUsing;
    }

    public String getReasonForNotUsing() {
        return reasonForNotUsing;
    }

    public void setReasonForNotUsing(String reasonForNotUsing) {
        this.reasonForNotUsing = reasonForNotUsing;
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

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
