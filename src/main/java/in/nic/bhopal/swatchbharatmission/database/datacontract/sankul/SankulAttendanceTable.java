/*
 * Holds the column names and CREATE_TABLE for sankul attendance, built by concatenating the same
 * constants that callers use for column access. It follows the coordinator attendance layout but
 * has no districtId, blockId, gpId or activityDetail columns.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulAttendanceTable {
    public static final String TABLE_NAME="sankul_attendance";
    public static final String sankulId="sankulId";
    public static final String villageId="villageId";
    public static final String villageName="villageName";
    public static final String attendanceDate="attendanceDate";
    public static final String checkInTime="checkInTime";
    public static final String checkOutTime="checkOutTime";
    public static final String lat="lat";
    public static final String lon="lon";
    public static final String IMEI="IMEI";
    public static final String IP_Address="IP_Address";
    public static final String Crud_By="Crud_By";
    public static final String Insert_On="Insert_On";
    public static final String Is_Uploaded="Is_Uploaded";
    /**
     * checkOutTime is the one nullable column, so a row can be stored with only a check-in time.
     * The key on sankulId, villageId and attendanceDate allows at most one row per sankul, village
     * and date.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("
                    +sankulId +" INTEGER NOT NULL, "
                    +villageId+" INTEGER NOT NULL, "
                    +villageName+" TEXT NOT NULL, "
                    +attendanceDate+" TEXT NOT NULL, "
                    +checkInTime+" TEXT NOT NULL, "
                    +checkOutTime+" TEXT, "
                    +lat+" INTEGER NOT NULL, "
                    +lon+" INTEGER NOT NULL, "
                    +IMEI+" TEXT NOT NULL, "
                    +IP_Address+" TEXT NOT NULL, "
                    +Crud_By+" TEXT NOT NULL, "
                    +Insert_On+" INTEGER NOT NULL, "
                    +Is_Uploaded+" BOOLEAN NOT NULL, "
                    + " PRIMARY KEY ( "+sankulId +" , " +villageId+" , " +attendanceDate+" ) "
                    +")";
}
