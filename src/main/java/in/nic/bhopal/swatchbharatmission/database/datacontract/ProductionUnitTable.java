/*
 * Defines a SQLite lookup table of production units, each with an integer id key and a text name,
 * plus the CREATE statement for it.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class ProductionUnitTable
{
    public static final String TABLE_NAME="Msr_Production_Unit";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT "+
            ")";

}
