/*
 * Defines a SQLite lookup table of tax agreement options, each with an integer id key and a text
 * name, along with its CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class TaxTable
{
    public static final String TABLE_NAME="Msr_Tax_Agreement";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT "+
            ")";

}
