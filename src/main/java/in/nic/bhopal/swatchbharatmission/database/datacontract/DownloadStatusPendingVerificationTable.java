/*
 * Defines a three-column table: an integer ID key, a required Village_ID and a free-text Last_Sync
 * value.
 */
package in.nic.bhopal.swatchbharatmission.database.datacontract;

public abstract class DownloadStatusPendingVerificationTable {
    public  static final String TABLE_NAME= "download_status_pending_verification";
    public  static final String ID= "ID";
    public  static final String Village_ID= "Village_ID";
    public  static final String Last_Sync= "Last_Sync";

    /**
     * Village_ID is NOT NULL, so an insert that leaves it out fails, while Last_Sync may be null.
     */
    public  static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME+ "("
            + ID  +" INTEGER PRIMARY KEY, "
            + Village_ID +" INTEGER NOT NULL, "
            + Last_Sync + " TEXT "

            + ")";
}
