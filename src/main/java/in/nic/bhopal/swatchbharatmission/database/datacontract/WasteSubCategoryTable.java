/*
 * Defines a SQLite table of waste sub-categories, each tied to a waste category id.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class WasteSubCategoryTable
{
    public static final String TABLE_NAME="Msr_Waste_Sub_Categories";

    public static final String ID="id";
    public static final String WASTE_CATEGORY_ID="waste_category_id";
    public static final String Name="name";

    /**
     * The key (id, waste_category_id) means a sub-category id only needs to be unique within one
     * category, so (1, 2) and (1, 4) can both exist.
     */
    public static final String CREATE_TABLE=
            "CREATE TABLE "+TABLE_NAME+"("+
                    ID+" INTEGER, "+
                    WASTE_CATEGORY_ID+" INTEGER, "+
                    Name+" TEXT, "+

                    "PRIMARY KEY ( "+ID+", "+WASTE_CATEGORY_ID+" )"+
                    ")";

}
