/*
 * Defines a SQLite table of villages, each with an id key, a name and a gp_id column.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class SwachataMitraVillageTable
{
    public static final String TABLE_NAME="Swachata_Mitra_Village";

    public static final String ID="id";
    public static final String Name="name";
    public static final String GP_ID="gp_id";

    /**
     * gp_id may be NULL and is not declared as a foreign key to Swachata_Mitra_GP.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER PRIMARY KEY, "+
                    Name+" TEXT, "+
                    GP_ID+" INTEGER "+
                    ")";

}
