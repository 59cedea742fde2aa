/*
 * Gson-mapped record of one toilet reverification, with each annotated field bound to the JSON key
 * in its @SerializedName; the key spellings mix styles such as Goi_id, toilet_type_id and
 * VerificationID. Boxed types are used throughout, so a key absent from the JSON leaves its field
 * null rather than 0 or false. Two facts come twice, once as a Boolean and once as a String:
 * whether the toilet is usable and whether water is available. toString reads only the Boolean
 * forms, plus the head name, toilet type and water type, to build Hindi lines joined by <br>.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReverifiedToiletDetail {


    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Gson matches keys exactly, so a payload sending Beneficiary_Id instead of beneficiary_id
     * would leave this null.
     */
    @SerializedName("beneficiary_id")
    @Expose
    private Integer beneficiaryId;
    @SerializedName("Family_Head_Name")
    @Expose
    private String familyHeadName;
    @SerializedName("Family_Id")
    @Expose
    private Integer familyId;
    @SerializedName("Goi_id")
    @Expose
    private Integer goiId;
    /**
     * insertOn stays the String the server sent; nothing here parses it as a date.
     */
    @SerializedName("insert_on")
    @Expose
    private String insertOn;
    /**
     * The Boolean at Is_Toilet_Usable and the String at Toilet_Usable are set independently.
     * Nothing keeps them consistent, and toString reads only the Boolean.
     */
    @SerializedName("Is_Toilet_Usable")
    @Expose
    private Boolean isToiletUsable;
    /**
     * The same split applies here. This Boolean decides both the yes/no water line and whether the
     * water source line appears in toString, while the String at Water_facility_available is never
     * read in this class.
     */
    @SerializedName("Is_Water_facility_available")
    @Expose
    private Boolean isWaterFacilityAvailable;
    private Boolean isWaterFacilityAvailable1;
    @SerializedName("Question")
    @Expose
    private String question;
    @SerializedName("Status")
    @Expose
    private String status;
    private Integer swachagrahiId;
    @SerializedName("Toilet_Status_id")
    @Expose
    private Object toiletStatusId;
    @SerializedName("Toilet_Type")
    @Expose
    private String toiletType;
    @SerializedName("toilet_type_id")
    @Expose
    private Integer toiletTypeId;
    @SerializedName("Toilet_Usable")
    @Expose
    private String toiletUsable;
    @SerializedName("VerificationID")
    @Expose
    private Integer verificationID;
    @SerializedName("Village_Id")
    @Expose
    private Integer villageId;
    @SerializedName("Water_facility_available")
    @Expose
    private String waterFacilityAvailable;
    @SerializedName("Water_facility_id")
    @Expose
    private Integer waterFacilityId;
    @SerializedName("Water_facility_Type")
    @Expose
    private String waterFacilityType;

    /**
     * Returns the boxed value, so unboxing a missing VerificationID into an int throws a
     * NullPointerException.
     */
    public Integer getVerificationID() {
        return verificationID;
    }

    public void setVerificationID(Integer verificationID) {
        this.verificationID = verificationID;
    }

    public Integer getVillageId() {
        return villageId;
    }

    public void setVillageId(Integer villageId) {
        this.villageId = villageId;
    }

    /**
     *
     * @return
     * The beneficiaryId
     */
    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    /**
     *
     * @param beneficiaryId
     * The beneficiary_id
     */
    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    /**
     *
     * @return
     * The familyHeadName
     */
    public String getFamilyHeadName() {
        return familyHeadName;
    }

    /**
     *
     * @param familyHeadName
     * The Family_Head_Name
     */
    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    /**
     *
     * @return
     * The familyId
     */
    public Integer getFamilyId() {
        return familyId;
    }

    /**
     *
     * @param familyId
     * The Family_Id
     */
    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    /**
     *
     * @return
     * The goiId
     */
    public Integer getGoiId() {
        return goiId;
    }

    /**
     *
     * @param goiId
     * The Goi_id
     */
    public void setGoiId(Integer goiId) {
        this.goiId = goiId;
    }

    /**
     *
     * @return
     * The toiletTypeId
     */
    public Integer getToiletTypeId() {
        return toiletTypeId;
    }

    /**
     *
     * @param toiletTypeId
     * The toilet_type_id
     */
    public void setToiletTypeId(Integer toiletTypeId) {
        this.toiletTypeId = toiletTypeId;
    }

    /**
     *
     * @return
     * The toiletType
     */
    public String getToiletType() {
        return toiletType;
    }

    /**
     *
     * @param toiletType
     * The Toilet_Type
     */
    public void setToiletType(String toiletType) {
        this.toiletType = toiletType;
    }

    /**
     *
     * @return
     * The isWaterFacilityAvailable
     */
    public Boolean getIsWaterFacilityAvailable() {
        // Returns the boxed value, which may be null; toString avoids unboxing by guarding with
        // Boolean.TRUE.equals.
        return isWaterFacilityAvailable;
    }

    /**
     *
     * @param isWaterFacilityAvailable
     * The Is_Water_facility_available
     */
    public void setIsWaterFacilityAvailable(Boolean isWaterFacilityAvailable) {
        this.isWaterFacilityAvailable = isWaterFacilityAvailable;
    }

    /**
     *
     * @return
     * The isWaterFacilityAvailable1
     */
    public Boolean getIsWaterFacilityAvailable1() {
        return isWaterFacilityAvailable1;
    }

    /**
     *
     * @param isWaterFacilityAvailable1
     * The isWaterFacilityAvailable1
     */
    public void setIsWaterFacilityAvailable1(Boolean isWaterFacilityAvailable1) {
        this.isWaterFacilityAvailable1 = isWaterFacilityAvailable1;
    }

    /**
     *
     * @return
     * The waterFacilityAvailable
     */
    public String getWaterFacilityAvailable() {
        return waterFacilityAvailable;
    }

    /**
     *
     * @param waterFacilityAvailable
     * The Water_facility_available
     */
    public void setWaterFacilityAvailable(String waterFacilityAvailable) {
        this.waterFacilityAvailable = waterFacilityAvailable;
    }

    /**
     *
     * @return
     * The waterFacilityId
     */
    public Integer getWaterFacilityId() {
        return waterFacilityId;
    }

    /**
     *
     * @param waterFacilityId
     * The Water_facility_id
     */
    public void setWaterFacilityId(Integer waterFacilityId) {
        this.waterFacilityId = waterFacilityId;
    }

    /**
     *
     * @return
     * The waterFacilityType
     */
    public String getWaterFacilityType() {
        return waterFacilityType;
    }

    /**
     *
     * @param waterFacilityType
     * The Water_facility_Type
     */
    public void setWaterFacilityType(String waterFacilityType) {
        this.waterFacilityType = waterFacilityType;
    }

    /**
     *
     * @return
     * The isToiletUsable
     */
    public Boolean getIsToiletUsable() {
        return isToiletUsable;
    }

    /**
     *
     * @param isToiletUsable
     * The Is_Toilet_Usable
     */
    public void setIsToiletUsable(Boolean isToiletUsable) {
        this.isToiletUsable = isToiletUsable;
    }

    /**
     *
     * @return
     * The toiletUsable
     */
    public String getToiletUsable() {
        return toiletUsable;
    }

    /**
     *
     * @param toiletUsable
     * The Toilet_Usable
     */
    public void setToiletUsable(String toiletUsable) {
        this.toiletUsable = toiletUsable;
    }

    /**
     *
     * @return
     * The toiletStatusId
     */
    public Object getToiletStatusId() {
        return toiletStatusId;
    }

    /**
     *
     * @param toiletStatusId
     * The Toilet_Status_id
     */
    public void setToiletStatusId(Object toiletStatusId) {
        this.toiletStatusId = toiletStatusId;
    }

    /**
     *
     * @return
     * The insertOn
     */
    public String getInsertOn() {
        return insertOn;
    }

    /**
     *
     * @param insertOn
     * The insert_on
     */
    public void setInsertOn(String insertOn) {
        this.insertOn = insertOn;
    }

    /**
     *
     * @return
     * The question
     */
    public String getQuestion() {
        return question;
    }

    /**
     *
     * @param question
     * The Question
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }




    public Integer getSwachagrahiId() {
        return swachagrahiId;
    }

    public void setSwachagrahiId(Integer swachagrahiId) {
        this.swachagrahiId = swachagrahiId;
    }


    /**
     * A null isWaterFacilityAvailable or isToiletUsable is shown as "नहीं". goiId is read straight
     * from the field, and a null prints as "null".
     */
    @Override
    public String toString() {


        // Example: goiId 12, water available true, water type T and usable true give four labelled
        // lines starting with GOI-ID:- 12<br>, then the water source line ending in T<br>, then
        // the usable line ending in हाँ. With water available false or null, the source line is
        // dropped entirely. The string ends without a trailing <br>, unlike
        // InstitutionProfileDetail.toString.
        return "GOI-ID:- "+this.goiId +"<br>"+
                "मुखिया का नाम:- "+this.getFamilyHeadName()+"<br>"+
                "शौचालय का प्रकार:- "+this.getToiletType()+"<br>"+
                "पानी की सुविधा उपलब्ध है:- "+(Boolean.TRUE.equals(this.getIsWaterFacilityAvailable()) ? "हाँ": "नहीं" )+"<br>"+
                (Boolean.TRUE.equals(this.getIsWaterFacilityAvailable()) ? "पानी का स्नोत्र:- "+this.getWaterFacilityType()+"<br>" : "" )+
                "शौचालय उपयोगी है :- "+(!Boolean.TRUE.equals(this.getIsToiletUsable()) ? "नहीं" : "हाँ" );
    }



}
