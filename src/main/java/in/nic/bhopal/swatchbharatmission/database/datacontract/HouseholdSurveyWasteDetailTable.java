/*
 * Defines the table behind household survey form B: its column keys and a CREATE statement for
 * waste records. Each record names a waste category and sub-category, a daily quantity with its
 * unit, a disposal type and a potential solution, plus four yes/no flags about land and
 * assistance. Every column except Id and Id_on_server is NOT NULL.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class HouseholdSurveyWasteDetailTable {
    public static final String TABLE_NAME = "HH_Survey_Form_B_Waste_Details";
    public static final String Id = "Id";
    public static final String Swachhagrahi_Id = "Swachhagrahi_Id";
    public static final String Id_on_server = "Id_on_server";
    public static final String Village_Id = "Village_Id";
    public static final String Household_Id = "Household_Id";
    /**
     * Waste_Category_ID and Waste_Sub_Category_Id are plain integers with no foreign-key clause,
     * so SQLite does not check that they belong together.
     */
    public static final String Waste_Category_ID = "Waste_Category_ID";
    public static final String Waste_Sub_Category_Id = "Waste_Sub_Category_Id";
    /**
     * The quantity's meaning depends on Production_Unit_ID; under SQLite INTEGER affinity a value
     * such as 2.5 stays REAL and is not truncated.
     */
    public static final String Daily_Production_Quantity = "Daily_Production_Quantity";
    public static final String Production_Unit_ID = "Production_Unit_ID";
    public static final String Disposal_Type_ID = "Disposal_Type_ID";
    public static final String Potential_Solution_Type_Id = "Potential_Solution_Type_Id";
    public static final String Is_Land_Available_For_Disposal = "Is_Land_Available_For_Disposal";
    public static final String Is_Financial_Assistance_Available = "Is_Financial_Assistance_Available";
    public static final String Is_Financial_Assistance_Required = "Is_Financial_Assistance_Required";
    public static final String Is_Technical_Assistance_Required = "Is_Technical_Assistance_Required";
    /**
     * IMEI, Crud_By, Insert_On and Is_Uploaded close the column list, all NOT NULL, as in the
     * other survey tables of this package.
     */
    public static final String IMEI = "IMEI";
    public static final String Crud_By = "Crud_By";
    public static final String Insert_On = "Insert_On";
    public static final String Is_Uploaded = "Is_Uploaded";

    public static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + Id  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Swachhagrahi_Id + " INTEGER NOT NULL, "
            + Id_on_server  +" INTEGER, "
            + Village_Id  +" INTEGER NOT NULL, "
            + Household_Id  +" INTEGER NOT NULL, "
            + Waste_Category_ID +" INTEGER NOT NULL, "
            + Waste_Sub_Category_Id +" INTEGER NOT NULL, "
            + Daily_Production_Quantity +" INTEGER NOT NULL, "
            + Production_Unit_ID +" INTEGER NOT NULL, "
            + Disposal_Type_ID +" INTEGER NOT NULL, "
            + Potential_Solution_Type_Id +" INTEGER NOT NULL, "
            + Is_Land_Available_For_Disposal + " BOOLEAN NOT NULL, "
            + Is_Financial_Assistance_Available + " BOOLEAN NOT NULL, "
            + Is_Financial_Assistance_Required + " BOOLEAN NOT NULL, "
            + Is_Technical_Assistance_Required + " BOOLEAN NOT NULL, "
            + IMEI  +" TEXT NOT NULL, "
            + Crud_By  +" TEXT NOT NULL, "
            + Insert_On  +" INTEGER NOT NULL, "
            + Is_Uploaded +" BOOLEAN NOT NULL "
            + ")";
}
