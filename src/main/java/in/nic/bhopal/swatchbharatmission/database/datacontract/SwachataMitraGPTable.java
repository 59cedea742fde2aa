/*
 * Defines a SQLite lookup table of GP entries, each with an integer id key and a name, together
 * with the statement that creates it.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class SwachataMitraGPTable
{
    public static final String TABLE_NAME="Swachata_Mitra_GP";

    public static final String ID="id";
    public static final String Name="name";

    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
            ID+" INTEGER PRIMARY KEY, "+
            Name+" TEXT "+
            ")";

}
