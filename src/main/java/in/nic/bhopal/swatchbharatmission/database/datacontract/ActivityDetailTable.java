/*
 * Names the Activity_details table and its eight column keys as string constants for building
 * queries; no CREATE statement is built from them here.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ActivityDetailTable {
    public static final String TABLE_NAME = "Activity_details";
    public static final String Activity_Id = "Activity_Id";
    public static final String Activity_DATE = "Activity_DATE";
    public static final String Activity_Type = "Activity_Type";
    public static final String Activity_Name = "Activity_Name";
    public static final String Venue = "Venue";
    public static final String Village_Id = "Village_Id";
    public static final String Participants = "Participants";
    public static final String Catagory_Id = "Catagory_Id";


}
