/*
 * Names the disposal-type lookup table and its columns, and builds its CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class DisposalTypeTable {
    public static final String TABLE_NAME = "Msr_Disposal_Type";
    public static final String ID = "id";
    public static final String WASTE_CATEGORY_ID = "waste_category_id";
    public static final String Name = "name";
    /**
     * The key is the pair (id, waste_category_id), so one id may repeat under different waste
     * categories, while a plain insert of a repeated pair is rejected.
     */
    public static final String CREATE_TABLE =  "CREATE TABLE " + TABLE_NAME + "("
            + ID + " INTEGER, "
            +WASTE_CATEGORY_ID + " INTEGER, "
            + Name + " TEXT, "

            + "PRIMARY KEY ( " +ID+", "
            +WASTE_CATEGORY_ID+" )"
            + ")";

}
