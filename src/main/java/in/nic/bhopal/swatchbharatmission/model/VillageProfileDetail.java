/*
 * Holds one village's sanitation profile that Gson reads from JSON, with each field bound to a
 * server key through @SerializedName, and renders it as a Hindi HTML fragment for display. Gson
 * fills the fields directly, and the getters and setters expose them one to one. toString reads
 * only village, isODF, offenders, groupName, defacePlace, the two reason strings and isLocked. The
 * id fields and the two motivation strings are carried but never shown.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VillageProfileDetail {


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


    @Expose
    @SerializedName("IsODF")
    private boolean isODF;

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
     * The JSON key DefaceReason fills reasonForUsing, and the key Reason below fills
     * reasonForNotUsing. toString labels each line by its field, so renaming either a key or a
     * field changes which text appears under which label.
     */
    @Expose
    @SerializedName("DefaceReason")
    private String reasonForUsing;

    @Expose
    @SerializedName("Reason")
    private String reasonForNotUsing;

    @Expose
    @SerializedName("IsLocked")
    private boolean isLocked;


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
     * Named getIsODF rather than isODF, so bean-style tools see a property isODF here, while
     * isLocked below yields a property called locked.
     */
    public boolean getIsODF() {
        return isODF;
    }

    public void setIsODF(boolean ODF) {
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

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    @Override
    public String toString() {

        // Every line ends with <br> so the result can be shown as HTML; a null String field is
        // printed as the text null by Java string concatenation.
        String str = "ग्राम:- "+village+ "<br>";

        // The three open-defecation lines appear only when the village is not ODF. Example: isODF
        // false with offenders 12 gives six lines (village, 12, group, place, then both reasons);
        // isODF true gives three.
        if(!isODF) {
            str += "खुले में शौच करने वाले व्यक्तियों की संख्या:- "+offenders+ "<br>";
            str += "किस वर्ग द्वारा खुले में शौच अधिक किया जाता है:- "+groupName+ "<br>";
            str += "खुले में शौच का स्थान:- "+defacePlace+ "<br>";
        }

        str += "शौचालय उपयोग न करने का कारण:- "+reasonForNotUsing+ "<br>";
        str += "शौचालय उपयोग करने का कारण:- "+reasonForUsing+ "<br>";
        // A locked profile adds a blank line and then a red size-3 notice at the end, with no
        // trailing <br> after it.
        if(isLocked)
            str+="<br><font size=\"3\" color=\"red\">प्रोफाइल लॉक की जा चुकी है </font>";


        return str;


    }
}
