/*
 * Holds one family's details under a GOI id: head of family, father or husband name, address,
 * category and sub-category. When Gson honors @Expose, these fields map to the named JSON keys.
 * villageId and swachhagrahiId stay local to tie the record to a village and surveyor. toString
 * shows the fields as Hindi-labelled lines joined by <br> tags.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IHHLFamilyDetail {
    /**
     * On reading, Gson accepts either "GOI-ID" or "GOI_ID" for this value; on writing it always
     * uses the primary name "GOI-ID".
     */
    @Expose
    @SerializedName(value = "GOI-ID", alternate = "GOI_ID")
    private int goiID;
    /**
     * Not exposed, so these two ids must be set locally after a record is read from JSON.
     */
    private int villageId;
    private int swachhagrahiId;
    @Expose
    @SerializedName("Family_Head_Name")
    private String familyHeadName;
    @Expose
    @SerializedName("FatherHusbandName")
    private String fatherORHusbandName;
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("Category")
    private String category;
    @Expose
    @SerializedName("SubCategory")
    private String subCategory;

    public int getGoiID() {
        return goiID;
    }

    public void setGoiID(int goiID) {
        this.goiID = goiID;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getFatherORHusbandName() {
        return fatherORHusbandName;
    }

    public void setFatherORHusbandName(String fatherORHusbandName) {
        this.fatherORHusbandName = fatherORHusbandName;
    }

    @Override
    public String toString() {
        // Category and sub-category share the last line, joined by a comma, and no trailing <br>
        // is added, unlike the survey classes. Null strings print as "null".
        return "GOI-ID:- "+goiID+"<br>" +
                "मुखिया का नाम:- "+familyHeadName+"<br>" +
                "पिता/पति का नाम:- "+fatherORHusbandName+"<br>" +
                "पता:- "+address+"<br>" +
                "श्रेणी:- "+category+", "+subCategory;
    }
}
