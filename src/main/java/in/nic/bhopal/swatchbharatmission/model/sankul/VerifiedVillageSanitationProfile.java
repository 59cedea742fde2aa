/*
 * Holds a village sanitation profile under the same JSON keys as VillageProfileDetail, plus local
 * fields set through setters: agreement, a remark, a swachagrahiId, and device and upload data.
 * Gson fills the @Expose fields from server JSON. toString renders an HTML fragment that always
 * states the ODF status and adds open-defecation details only for villages that are not ODF. The
 * id fields, the two motivation strings and the local fields are never shown.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifiedVillageSanitationProfile {


    @Expose
    @SerializedName("VillageId")
    private int villageId;


    @Expose
    @SerializedName("Village")
    private String village;

    @Expose
    @SerializedName("ToiletUsageMotivation1")
    private String toiletUsageMotivation1;

    @Expose
    @SerializedName("ToiletUsageMotivation2")
    private String toiletUsageMotivation2;


    /**
     * Primitive boolean, so a missing IsODF key leaves it false. toString treats that as not ODF
     * and prints the three extra lines.
     */
    @Expose
    @SerializedName("IsODF")
    private boolean isODF;

    /**
     * Offenders arrives as a String alongside the int OffendersId. toString prints only the
     * string, and no code here keeps the two in step; the same holds for the group and place name
     * and id pairs.
     */
    @Expose
    @SerializedName("Offenders")
    private String offenders;

    @Expose
    @SerializedName("OffendersId")
    private int offendersId;

    @Expose
    @SerializedName("GroupName")
    private String groupName;

    @Expose
    @SerializedName("GroupId")
    private int groupId;

    @Expose
    @SerializedName("DefacePlace")
    private String defacePlace;

    @Expose
    @SerializedName("DefacePlaceId")
    private int defacePlaceId;

    /**
     * DefaceReason fills reasonForUsing and Reason fills reasonForNotUsing. toString prints each
     * under its own label, so swapping a key or a field changes which text appears under which
     * label.
     */
    @Expose
    @SerializedName("DefaceReason")
    private String reasonForUsing;

    @Expose
    @SerializedName("Reason")
    private String reasonForNotUsing;

    private boolean isAgreed;
    private String remarkOnDisagreed;

    private int swachagrahiId;


    private String imei;
    private String ipAddress;
    private int crudBy;
    private long insertOn;

    /**
     * Starts false; within this class only setUploaded changes it.
     */
    private boolean isUploaded;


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

    public int getSwachagrahiId() {
        return swachagrahiId;
    }

    public void setSwachagrahiId(int swachagrahiId) {
        this.swachagrahiId = swachagrahiId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getToiletUsageMotivation1() {
        return toiletUsageMotivation1;
    }

    public void setToiletUsageMotivation1(String toiletUsageMotivation1) {
        this.toiletUsageMotivation1 = toiletUsageMotivation1;
    }

    public String getToiletUsageMotivation2() {
        return toiletUsageMotivation2;
    }

    public void setToiletUsageMotivation2(String toiletUsageMotivation2) {
        this.toiletUsageMotivation2 = toiletUsageMotivation2;
    }

    /**
     * The accessors isODF and setODF differ from getIsODF and setIsODF in VillageProfileDetail, so
     * code copying data between the two classes must call each by its own name.
     */
    public boolean isODF() {
        return isODF;
    }

    public void setODF(boolean ODF) {
        isODF = ODF;
    }

    public String getOffenders() {
        return offenders;
    }

    public void setOffenders(String offenders) {
        this.offenders = offenders;
    }

    public int getOffendersId() {
        return offendersId;
    }

    public void setOffendersId(int offendersId) {
        this.offendersId = offendersId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getDefacePlace() {
        return defacePlace;
    }

    public void setDefacePlace(String defacePlace) {
        this.defacePlace = defacePlace;
    }

    public int getDefacePlaceId() {
        return defacePlaceId;
    }

    public void setDefacePlaceId(int defacePlaceId) {
        this.defacePlaceId = defacePlaceId;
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

    public boolean isAgreed() {
        return isAgreed;
    }

    public void setAgreed(boolean agreed) {
        isAgreed = agreed;
    }

    public String getRemarkOnDisagreed() {
        return remarkOnDisagreed;
    }

    public void setRemarkOnDisagreed(String remarkOnDisagreed) {
        this.remarkOnDisagreed = remarkOnDisagreed;
    }

    @Override
    public String toString() {

        String str = "ग्राम:- "+village+ "<br>";

        // The status line is always printed here, unlike in VillageProfileDetail, and this class
        // adds no lock notice.
        str+="स्वच्छता स्थिति:- "+(isODF?"खुले में शौच मुक्त":"खुले में शौच मुक्त नही")+"<br>";

        // Example: isODF false with offenders 12 gives seven lines: village, status, offenders 12,
        // group and place, then the not-using and using reasons in that order. isODF true gives
        // four lines.
        if(!isODF) {
            str += "खुले में शौच करने वाले व्यक्तियों की संख्या:- "+offenders+ "<br>";
            str += "किस वर्ग द्वारा खुले में शौच अधिक किया जाता है:- "+groupName+ "<br>";
            str += "खुले में शौच का स्थान:- "+defacePlace+ "<br>";
        }

        // Every line, including the last, ends with <br>, and a null reason prints as the text
        // null.
        str += "शौचालय उपयोग न करने का कारण:- "+reasonForNotUsing+ "<br>";
        str += "शौचालय उपयोग करने का कारण:- "+reasonForUsing+ "<br>";


        return str;


    }
}
