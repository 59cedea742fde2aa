/*
 * Defines a village lookup table keyed by id, with nullable name, Latitude, Longitude and gp_id
 * columns. The constant GP_ID holds the lower-case column name gp_id.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract.sankul;

public abstract class SankulVillageTable {
    public static final String TABLE_NAME="Sankul_Village";
    public static final String ID="id";
    public static final String Name="name";
    public static final String Latitude="Latitude";
    public static final String Longitude="Longitude";
    public static final String GP_ID="gp_id";
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY, "
            +Name+" TEXT, "
            +Latitude+" INTEGER, "
            +Longitude+" INTEGER, "
            +GP_ID+" INTEGER "
            +")";
}
