/*
 * Defines the table behind household survey form A: its column keys and a CREATE statement. The
 * columns count goats, hens, cattle and other animals in two places, in the house and at farmland,
 * and record toilet and water-source fields. Every column except Id and Id_on_server is NOT NULL,
 * so an insert must supply all of them, zeros included, or SQLite rejects it.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class HouseholdSurveyPetDetailTable {
    public static final String TABLE_NAME = "HH_Survey_Form_A_Pet_Details";
    public static final String Id = "Id";
    public static final String Swachhagrahi_Id = "Swachhagrahi_Id";
    public static final String Id_on_server = "Id_on_server";
    public static final String Village_Id = "Village_Id";
    public static final String Samagra_Family_Id = "Samagra_Family_Id";
    public static final String Household_Id = "Household_Id";
    /**
     * The four InHouse_ counts match the four AtFarmLand_ counts below by animal kind. Each is a
     * required integer, so a count of none must be stored as 0, not left null.
     */
    public static final String InHouse_Goats = "InHouse_Goats";
    public static final String InHouse_Hens = "InHouse_Hens";
    public static final String InHouse_Cattles = "InHouse_Cattles";
    public static final String InHouse_OtherPets = "InHouse_OtherPets";
    public static final String AtFarmLand_Goats = "AtFarmLand_Goats";
    public static final String AtFarmLand_Hens = "AtFarmLand_Hens";
    public static final String AtFarmLand_Cattles = "AtFarmLand_Cattles";
    public static final String AtFarmLand_OtherPets = "AtFarmLand_OtherPets";
    /**
     * The two toilet flags are separate required columns, and nothing in the schema links their
     * values.
     */
    public static final String Is_Toilet_Available = "Is_Toilet_Available";
    public static final String Is_Toilet_Functional = "Is_Toilet_Functional";
    public static final String Toilet_Type_Id = "Toilet_Type_Id";
    public static final String Water_Source_Type_ID = "Water_Source_Type_ID";
    public static final String IMEI = "IMEI";
    public static final String Crud_By = "Crud_By";
    public static final String Insert_On = "Insert_On";
    public static final String Is_Uploaded = "Is_Uploaded";
    /**
     * Id uses AUTOINCREMENT, so SQLite assigns increasing ids and never reuses one after a delete.
     */
    public static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + Id  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Swachhagrahi_Id + " INTEGER NOT NULL, "
            + Id_on_server  +" INTEGER, "
            + Village_Id  +" INTEGER NOT NULL, "
            + Samagra_Family_Id  +" INTEGER NOT NULL, "
            + Household_Id  +" INTEGER NOT NULL, "
            + InHouse_Goats +" INTEGER NOT NULL, "
            + InHouse_Hens +" INTEGER NOT NULL, "
            + InHouse_Cattles +" INTEGER NOT NULL, "
            + InHouse_OtherPets +" INTEGER NOT NULL, "
            + AtFarmLand_Goats +" INTEGER NOT NULL, "
            + AtFarmLand_Hens +" INTEGER NOT NULL, "
            + AtFarmLand_Cattles +" INTEGER NOT NULL, "
            + AtFarmLand_OtherPets +" INTEGER NOT NULL, "
            + Is_Toilet_Available + " BOOLEAN NOT NULL, "
            + Is_Toilet_Functional + " BOOLEAN NOT NULL, "
            + Toilet_Type_Id  +" INTEGER NOT NULL, "
            + Water_Source_Type_ID  +" INTEGER NOT NULL, "
            + IMEI  +" TEXT NOT NULL, "
            + Crud_By  +" TEXT NOT NULL, "
            + Insert_On  +" INTEGER NOT NULL, "
            + Is_Uploaded +" BOOLEAN NOT NULL "
            + ")";
}
