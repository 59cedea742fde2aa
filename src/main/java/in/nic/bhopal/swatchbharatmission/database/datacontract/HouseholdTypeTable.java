/*
 * Defines the household-type lookup table and its CREATE statement.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class HouseholdTypeTable {
    public static final String TABLE_NAME = "Msr_Household_Types";
    public static final String ID = "id";
    public static final String Name = "name";

    /**
     * ID is the INTEGER PRIMARY KEY, so a plain insert of a duplicate id fails.
     */
    public static final String CREATE_TABLE =  "CREATE TABLE " + TABLE_NAME + "("
            + ID + " INTEGER PRIMARY KEY, "
            + Name + " TEXT "

            + ")";

}
