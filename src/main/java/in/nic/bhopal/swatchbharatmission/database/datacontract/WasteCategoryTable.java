/*
 * Defines a SQLite lookup table of waste categories, each with an integer id key and a text name,
 * plus the statement that creates it.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class WasteCategoryTable
{
    public static final String TABLE_NAME="Msr_Waste_Categories";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT "+
            ")";

}
