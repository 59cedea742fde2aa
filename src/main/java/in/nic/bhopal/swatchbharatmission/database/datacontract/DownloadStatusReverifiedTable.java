/*
 * Defines a table with the same three columns as download_status_pending_verification and a
 * different name, so a query built with the wrong TABLE_NAME still runs, against the other table.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class DownloadStatusReverifiedTable {
    public  static final String TABLE_NAME= "download_status_reverified";
    public  static final String ID= "ID";
    public  static final String Village_ID= "Village_ID";
    public  static final String Last_Sync= "Last_Sync";

    /**
     * ID is an INTEGER PRIMARY KEY, so an insert without it gets the next rowid from SQLite.
     */
    public  static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + ID  +" INTEGER PRIMARY KEY, "
            + Village_ID +" INTEGER NOT NULL, "
            + Last_Sync + " TEXT "

            + ")";
}
