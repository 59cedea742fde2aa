/*
 * Defines the institute survey waste table: its column keys and a CREATE statement. It carries the
 * same waste fields as the household waste table (category, sub-category, daily quantity, unit,
 * disposal, solution and four assistance flags). It identifies the source by GP_ID, institute
 * type, institute name and head instead of a household, and adds a photo path and coordinates.
 * Every column except Id, Id_on_server, Image_Path, Lat and Lon is NOT NULL.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class InstituteSurveyWasteDetailTable {
    public  static final String TABLE_NAME= "Institute_Survey_Waste_Details";
    public static final String Id = "Id";
    public static final String Swachhagrahi_Id = "Swachhagrahi_Id";
    public static final String Id_on_server = "Id_on_server";
    /**
     * GP_ID and Village_Id are both required, whereas the household waste table stores only
     * Village_Id.
     */
    public static final String GP_ID = "GP_ID";
    public static final String Village_Id = "Village_Id";
    public static final String Institute_Type_Id = "Institute_Type_Id";
    /**
     * Both names are required TEXT, but SQLite still accepts an empty string, since NOT NULL
     * rejects only null.
     */
    public static final String Institute_Name = "Institute_Name";
    public static final String Institute_Head_Name = "Institute_Head_Name";
    public static final String Waste_Category_ID = "Waste_Category_ID";
    public static final String Waste_Sub_Category_Id = "Waste_Sub_Category_Id";
    public static final String Daily_Production_Quantity = "Daily_Production_Quantity";
    public static final String Production_Unit_ID = "Production_Unit_ID";
    public static final String Disposal_Type_ID = "Disposal_Type_ID";
    public static final String Potential_Solution_Type_Id = "Potential_Solution_Type_Id";
    public static final String Is_Land_Available_For_Disposal = "Is_Land_Available_For_Disposal";
    public static final String Is_Financial_Assistance_Available = "Is_Financial_Assistance_Available";
    public static final String Is_Financial_Assistance_Required = "Is_Financial_Assistance_Required";
    public static final String Is_Technical_Assistance_Required = "Is_Technical_Assistance_Required";
    /**
     * Image_Path, Lat and Lon may be null, so a record can be saved without a photo or a location.
     */
    public static final String Image_Path = "Image_Path";
    /**
     * Lat and Lon are INTEGER columns, and under SQLite affinity a fractional coordinate is kept
     * as REAL.
     */
    public static final String Lat = "Lat";
    public static final String Lon = "Lon";
    public static final String IMEI = "IMEI";
    public static final String Crud_By = "Crud_By";
    public static final String Insert_On = "Insert_On";
    public static final String Is_Uploaded = "Is_Uploaded";

    public static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + Id  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Swachhagrahi_Id + " INTEGER NOT NULL, "
            + Id_on_server  +" INTEGER, "
            + GP_ID  +" INTEGER NOT NULL, "
            + Village_Id  +" INTEGER NOT NULL, "
            + Institute_Type_Id  +" INTEGER NOT NULL, "
            + Institute_Name +" TEXT NOT NULL, "
            + Institute_Head_Name +" TEXT NOT NULL, "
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
            + Image_Path  +" TEXT, "
            + Lat  +" INTEGER, "
            + Lon  +" INTEGER, "
            + IMEI  +" TEXT NOT NULL, "
            + Crud_By  +" TEXT NOT NULL, "
            + Insert_On  +" INTEGER NOT NULL, "
            + Is_Uploaded +" BOOLEAN NOT NULL "
            + ")";
}
