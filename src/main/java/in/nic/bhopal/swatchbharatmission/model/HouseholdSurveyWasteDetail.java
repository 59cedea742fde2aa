/*
 * Describes one waste stream a household produces: its category, sub-category, daily quantity and
 * unit, current disposal practice, potential solution, and four yes/no assistance and land
 * answers. Each lookup is carried twice in the JSON when Gson honors @Expose, once as a numeric id
 * and once as a display string. The local id, surveyor id, insert time and upload flag are left
 * out. The ids have accessors, but the display strings have none in this class. toString builds
 * its Hindi summary from the strings alone.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HouseholdSurveyWasteDetail {
    /**
     * Local row id, not exposed; the JSON "ID" is held separately in iDOnServer.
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
    @SerializedName("WasteCategoryID")
    private int Waste_Category_ID;
    @Expose
    @SerializedName("WasteSubCategoryId")
    private int Waste_Sub_Category_Id;
    /**
     * Daily amount as a double, so fractional quantities are kept. Its unit is whatever
     * Production_Unit_ID and prodcutionUnit name.
     */
    @Expose
    @SerializedName("DailyProductionQuantity")
    private double Daily_Production_Quantity;
    @Expose
    @SerializedName("ProductionUnitID")
    private int Production_Unit_ID;
    @Expose
    @SerializedName("DisposalTypeID")
    private int Disposal_Type_ID;
    @Expose
    @SerializedName("PotentialSolutionTypeId")
    private int Potential_Solution_Type_Id;
    /**
     * These four boolean answers default to false when never set or when absent from incoming
     * JSON.
     */
    @Expose
    @SerializedName("LandAvailableForDisposal")
    private boolean Is_Land_Available_For_Disposal;
    @Expose
    @SerializedName("FinancialAssistanceAvailable")
    private boolean Is_Financial_Assistance_Available;
    @Expose
    @SerializedName("FinancialAssistanceRequired")
    private boolean Is_Financial_Assistance_Required;
    @Expose
    @SerializedName("TechnicalAssistanceRequired")
    private boolean Is_Technical_Assistance_Required;
    @Expose
    @SerializedName("IMEI")
    private String imei;
    @Expose
    @SerializedName("CrudBy")
    private int crudBy;
    /**
     * Local insert time and upload state, both outside the JSON payload.
     */
    private long insertOn;
    private boolean isUploaded;
    /**
     * The display names are exposed to JSON alongside the ids but have no getter or setter in this
     * class. When never filled, toString prints the text "null" for them.
     */
    @Expose
    @SerializedName("WasteCategory")
    private String wasteCategory;
    @Expose
    @SerializedName("WasteSubCategory")
    private String wasteSubCategory;
    /**
     * Field name spelled prodcutionUnit; the JSON key "ProductionUnit" is what travels, so
     * renaming the field does not change the payload.
     */
    @Expose
    @SerializedName("ProductionUnit")
    private String prodcutionUnit;
    @Expose
    @SerializedName("DisposalType")
    private String disposalType;
    @Expose
    @SerializedName("PotentialSolutionType")
    private String potentialSolutionType;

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

    public int getWaste_Category_ID() {
        return Waste_Category_ID;
    }

    public void setWaste_Category_ID(int waste_Category_ID) {
        Waste_Category_ID = waste_Category_ID;
    }

    public int getWaste_Sub_Category_Id() {
        return Waste_Sub_Category_Id;
    }

    public void setWaste_Sub_Category_Id(int waste_Sub_Category_Id) {
        Waste_Sub_Category_Id = waste_Sub_Category_Id;
    }

    public double getDaily_Production_Quantity() {
        return Daily_Production_Quantity;
    }

    public void setDaily_Production_Quantity(double daily_Production_Quantity) {
        Daily_Production_Quantity = daily_Production_Quantity;
    }

    public int getProduction_Unit_ID() {
        return Production_Unit_ID;
    }

    public void setProduction_Unit_ID(int production_Unit_ID) {
        Production_Unit_ID = production_Unit_ID;
    }

    public int getDisposal_Type_ID() {
        return Disposal_Type_ID;
    }

    public void setDisposal_Type_ID(int disposal_Type_ID) {
        Disposal_Type_ID = disposal_Type_ID;
    }

    public int getPotential_Solution_Type_Id() {
        return Potential_Solution_Type_Id;
    }

    public void setPotential_Solution_Type_Id(int potential_Solution_Type_Id) {
        Potential_Solution_Type_Id = potential_Solution_Type_Id;
    }

    public boolean isIs_Land_Available_For_Disposal() {
        return Is_Land_Available_For_Disposal;
    }

    public void setIs_Land_Available_For_Disposal(boolean is_Land_Available_For_Disposal) {
        Is_Land_Available_For_Disposal = is_Land_Available_For_Disposal;
    }

    public boolean isIs_Financial_Assistance_Available() {
        return Is_Financial_Assistance_Available;
    }

    public void setIs_Financial_Assistance_Available(boolean is_Financial_Assistance_Available) {
        Is_Financial_Assistance_Available = is_Financial_Assistance_Available;
    }

    public boolean isIs_Financial_Assistance_Required() {
        return Is_Financial_Assistance_Required;
    }

    public void setIs_Financial_Assistance_Required(boolean is_Financial_Assistance_Required) {
        Is_Financial_Assistance_Required = is_Financial_Assistance_Required;
    }

    public boolean isIs_Technical_Assistance_Required() {
        return Is_Technical_Assistance_Required;
    }

    public void setIs_Technical_Assistance_Required(boolean is_Technical_Assistance_Required) {
        Is_Technical_Assistance_Required = is_Technical_Assistance_Required;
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
        // Uses the category, sub-category, unit, disposal and solution display strings plus the
        // quantity; the ids and the four booleans are not shown. For example, prodcutionUnit "kg"
        // with quantity 2.5 gives the line "प्रतिदिन मात्रा (kg) -2.5<br> ". The double prints in
        // Java's default form, so 3 appears as 3.0.
        return
                "अपशिष्ट का प्रकार - " + wasteCategory +"<br> "+
                "अपशिष्ट का उप प्रकार - " + wasteSubCategory +"<br> "+
                "प्रतिदिन मात्रा (" + prodcutionUnit + ") -" + Daily_Production_Quantity + "<br> "+
                "कचरे के निष्पादन की वर्तमान प्रथा - " + disposalType + "<br> "+
                "संभावित उपाय - " + potentialSolutionType +
                "<br> ";
    }
}
