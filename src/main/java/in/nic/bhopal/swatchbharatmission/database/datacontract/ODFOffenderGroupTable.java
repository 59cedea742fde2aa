/*
 * Defines a SQLite lookup table of offender group options, with the same three-column shape as the
 * count and place tables.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ODFOffenderGroupTable
{
    public static final String TABLE_NAME="ODF_offender_groups";

    public static final String ID="id";
    public static final String Name="name";
    public static final String Is_ACTIVE="Is_active";

    /**
     * Because id is INTEGER PRIMARY KEY, it aliases the rowid, so a row inserted without an id
     * gets the next free integer.
     */
    public static final String CREATE_ODF_OFFENDER_GROUP_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                ID+" INTEGER PRIMARY KEY, "+
                Name+" TEXT, "+
                Is_ACTIVE+" BOOLEAN "+
            ")";

}
