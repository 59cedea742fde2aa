/*
 * Stores and reads sankul activity records in the local SQLite table sankul_activity, using the
 * shared DatabaseHandler for the given Context. Records are written one at a time or as a batch,
 * with Is_Uploaded taken from each model. getUploadPendingList then returns one sankulId's rows
 * whose flag is still 0. update rewrites only that flag on rows matching five key columns:
 * sankulId, villageId, activityDate, activityTypeId and subActivityTypeId. isAlreadyExist tests
 * the same five columns, so its answer and update's match agree on what counts as the same record.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every method takes a Context and reaches the database through
 * DatabaseHandler.getInstance.
 */
public class SankulActivityDAO {
    /**
     * Set by the first getInstance call and returned unchanged after that; the constructor is
     * public, so other instances can still be created directly.
     */
    public static SankulActivityDAO sInstance;

    public SankulActivityDAO() {
    }

    /**
     * Creates the shared instance on the first call only; later calls return the same object.
     */
    public static SankulActivityDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulActivityDAO();
        }

        return sInstance;
    }

    /**
     * Writes one row and returns false only when an exception is thrown. A true result means no
     * exception occurred; the row id that insert returns is not checked.
     */
    public boolean insert(Context mContext, SankulActivity sankulActivity) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("sankulId", sankulActivity.getSankulId());
            values.put("villageId", sankulActivity.getVillageId());
            values.put("villageName", sankulActivity.getVillageName());
            values.put("activityDate", sankulActivity.getActivityDate());
            values.put("remark", sankulActivity.getRemark());
            values.put("activityTypeId", sankulActivity.getActivityTypeId());
            values.put("subActivityTypeId", sankulActivity.getSubActivityTypeId());
            values.put("IMEI", sankulActivity.getImei());
            values.put("IP_Address", sankulActivity.getIpAddress());
            values.put("Crud_By", sankulActivity.getCrudBy());
            values.put("Insert_On", sankulActivity.getInsertOn());
            // ContentValues keeps the boolean, and it lands in SQLite as 1 or 0, which is what the
            // Is_Uploaded=0 filter and the getInt(...) > 0 read rely on.
            values.put("Is_Uploaded", sankulActivity.isUploaded());
            values.put("Activity_Photo", sankulActivity.getActivityPhoto());

            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a row
            // that is not stored still leads to a true result here.
            db.insert("sankul_activity", null, values);
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Writes the whole list inside one transaction, with the same column mapping as the single-row
     * insert. An empty list commits nothing and still returns true.
     */
    public boolean insert(Context mContext, List<SankulActivity> listSankulActivity) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            // Grouping the inserts lets SQLite commit them together instead of once per row.
            db.beginTransaction();
            ContentValues values;
            for (SankulActivity sankulActivity : listSankulActivity) {
                values = new ContentValues();
                values.put("sankulId", sankulActivity.getSankulId());
                values.put("villageId", sankulActivity.getVillageId());
                values.put("villageName", sankulActivity.getVillageName());
                values.put("activityDate", sankulActivity.getActivityDate());
                values.put("remark", sankulActivity.getRemark());
                values.put("activityTypeId", sankulActivity.getActivityTypeId());
                values.put("subActivityTypeId", sankulActivity.getSubActivityTypeId());
                values.put("IMEI", sankulActivity.getImei());
                values.put("IP_Address", sankulActivity.getIpAddress());
                values.put("Crud_By", sankulActivity.getCrudBy());
                values.put("Insert_On", sankulActivity.getInsertOn());
                values.put("Is_Uploaded", sankulActivity.isUploaded());
                values.put("Activity_Photo", sankulActivity.getActivityPhoto());

                db.insert("sankul_activity", null, values);
            }

            // Marks the transaction for commit; without this call, endTransaction would roll back
            // every insert in the loop.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Changes only Is_Uploaded, leaving the other columns as stored. Returns the number of rows
     * matched, for example 0 when no row has these five key values. The database is left open.
     */
    public int update(Context mContext, SankulActivity sankulActivity) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", sankulActivity.isUploaded());

        // All five keys are bound as strings through String.valueOf, and SQLite compares them with
        // the stored columns, so they must equal the values saved at insert time.
        return db.update("sankul_activity", values, "sankulId = ? AND villageId = ? AND activityDate = ? AND activityTypeId = ? AND subActivityTypeId = ?", new String[] { String.valueOf(sankulActivity.getSankulId()), String.valueOf(sankulActivity.getVillageId()), String.valueOf(sankulActivity.getActivityDate()), String.valueOf(sankulActivity.getActivityTypeId()), String.valueOf(sankulActivity.getSubActivityTypeId()) });
    }

    /**
     * Returns true when at least one row has the same sankulId, villageId, activityDate,
     * activityTypeId and subActivityTypeId as the given record.
     */
    public boolean isAlreadyExist(Context mContext, SankulActivity sankulActivity) {
        // The four integer ids are written into the SQL text, and only activityDate is passed as
        // the ? argument.
        String query = "SELECT * FROM sankul_activity WHERE sankulId=" + sankulActivity.getSankulId() + " AND villageId=" + sankulActivity.getVillageId() + " AND activityDate=?"
                + " AND activityTypeId=" + sankulActivity.getActivityTypeId() + " AND subActivityTypeId=" + sankulActivity.getSubActivityTypeId();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(sankulActivity.getActivityDate()) });
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Builds one SankulActivity per row of the given sankulId whose Is_Uploaded is 0. The list is
     * empty when no such row exists.
     */
    public List<SankulActivity> getUploadPendingList(Context mContext, int sankulId) {
        String query = "SELECT * FROM sankul_activity WHERE sankulId=" + sankulId + " AND Is_Uploaded=0";
        List<SankulActivity> listSankulActivity = new ArrayList<>();

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        SankulActivity sankulActivity;
        // moveToFirst is false for an empty result, which skips the do-while so that no object is
        // built from a cursor with no row.
        if (cursor.moveToFirst()) {
            do {
                sankulActivity = new SankulActivity();
                sankulActivity.setSankulId(cursor.getInt(cursor.getColumnIndex("sankulId")));
                sankulActivity.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
                sankulActivity.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
                sankulActivity.setActivityDate(cursor.getString(cursor.getColumnIndex("activityDate")));
                sankulActivity.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("activityTypeId")));
                sankulActivity.setSubActivityTypeId(cursor.getInt(cursor.getColumnIndex("subActivityTypeId")));
                sankulActivity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                sankulActivity.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                sankulActivity.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
                sankulActivity.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                sankulActivity.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                // Turns the stored 1/0 back into a boolean: 1 gives true, 0 gives false.
                sankulActivity.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                sankulActivity.setActivityPhoto(cursor.getString(cursor.getColumnIndex("Activity_Photo")));

                listSankulActivity.add(sankulActivity);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Closes through the handler after the cursor is released, so that the returned list no
        // longer depends on the database.
        databaseHandler.closeDB();
        return listSankulActivity;
    }
}
