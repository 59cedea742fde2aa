/*
 * Stores a Last_Sync string per village in download_status_pending_verification. getDetail looks
 * up a village's row and returns its ID, which update and isAlreadyExist match on. insert adds a
 * new row without checking for an existing one.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.DownloadStatusPendingVerification;

public class DownloadStatusPendingVerificationDAO {
    public static DownloadStatusPendingVerificationDAO sInstance = null;

    /**
     * Creates the single instance on the first call and returns it on later calls.
     */
    public static DownloadStatusPendingVerificationDAO getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadStatusPendingVerificationDAO();
        }
        return sInstance;
    }

    /**
     * Adds a new row on each call, even when the village already has one, and leaves the ID column
     * unset. Returns true whenever no exception is thrown, whatever row id insert returns.
     */
    public boolean insert(Context context, String lastSyncDate, int villageId) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Last_Sync", lastSyncDate);
            contentValues.put("Village_ID", villageId);
            database.insert("download_status_pending_verification", null, contentValues);
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rewrites Last_Sync on the row with this ID, as returned by getDetail. Returns the number of
     * rows changed, which is 0 when the ID is absent.
     */
    public int update(Context context, int id, String lastSyncDate) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Last_Sync", lastSyncDate);
        int count = db.update("download_status_pending_verification", contentValues, "ID = ?", new String[]{String.valueOf(id)});
        return count;
    }

    /**
     * Looks up by row ID, not by village, so it tells whether a row returned earlier by getDetail
     * is still present.
     */
    public boolean isAlreadyExist(Context context, int id) {
        boolean status = false;

        String selectQuery = "SELECT * FROM download_status_pending_verification WHERE ID=" + id;

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Returns null when the village has no row, and otherwise the first row the cursor yields.
     * When a village has several rows the query sets no order, so which one comes back is not
     * fixed. Only ID and Last_Sync are filled in.
     */
    public DownloadStatusPendingVerification getDetail(Context context, int villageId) {
        String selectQuery = "SELECT * FROM download_status_pending_verification WHERE "
                + "Village_ID=" + villageId;

        DownloadStatusPendingVerification data = null;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            data = new DownloadStatusPendingVerification();
            data.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            data.setLastSyncDate(cursor.getString(cursor.getColumnIndex("Last_Sync")));
        }
        cursor.close();
        databaseHandler.closeDB();
        return data;
    }

    /**
     * Clears every village's row, after which getDetail returns null for every village.
     */
    public void deleteAll(Context context) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.execSQL("delete from download_status_pending_verification");
        databaseHandler.closeDB();
    }
}
