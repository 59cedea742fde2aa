/*
 * Defines a lookup table of id and name, with id as the INTEGER PRIMARY KEY and name left
 * nullable.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulGPTable {
    public static final String TABLE_NAME="Sankul_GP";
    public static final String ID="id";
    public static final String Name="name";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY, "
            +Name+" TEXT "
            +")";
}
