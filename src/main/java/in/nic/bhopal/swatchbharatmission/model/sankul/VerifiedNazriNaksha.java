/*
 * Holds one map-photo verification record. Gson fills wardID, village and nazriNakshaPhoto from
 * the keys Ward_Id, VW_Name_hi and map_photo, and the remaining fields are set through setters.
 * getWard and toString build a short Hindi HTML label from village and wardID only.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

import com.google.gson.annotations.SerializedName;

public class VerifiedNazriNaksha {



    @SerializedName("Ward_Id")
    private int wardID;

    @SerializedName("VW_Name_hi")
    private String village;

    private int villageId;

    private String ward;

    private int swachagrahiId;


    @SerializedName("map_photo")
    private String nazriNakshaPhoto;


    /**
     * isAgreed and remarkOnDisagreed start as false and null. No code here ties the remark to the
     * flag, so a remark can be set while isAgreed is true.
     */
    private boolean isAgreed;
    private String remarkOnDisagreed;


    private String imei;
    private String ipAddress;
    private int crudBy;
    private long insertOn;

    private boolean isUploaded;


    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getWardID() {
        return wardID;
    }

    public void setWardID(int wardID) {
        this.wardID = wardID;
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

    // Built from the ward id; the stored ward value is not returned
    public String getWard() {
        // Example: wardID 7 gives ward 7, and an unset wardID gives ward 0.
        return "ward "+wardID;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }


    public String getNazriNakshaPhoto() {
        return nazriNakshaPhoto;
    }

    public void setNazriNakshaPhoto(String nazriNakshaPhoto) {
        this.nazriNakshaPhoto = nazriNakshaPhoto;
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

    @Override
    public String toString() {
        String str = "ग्राम:- "+village+ "<br>";
        // No <br> follows the ward line, so the fragment ends without a break. Example: with
        // village set and wardID 3, the output is the village line, a break, then ward 3.
        str+="वार्ड :- "+getWard();
        return str;
    }
}
