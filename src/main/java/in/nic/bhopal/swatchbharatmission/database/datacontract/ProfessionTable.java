/*
 * Defines a SQLite lookup table of professions, keyed by an integer id that aliases the rowid,
 * with a text name and its CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ProfessionTable
{
    public static final String TABLE_NAME="Msr_Professions";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT "+
            ")";

}
