/*
 * Caches activity detail rows in Activity_details, each tied to an activity, a village, a category
 * and a date. Rows are written singly or as a batch, checked for by activity id plus village,
 * rewritten by activity id, and read back or removed for one village, category and date range.
 * getList and deleteAll build the same filter, so a range that is listed is the same range that
 * gets deleted. Every method gets the database through DatabaseHandler.getInstance(context).
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ActivityDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields beyond the shared instance.
 */
public class ActivityDetailDAO {
    public static ActivityDetailDAO sInstance = null;

    /**
     * Creates the single instance on the first call and returns it on later calls.
     */
    public static ActivityDetailDAO getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityDetailDAO();
        }
        return sInstance;
    }

    /**
     * Wraps all inserts in one transaction, so the batch commits together because
     * setTransactionSuccessful runs before endTransaction. Without that call, endTransaction would
     * roll every row back. An empty list commits nothing and still returns true.
     */
    public boolean insert(Context context, List<ActivityDetail> lstData) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            database.beginTransaction();
            for (ActivityDetail data : lstData) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("Activity_Id", data.getActivityId());
                contentValues.put("Catagory_Id", data.getCatagoryId());
                contentValues.put("Village_Id", data.getVillageId());
                contentValues.put("Activity_Name", data.getActivityName());
                contentValues.put("Activity_Type", data.getActivityType());
                contentValues.put("Venue", data.getVenue());
                contentValues.put("Participants", data.getParticipants());
                contentValues.put("Activity_DATE", data.getActivityDate());
                // When SQLite rejects a row, insert returns -1 instead of throwing, so the loop
                // carries on and the other rows still commit.
                database.insert("Activity_details", null, contentValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same column mapping as the batch form, but for one row and without a transaction.
     * True only means that no exception was thrown.
     */
    public boolean insert(Context context, ActivityDetail data) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("Activity_Id", data.getActivityId());
            contentValues.put("Catagory_Id", data.getCatagoryId());
            contentValues.put("Village_Id", data.getVillageId());
            contentValues.put("Activity_Name", data.getActivityName());
            contentValues.put("Activity_Type", data.getActivityType());
            contentValues.put("Venue", data.getVenue());
            contentValues.put("Participants", data.getParticipants());
            contentValues.put("Activity_DATE", data.getActivityDate());
            database.insert("Activity_details", null, contentValues);

            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches on Activity_Id alone, so every row with that id is rewritten, Village_Id included,
     * while isAlreadyExist also requires the village to match. Returns the number of rows changed,
     * which is 0 when no row carries the id.
     */
    public int update(Context context, ActivityDetail data) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("Activity_Name", data.getActivityName());
        contentValues.put("Catagory_Id", data.getCatagoryId());
        contentValues.put("Village_Id", data.getVillageId());
        contentValues.put("Activity_Type", data.getActivityType());
        contentValues.put("Venue", data.getVenue());
        contentValues.put("Participants", data.getParticipants());
        contentValues.put("Activity_DATE", data.getActivityDate());

        int count = db.update("Activity_details", contentValues, "Activity_Id = ?", new String[]{String.valueOf(data.getActivityId())});
        return count;
    }

    /**
     * True when at least one row has both this activity id and this village. The same activity id
     * under another village does not count.
     */
    public boolean isAlreadyExist(Context context, int id, int villageId) {
        boolean status = false;

        String selectQuery = "SELECT * FROM Activity_details WHERE Activity_Id=" + id
                + " AND Village_Id=" + villageId;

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
     * BETWEEN includes both ends, so an equal fromDate and toDate return that single day's rows,
     * and a fromDate later than toDate returns none. The bounds are passed as strings, and with
     * text dates they are compared by character order. The range therefore follows calendar order
     * only when stored dates and bounds share a format whose text order matches it, such as
     * year-month-day. An empty list comes back when nothing matches.
     */
    public List<ActivityDetail> getList(Context context, int villageId, String fromDate, String toDate, int categoryId) {
        String selectQuery = "SELECT * FROM Activity_details WHERE "
                + "Village_Id=" + villageId
                + " AND Catagory_Id=" + categoryId + ""
                + " AND (Activity_DATE BETWEEN ? AND ?)";

        List<ActivityDetail> lstData = new ArrayList<>();
        ActivityDetail data;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{fromDate, toDate});

        if (cursor.moveToFirst()) {
            do {
                data = new ActivityDetail();
                data.setActivityId(cursor.getInt(cursor.getColumnIndex("Activity_Id")));
                data.setCatagoryId(cursor.getInt(cursor.getColumnIndex("Catagory_Id")));
                data.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                data.setActivityName(cursor.getString(cursor.getColumnIndex("Activity_Name")));
                data.setActivityType(cursor.getString(cursor.getColumnIndex("Activity_Type")));
                data.setVenue(cursor.getString(cursor.getColumnIndex("Venue")));
                data.setParticipants(cursor.getInt(cursor.getColumnIndex("Participants")));
                data.setActivityDate(cursor.getString(cursor.getColumnIndex("Activity_DATE")));
                lstData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return lstData;
    }

    /**
     * Removes only this village's rows in this category dated within the range, compared as
     * getList does. Rows for other villages, categories or dates stay.
     */
    public void deleteAll(Context context, int villageId, String fromDate, String toDate, int categoryId) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        // The ids are spliced in as numbers, while the two dates go through execSQL's bind
        // arguments, the same way getList builds its query.
        database.execSQL("delete from Activity_details WHERE Village_Id=" + villageId + " AND Catagory_Id=" + categoryId
                + " AND (Activity_DATE BETWEEN ? AND ?)", new Object[]{fromDate, toDate});
        databaseHandler.closeDB();
    }
}
