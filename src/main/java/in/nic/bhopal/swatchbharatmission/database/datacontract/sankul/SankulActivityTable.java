/*
 * Holds the column names and the table-creation SQL for sankul activity records, each concatenated
 * into CREATE_TABLE so the schema and any query that reuses these constants use identical names.
 * Every column is NOT NULL, including remark and Activity_Photo, so an insert must supply all
 * thirteen values.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulActivityTable {
    public static final String TABLE_NAME = "sankul_activity";
    public static final String sankulId = "sankulId";
    public static final String villageId = "villageId";
    public static final String villageName = "villageName";
    public static final String activityDate = "activityDate";
    public static final String remark = "remark";
    public static final String activityTypeId = "activityTypeId";
    public static final String subActivityTypeId = "subActivityTypeId";
    public static final String IMEI = "IMEI";
    public static final String IP_Address = "IP_Address";
    public static final String Crud_By = "Crud_By";
    public static final String Insert_On = "Insert_On";
    public static final String Is_Uploaded = "Is_Uploaded";
    public static final String Activity_Photo = "Activity_Photo";
    /**
     * The primary key spans five columns, so one sankul may log several activities for the same
     * village and date as long as the activity type or sub-activity type differs. Repeating all
     * five values, for example type 3 and sub-type 8 twice on one date, is rejected.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + sankulId + " INTEGER NOT NULL, "
                    + villageId + " INTEGER NOT NULL, "
                    + villageName + " TEXT NOT NULL, "
                    + activityDate + " TEXT NOT NULL, "
                    + remark + " TEXT NOT NULL, "
                    + activityTypeId + " INTEGER NOT NULL, "
                    + subActivityTypeId + " INTEGER NOT NULL, "
                    + IMEI + " TEXT NOT NULL, "
                    + IP_Address + " TEXT NOT NULL, "
                    + Crud_By + " TEXT NOT NULL, "
                    + Insert_On + " INTEGER NOT NULL, "
                    + Is_Uploaded + " BOOLEAN NOT NULL, "
                    + Activity_Photo + " TEXT NOT NULL, "
                    + " PRIMARY KEY ( "
                    + sankulId + " , "
                    + villageId + " , "
                    + activityTypeId + " , "
                    + subActivityTypeId + " , "
                    + activityDate + " ) "
                    + ")";
}
