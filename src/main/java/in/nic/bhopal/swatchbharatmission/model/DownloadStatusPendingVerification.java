/*
 * Holds an int id with a last-sync date kept as a String; nothing here parses it or checks its
 * format.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class DownloadStatusPendingVerification {

    private int id;
    private String lastSyncDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }
}
