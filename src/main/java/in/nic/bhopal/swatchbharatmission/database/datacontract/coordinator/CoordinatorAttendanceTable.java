/*
 * Defines the local table that stores coordinator attendance records: one public constant per
 * column name plus CREATE_TABLE, a single SQL statement built from those same constants, so the
 * names used in queries match the schema. The class is abstract and holds only static strings.
 * Nothing here runs SQL, so CREATE_TABLE must be executed against the database before the column
 * names can be used.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.coordinator;

public abstract class CoordinatorAttendanceTable {
        public static final String TABLE_NAME="coordinator_attendance";
        public static final String coordinatorId="coordinatorId";
        public static final String districtId="districtId";
        public static final String blockId="blockId";
        public static final String gpId="gpId";
        public static final String villageId="villageId";
        public static final String villageName="villageName";
        public static final String attendanceDate="attendanceDate";
        public static final String checkInTime="checkInTime";
        public static final String checkOutTime="checkOutTime";
        public static final String activityDetail="activityDetail";
        public static final String lat="lat";
        public static final String lon="lon";
        public static final String IMEI="IMEI";
        public static final String IP_Address="IP_Address";
        public static final String Crud_By="Crud_By";
        public static final String Insert_On="Insert_On";
        public static final String Is_Uploaded="Is_Uploaded";
        /**
         * Only checkOutTime and activityDetail are nullable, so a row can be inserted before those
         * values are known. The composite key rejects a second row with the same coordinatorId,
         * villageId and attendanceDate, for example 7, 42 and the same date string.
         */
        public static final String CREATE_TABLE=
                "CREATE TABLE "+TABLE_NAME+"("
                        +coordinatorId +" INTEGER NOT NULL, "
                        +districtId+" INTEGER NOT NULL, "
                        +blockId+" INTEGER NOT NULL, "
                        +gpId+" INTEGER NOT NULL, "
                        +villageId+" INTEGER NOT NULL, "
                        +villageName+" TEXT NOT NULL, "
                        +attendanceDate+" TEXT NOT NULL, "
                        +checkInTime+" TEXT NOT NULL, "
                        +checkOutTime+" TEXT, "
                        +activityDetail+" TEXT, "
                        +lat+" INTEGER NOT NULL, "
                        +lon+" INTEGER NOT NULL, "
                        +IMEI+" TEXT NOT NULL, "
                        +IP_Address+" TEXT NOT NULL, "
                        +Crud_By+" TEXT NOT NULL, "
                        +Insert_On+" INTEGER NOT NULL, "
                        +Is_Uploaded+" BOOLEAN NOT NULL, "
                        + " PRIMARY KEY ( "+coordinatorId +" , " +villageId+" , " +attendanceDate+" ) "
                        +")";
}
