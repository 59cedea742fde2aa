/*
 * Stores field activity records in the local Activities table and tracks which ones still await
 * upload. insert writes one record with Is_Uploaded taken from the model. getUploadPendingList
 * reads back one swachhagrahi's records whose flag is 0, and update changes the flag for one row
 * by its Id, so the Id read in the pending list is the key update needs. isAlreadyExist looks for
 * an earlier record with the same village, ward, activity type, sub-type and date. Every method
 * reaches the database through DatabaseHandler.getInstance(context).
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.DailyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields beyond the shared instance, so one object serves all callers.
 */
public class ActivityDAO {
    public static ActivityDAO sInstance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ActivityDAO getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityDAO();
        }
        return sInstance;
    }

    /**
     * Copies each model field into its column and leaves Id unset. Returns true when no exception
     * is thrown. SQLiteDatabase.insert reports a failed insert by returning -1 rather than
     * throwing, and that value is not read here, so true does not show that a row was added.
     */
    public boolean insert(Context context, DailyActivity data) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Swachhagrahi_Id", data.getSwachhagrahiId());
            contentValues.put("Village_Id", data.getVillageId());
            contentValues.put("Ward_Id", data.getWardId());
            contentValues.put("Venue", data.getVenue());
            contentValues.put("Venue_Type_Id", data.getVenueTypeId());
            contentValues.put("Samagra_Id", data.getSamagraId());
            contentValues.put("Family_Head_Name", data.getFamilyHeadName());
            contentValues.put("Activity_Type_Id", data.getActivityTypeId());
            contentValues.put("Activity_Sub_Type_Id", data.getActivitySubTypeId());
            contentValues.put("Participants", data.getParticipants());
            contentValues.put("Image_Path", data.getImagePath());
            contentValues.put("Audio_Path", data.getAudioPath());
            contentValues.put("Lat", data.getLat());
            contentValues.put("Lon", data.getLon());
            contentValues.put("IMEI", data.getImei());
            contentValues.put("Crud_By", data.getCrudBy());
            contentValues.put("Activity_Date", data.getActivityDate());
            contentValues.put("Insert_On", data.getInsertOn());
            // ContentValues stores a Boolean, which SQLite keeps as 1 or 0. getUploadPendingList
            // selects rows with 0 and reads any value above 0 back as true.
            contentValues.put("Is_Uploaded", data.isUploaded());
            database.insert("Activities", null, contentValues);
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the upload flag on the row whose Id matches and returns how many rows changed, which is
     * 0 when no row has that Id.
     */
    public int update(Context context, int id, boolean isUploaded) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", isUploaded);
        int count = db.update("Activities", values, "Id = ?", new String[]{String.valueOf(id)});
        return count;
    }

    public boolean isAlreadyExist(Context context, DailyActivity activity) {
        boolean status = false;

        String activityDate = activity.getActivityDate();
        if (activityDate == null) {
            // a NULL date never matches any row
            return status;
        }

        // The numeric ids are written straight into the SQL text, while the date goes in as a bind
        // argument. A record for village 5, ward 2, type 3 and sub-type 1 produces Village_Id=5
        // AND Ward_Id=2 AND Activity_Type_Id=3 AND Activity_Sub_Type_Id=1 AND Activity_Date=?.
        String selectQuery = "SELECT * FROM Activities WHERE "
                + "Village_Id=" + activity.getVillageId()
                + " AND Ward_Id=" + activity.getWardId()
                + " AND Activity_Type_Id=" + activity.getActivityTypeId()
                + " AND Activity_Sub_Type_Id=" + activity.getActivitySubTypeId()
                + " AND Activity_Date=?";

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{activityDate});
        // Any number of matching rows above zero counts as already existing.
        if (cursor.getCount() > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Builds one DailyActivity for each row that belongs to this swachhagrahiId and still has
     * Is_Uploaded 0. Rows come in the order the cursor returns them, which the query does not fix.
     * With no such rows the list is empty, not null.
     */
    public List<DailyActivity> getUploadPendingList(Context context, int swachhagrahiId) {
        String selectQuery = "SELECT * FROM Activities" +
                " WHERE Swachhagrahi_Id=" + swachhagrahiId +
                " AND Is_Uploaded=" + 0;

        List<DailyActivity> lstData = new ArrayList<>();
        DailyActivity data;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so the do-while body runs only when there
        // is at least one row.
        if (cursor.moveToFirst()) {
            do {
                data = new DailyActivity();
                data.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                data.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                data.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                data.setWardId(cursor.getInt(cursor.getColumnIndex("Ward_Id")));
                data.setActivityTypeId(cursor.getInt(cursor.getColumnIndex("Activity_Type_Id")));
                data.setActivitySubTypeId(cursor.getInt(cursor.getColumnIndex("Activity_Sub_Type_Id")));
                data.setParticipants(cursor.getInt(cursor.getColumnIndex("Participants")));
                data.setVenue(cursor.getString(cursor.getColumnIndex("Venue")));
                data.setVenueTypeId(cursor.getInt(cursor.getColumnIndex("Venue_Type_Id")));
                data.setSamagraId(cursor.getInt(cursor.getColumnIndex("Samagra_Id")));
                data.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
                data.setAudioPath(cursor.getString(cursor.getColumnIndex("Audio_Path")));
                data.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                data.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                data.setLon(cursor.getDouble(cursor.getColumnIndex("Lon")));
                data.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                data.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                data.setActivityDate(cursor.getString(cursor.getColumnIndex("Activity_Date")));
                data.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                data.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                lstData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return lstData;
    }
}
