/*
 * Keeps a per-village last-sync record in the download_status_reverified table, read and written
 * through the shared DatabaseHandler. A caller can fetch a village's row with getDetail, which
 * hands back the row ID and Last_Sync. It can then pass that ID to update to move the sync date
 * forward, or call insert when getDetail gives null. deleteAll empties the table.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.DownloadStatusPendingVerification;

public class DownloadStatusReverifiedDAO {
    public static DownloadStatusReverifiedDAO sInstance;

    /**
     * Creates the single instance on the first call and reuses it after that; the object keeps no
     * fields, so each method works only from the Context and arguments it is given.
     */
    public static DownloadStatusReverifiedDAO getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadStatusReverifiedDAO();
        }
        return sInstance;
    }

    /**
     * Adds a row without looking for an existing one for the village; getDetail is the lookup for
     * that. True means only that no exception escaped, since the row id returned by
     * SQLiteDatabase.insert is not examined.
     */
    public boolean insert(Context c, String lastSyncDate, int villageId) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(c);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("Last_Sync", lastSyncDate);
            contentValues.put("Village_ID", villageId);

            sqLiteDatabase.insert("download_status_reverified", null, contentValues);
            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches on the row ID rather than the village and returns how many rows changed, so 0 means
     * no row has that ID.
     */
    public int update(Context context,int id,String lastSyncDate) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Last_Sync", lastSyncDate);
        return database.update("download_status_reverified", values, "ID = ?", new String[]{String.valueOf(id)} );
    }

    /**
     * Tests the ID column, the same key that update uses; the cursor is only counted, not read.
     */
    public boolean isAlreadyExist(Context c, int profileID) {
        String query = "SELECT * FROM download_status_reverified WHERE ID=" + profileID;
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns null when no row has this village ID; if several do, only the first row the cursor
     * yields is used. Village_ID itself is not copied into the result.
     */
    public DownloadStatusPendingVerification getDetail(Context c, int villageID) {
        String query = "SELECT * FROM download_status_reverified WHERE Village_ID=" + villageID;
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        DownloadStatusPendingVerification obj = null;
        if (cursor.moveToFirst()) {
            obj = new DownloadStatusPendingVerification();

            obj.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            obj.setLastSyncDate(cursor.getString(cursor.getColumnIndex("Last_Sync")));
        }
        cursor.close();
        db.closeDB();
        return obj;
    }


    public void deleteAll(Context c) {
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String delete = "delete from download_status_reverified";
        sqLiteDatabase.execSQL(delete);
        db.closeDB();
    }
}
