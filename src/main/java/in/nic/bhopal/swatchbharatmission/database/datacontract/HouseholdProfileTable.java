/*
 * Defines the household profile table: its name, its twenty-two column keys and the CREATE
 * statement built from them. Code that names a column through these constants relies on
 * CREATE_TABLE listing it. A key added here therefore also needs a line in the statement, or
 * queries that use it fail against a newly created database.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class HouseholdProfileTable {
    public  static final String TABLE_NAME= "Household_Profile";

    /**
     * Id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert and never reuses a
     * value, even after the highest row is deleted.
     */
    public  static final String Id= "Id";
    public  static final String Swachhagrahi_Id= "Swachhagrahi_Id";
    /**
     * Id_on_server is nullable, so a row can be inserted with no server id.
     */
    public static final String Id_on_server = "Id_on_server";
    public  static final String GP_Id= "GP_Id";
    public  static final String Ward_Id= "Ward_Id";
    public  static final String Village_Id= "Village_Id";
    public  static final String Samagra_Family_Id= "Samagra_Family_Id";
    public  static final String House_number= "House_number";
    public  static final String Family_Head_Name= "Family_Head_Name";
    public  static final String Family_Head_Mobile_No = "Family_Head_Mobile_No";
    public  static final String Profession_Id= "Profession_Id";
    public  static final String Annual_Family_Income= "Annual_Family_Income";
    public  static final String Household_type_id= "Household_type_id";
    /**
     * SQLite has no boolean storage class; a BOOLEAN column takes NUMERIC affinity and holds
     * values such as 0 and 1.
     */
    public  static final String Is_Having_Agriculture_land= "Is_Having_Agriculture_land";
    public  static final String Land_Area= "Land_Area";
    public  static final String Image_Path= "Image_Path";
    /**
     * Lat and Lon are declared INTEGER; under SQLite affinity a fractional value such as 23.25
     * stays REAL, while 23.0 is stored as the integer 23.
     */
    public  static final String Lat= "Lat";
    public  static final String Lon= "Lon";
    public  static final String IMEI= "IMEI";
    public  static final String Crud_By = "Crud_By";
    public  static final String Insert_On= "Insert_On";
    public  static final String Is_Uploaded= "Is_Uploaded";

    /**
     * Swachhagrahi_Id is the only column declared NOT NULL; every other column may be null, so a
     * row carrying only that value and an auto-assigned Id is accepted.
     */
    public  static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + Id  +" INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Swachhagrahi_Id + " INTEGER NOT NULL, "
            + Id_on_server + " INTEGER, "
            + GP_Id  +" INTEGER, "
            + Ward_Id +" INTEGER, "
            + Village_Id + " INTEGER, "
            + Samagra_Family_Id   +" INTEGER, "
            + House_number +" TEXT, "
            + Family_Head_Name + " TEXT, "
            + Family_Head_Mobile_No   +" TEXT, "
            + Profession_Id  +" INTEGER, "
            + Annual_Family_Income  +" INTEGER, "
            + Household_type_id  +" INTEGER, "
            + Is_Having_Agriculture_land + " BOOLEAN, "
            + Land_Area  +" INTEGER, "
            + Image_Path  +" TEXT, "
            + Lat +" INTEGER, "
            +Lon + " INTEGER, "
            +IMEI +" TEXT, "
            + Crud_By  +" TEXT, "
            +Insert_On + " INTEGER, "
            +Is_Uploaded +" BOOLEAN "

            + ")";

}
