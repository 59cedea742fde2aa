/*
 * Defines the institution meeting table: its column keys and a CREATE statement written as a
 * literal string rather than built from the keys. The literal repeats the table and column names,
 * so renaming a constant does not change the schema, and the two must be edited together.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class InstitutionMeetingTable {
    public static final String TABLE_NAME = "institution_meeting";
    public static final String Id = "Id";
    public static final String Swachhagrahi_Id = "Swachhagrahi_Id";
    public static final String Id_on_server = "Id_on_server";
    public static final String Institution_Id= "Institution_Id";
    public static final String Meeting_Date_Time="Meeting_Date_Time";
    public static final String Is_Male_Toilet_Available="Is_Male_Toilet_Available";
    public static final String Male_Toilet_Status_Id="Male_Toilet_Status_Id";
    public static final String Is_Female_Toilet_Available="Is_Female_Toilet_Available";
    public static final String Female_Toilet_Status_Id="Female_Toilet_Status_Id";
    public static final String hand_wash_status_id="hand_wash_status_id";
    public static final String hygiene_Awareless_level_id="hygiene_Awareless_level_id";
    public static final String Photo_type_id="Photo_type_id";
    /**
     * Image_Path, lat and lon are NOT NULL in the schema, so every meeting row needs a photo path
     * and coordinates.
     */
    public static final String Image_Path = "Image_Path";
    public static final String lat = "lat";
    public static final String lon = "lon";
    public static final String IMEI="IMEI";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On= "Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";

    /**
     * The literal types Is_Male_Toilet_Available as TEXT and Is_Female_Toilet_Available as
     * INTEGER. It types Female_Toilet_Status_Id, hand_wash_status_id and
     * hygiene_Awareless_level_id as TEXT. SQLite applies each column's affinity on insert, so an
     * integer 2 written to a TEXT column is stored and read back as the text "2".
     */
    public static final String CREATE_TABLE_INSTITUTION_MEETING = "CREATE TABLE institution_meeting(Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "Swachhagrahi_Id INTEGER NOT NULL, " +
            "Id_on_server INTEGER, " +
            "Institution_Id INTEGER NOT NULL, " +
            "Meeting_Date_Time INTEGER NOT NULL, " +
            "Is_Male_Toilet_Available TEXT, " +
            "Male_Toilet_Status_Id INTEGER NOT NULL, " +
            "Is_Female_Toilet_Available INTEGER, " +
            "Female_Toilet_Status_Id TEXT, " +
            "hand_wash_status_id TEXT, " +
            "hygiene_Awareless_level_id TEXT, " +
            "Photo_type_id INTEGER NOT NULL, " +
            "Image_Path TEXT NOT NULL, " +
            "lat INTEGER NOT NULL, " +
            "lon INTEGER NOT NULL, " +
            "IMEI TEXT NOT NULL, " +
            "Crud_By TEXT NOT NULL, " +
            "Insert_On INTEGER NOT NULL, " +
            "Is_Uploaded BOOLEAN NOT NULL )";
}
