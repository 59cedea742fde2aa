/*
 * Holds one household's illness survey answers, both as a local record and as a JSON payload
 * handled by Gson. When Gson is built to honor @Expose, only the annotated fields are written or
 * read, under the keys given by @SerializedName. The local row id, surveyor id, Tax_Agreement,
 * insert time and upload flag stay out of that JSON. The nested list of ill-member entries travels
 * inside the same object. toString renders a Hindi summary joined with <br> tags for HTML-style
 * display.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseholdSurveyIllnessDetail {
    /**
     * Local row id, not exposed; the JSON key "ID" maps to iDOnServer instead, so the two ids are
     * set independently.
     */
    private int iD;
    @Expose
    @SerializedName("ID")
    private int iDOnServer;
    private int swachhagrahiId;
    @Expose
    @SerializedName("VillageId")
    private int villageId;
    @Expose
    @SerializedName("HouseholdId")
    private int householdId;
    @Expose
    @SerializedName("SamagraFamilyId")
    private int Samagra_Family_Id;
    @Expose
    @SerializedName("IllMemberCount")
    private int Ill_Member_Count;
    @Expose
    @SerializedName("LossofWorkingMandays")
    private int Loss_of_Working_Mandays;
    @Expose
    @SerializedName("LossofLabourIncome")
    private int Loss_of_Labour_Income;
    /**
     * Tax is what the JSON key "TaxAgreement" carries and what toString shows as the monthly
     * amount. It has no getter or setter in this class.
     */
    @Expose
    @SerializedName("TaxAgreement")
    private int Tax;
    /**
     * Not exposed; getTax_Agreement and setTax_Agreement read and write this field, not Tax, so
     * values set through them reach neither the JSON nor toString.
     */
    private int Tax_Agreement;
    /**
     * Serialized as a nested array under "Ill_Members_Details"; it stays null until set or read
     * from JSON, and toString does not include it.
     */
    @Expose
    @SerializedName("Ill_Members_Details")
    private List<IllMemberDetail> illMembers;
    @Expose
    @SerializedName("IMEI")
    private String imei;
    @Expose
    @SerializedName("CrudBy")
    private int crudBy;
    /**
     * Local insert time, kept out of the JSON payload.
     */
    private long insertOn;
    /**
     * Upload state kept only on the local record; the accessors follow the bean form
     * isUploaded/setUploaded for a boolean.
     */
    private boolean isUploaded;

    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public int getiDOnServer() {
        return iDOnServer;
    }

    public void setiDOnServer(int iDOnServer) {
        this.iDOnServer = iDOnServer;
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

    public int getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(int householdId) {
        this.householdId = householdId;
    }

    public int getSamagra_Family_Id() {
        return Samagra_Family_Id;
    }

    public void setSamagra_Family_Id(int samagra_Family_Id) {
        Samagra_Family_Id = samagra_Family_Id;
    }

    public int getIll_Member_Count() {
        return Ill_Member_Count;
    }

    public void setIll_Member_Count(int ill_Member_Count) {
        Ill_Member_Count = ill_Member_Count;
    }

    public int getLoss_of_Working_Mandays() {
        return Loss_of_Working_Mandays;
    }

    public void setLoss_of_Working_Mandays(int loss_of_Working_Mandays) {
        Loss_of_Working_Mandays = loss_of_Working_Mandays;
    }

    public int getLoss_of_Labour_Income() {
        return Loss_of_Labour_Income;
    }

    public void setLoss_of_Labour_Income(int loss_of_Labour_Income) {
        Loss_of_Labour_Income = loss_of_Labour_Income;
    }

    public int getTax_Agreement() {
        return Tax_Agreement;
    }

    public void setTax_Agreement(int tax_Agreement) {
        Tax_Agreement = tax_Agreement;
    }

    public List<IllMemberDetail> getIllMembers() {
        return illMembers;
    }

    public void setIllMembers(List<IllMemberDetail> illMembers) {
        this.illMembers = illMembers;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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
        // Prints only the family id, ill count, lost mandays, lost wages and Tax; unset ints print
        // as 0. For example, family id 123 with 2 ill members starts "समग्र-परिवार- ID- 123<br>
        // परिवार में विगत 1 वर्ष में बीमार सदस्य  - 2<br> ". Both money values are followed by
        // "रु.".
        return  "समग्र-परिवार- ID- " + Samagra_Family_Id + "<br> " +
                "परिवार में विगत 1 वर्ष में बीमार सदस्य  - " + Ill_Member_Count +"<br> "+
                "मानव दिवस का नुकसान  - " + Loss_of_Working_Mandays +"<br> "+
                "मजदूरी नुकसान -" + Loss_of_Labour_Income + " रु. <br> "+
                "अपशिष्ट प्रबंधन के लिए प्रतिमाह राशि दे सकते हैं - " + Tax + " रु. <br> ";
    }
}
