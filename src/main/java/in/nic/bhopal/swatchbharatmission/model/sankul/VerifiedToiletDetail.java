/*
 * Holds one household toilet verification. Gson fills the @Expose fields (id, availability,
 * usability, two photo strings and family head) from server JSON keys, and the rest are filled
 * through setters. toString renders the id, the family head and the two yes/no flags as an HTML
 * fragment.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifiedToiletDetail {




    @Expose
    @SerializedName("GOI_ID")
    private int goiId;


    /**
     * Boxed Boolean, so a missing JSON key leaves it null rather than false. getToiletAvailable
     * can therefore return null, and unboxing that result into a boolean throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("IsToiletAvailable")
    private Boolean isToiletAvailable;


    @Expose
    @SerializedName("Is_Toilet_Usable")
    private Boolean isToiletUsable;


    /**
     * Both photo fields are plain Strings; this class neither reads nor checks what they contain.
     */
    @Expose
    @SerializedName("FrontPhoto")
    private String toiletFrontPhoto;

    @Expose
    @SerializedName("BackPhoto")
    private String toiletBackPhoto;


    @Expose
    @SerializedName("FamilyHead")
    private String familyHeadName;


    private int villageId;

    private int swachagrahiId;


    private String village;


    /**
     * Primitive boolean, unlike the two Boolean fields above, so it reads false until setAgreed is
     * called.
     */
    private boolean isAgreed;


    private String imei;
    private String ipAddress;
    private int crudBy;
    private long insertOn;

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

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public int getGoiId() {
        return goiId;
    }

    public void setGoiId(int goiId) {
        this.goiId = goiId;
    }

    /**
     * The getter names drop the field's is prefix, and each returns the boxed value, which may be
     * null.
     */
    public Boolean getToiletUsable() {
        return isToiletUsable;
    }

    public void setToiletUsable(Boolean toiletUsable) {
        isToiletUsable = toiletUsable;
    }

    public Boolean getToiletAvailable() {
        return isToiletAvailable;
    }

    public void setToiletAvailable(Boolean toiletAvailable) {
        isToiletAvailable = toiletAvailable;
    }

    public String getToiletFrontPhoto() {
        return toiletFrontPhoto;
    }

    public void setToiletFrontPhoto(String toiletFrontPhoto) {
        this.toiletFrontPhoto = toiletFrontPhoto;
    }

    public String getToiletBackPhoto() {
        return toiletBackPhoto;
    }

    public void setToiletBackPhoto(String toiletBackPhoto) {
        this.toiletBackPhoto = toiletBackPhoto;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getSwachagrahiId() {
        return swachagrahiId;
    }

    public void setSwachagrahiId(int swachagrahiId) {
        this.swachagrahiId = swachagrahiId;
    }


    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public void setAgreed(boolean agreed) {
        isAgreed = agreed;
    }


    /**
     * A null Boolean field is shown as नहीं, the same as false. Example: goiId 501, available
     * true and usable false gives four lines separated by <br>, with हाँ for available and नहीं
     * for usable.
     */
    @Override
    public String toString() {
        // goiId is an int, so an unset id shows as 0, while a null familyHeadName shows as the
        // text null.
        return "भारत शासन की आईडी :- "+goiId+ "<br>"+
        "मुखिया का नाम:- "+familyHeadName+ "<br>"+
        "शौचालय उपलब्ध है:- "+ (Boolean.TRUE.equals(isToiletAvailable)? "हाँ":"नहीं") + "<br>"+
        "शौचालय उपयोगी है :- "+ (Boolean.TRUE.equals(isToiletUsable)?"हाँ":"नहीं");
    }
}
