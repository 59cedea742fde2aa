/*
 * Holds the SQLite table and column names for institution sub-types: id, name and Is_active, plus
 * an institute_id column.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class InstitutionSubTypeTable
{
    public static final String TABLE_NAME="institution_sub_type";
    public static final String ID="id";
    public static final String Name="name";
    public static final String Is_ACTIVE="Is_active";
    public static final String INSTITUTE_ID="institute_id";
}
