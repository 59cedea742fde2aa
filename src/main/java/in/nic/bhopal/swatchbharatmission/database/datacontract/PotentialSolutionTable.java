/*
 * Defines a SQLite table of potential solutions listed per waste category, with its column names
 * and CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class PotentialSolutionTable
{
    public static final String TABLE_NAME="Msr_Potential_Solutions";

    public static final String ID="id";
    public static final String WASTE_CATEGORY_ID="waste_category_id";
    public static final String Name="name";

    /**
     * The key (id, waste_category_id) lets the same solution id appear under different categories,
     * for example (1, 2) and (1, 3), but never the same pair twice.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER, "+
                    WASTE_CATEGORY_ID+" INTEGER, "+
                    Name+" TEXT, "+

                    "PRIMARY KEY ( "+ID+", "+WASTE_CATEGORY_ID+" )"+
                    ")";

}
