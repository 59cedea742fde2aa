/*
 * Defines a two-column lookup table in which id is the INTEGER PRIMARY KEY and name is an optional
 * TEXT label.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulActivityTypeTable {
    public static final String TABLE_NAME="Sankul_Activity_Type";
    public static final String ID="id";
    public static final String Name="name";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY, "
            +Name+" TEXT "
            +")";
}
