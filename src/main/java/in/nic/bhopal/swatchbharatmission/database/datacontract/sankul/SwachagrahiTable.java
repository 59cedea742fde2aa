/*
 * Defines a table whose primary key is id together with Village_ID, so the same id can appear once
 * per village, unlike the table keyed on id alone.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SwachagrahiTable {
    public static final String TABLE_NAME="Swachagrahis";
    public static final String ID="id";
    public static final String Name="name";
    public static final String User_ID="User_ID";
    public static final String Village_ID="Village_ID";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER , "
            +Name+" TEXT, "
            +User_ID+" INTEGER, "
            +Village_ID+" INTEGER, "
            +" PRIMARY KEY ( "
            +ID+" , " +Village_ID+" ) "
            +")";
}
