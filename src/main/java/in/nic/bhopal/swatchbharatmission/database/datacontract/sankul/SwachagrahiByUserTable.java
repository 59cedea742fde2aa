/*
 * Defines a table of id, name and User_ID in which id alone is the primary key, so each id appears
 * only once whatever its User_ID.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SwachagrahiByUserTable {
    public static final String TABLE_NAME="SwachagrahisByUser";
    public static final String ID="id";
    public static final String Name="name";
    public static final String User_ID="User_ID";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY, "
            +Name+" TEXT, "
            +User_ID+" INTEGER "
            +")";
}
