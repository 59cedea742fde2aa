/*
 * Defines a SQLite lookup table of offender count options, with its column names and CREATE
 * statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ODFOffenderCountTable
{
    public static final String TABLE_NAME="ODF_offender_counts";

    public static final String ID="id";
    public static final String Name="name";
    public static final String Is_ACTIVE="Is_active";

    /**
     * Builds: CREATE TABLE ODF_offender_counts(id INTEGER PRIMARY KEY, name TEXT, Is_active
     * BOOLEAN ), in which id aliases the rowid.
     */
    public static final String CREATE_ODF_OFFENDER_COUNT_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT, "+
                    Is_ACTIVE+" BOOLEAN "+
                    ")";

}
