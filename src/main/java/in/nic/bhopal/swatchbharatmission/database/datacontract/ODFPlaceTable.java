/*
 * Defines a SQLite lookup table of ODF place options, with its column names and the CREATE
 * statement that uses them.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ODFPlaceTable
{
    public static final String TABLE_NAME="ODF_places";

    public static final String ID="id";
    public static final String Name="name";
    public static final String Is_ACTIVE="Is_active";

    /**
     * SQLite gives a BOOLEAN column NUMERIC affinity, so the flag is stored as a number, with 1
     * and 0 as the usual values.
     */
    public static final String CREATE_ODF_PLACE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
            ID+" INTEGER PRIMARY KEY, "+
            Name+" TEXT, "+
            Is_ACTIVE+" BOOLEAN "+
            ")";

}
