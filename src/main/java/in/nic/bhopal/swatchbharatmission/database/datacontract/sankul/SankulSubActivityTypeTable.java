/*
 * Defines a lookup table keyed by id whose Activity_Type_ID column holds an activity type id. The
 * schema declares no foreign key, so that link is not checked by the database.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulSubActivityTypeTable {
    public static final String TABLE_NAME="Sankul_SubActivity_Type";
    public static final String ID="id";
    public static final String Name="name";
    public static final String Activity_Type_ID="Activity_Type_ID";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY, "
            +Name+" TEXT, "
            +Activity_Type_ID+" INTEGER "
            +")";
}
