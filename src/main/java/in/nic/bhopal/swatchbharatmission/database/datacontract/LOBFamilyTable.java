/*
 * Holds the SQLite table name and column names for LOB families. The column keys are the same
 * strings as in LOBFamilyForPhotoTable, so one set of column values fits either table. This class
 * holds no CREATE statement or column types.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class LOBFamilyTable
{
    public static final String TABLE_NAME="LOB_families";

    public static final String LOB_FAMILY_ID="LOB_Family_Id";
    public static final String Village_Id="Village_Id";
    public static final String Swachhagrahi_Id="Swachhagrahi_Id";
    public static final String Family_Id="Family_Id";
    public static final String Family_Head_Name="Family_Head_Name";
    public static final String FH_Name="FH_Name";
    public static final String Is_BPL="Is_BPL";
    public static final String BPL_No="BPL_No";
    public static final String Mobile_Number="Mobile_Number";
    public static final String Aadhaar_No="Aadhaar_No";
}
