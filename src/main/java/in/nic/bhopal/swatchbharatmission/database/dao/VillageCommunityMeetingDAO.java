/*
 * Records village community meetings in the village_community_meet table and tracks which ones
 * still need uploading. Meetings are inserted singly or as a batch, with Is_Uploaded taken from
 * the model. getUploadPendingList reads one swachhagrahi's rows whose Is_Uploaded is 0, and update
 * sets that flag for a single row by its local Id, so a row leaves the pending list once it is
 * marked uploaded. Both inserts list the same fourteen column names in the same order, so any
 * column change has to be made in both arrays and in the cursor reads.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeeting;

import java.util.ArrayList;
import java.util.List;

public class VillageCommunityMeetingDAO {

    public static VillageCommunityMeetingDAO sInstance;

    public static VillageCommunityMeetingDAO getInstance() {
        if (sInstance == null) {
            sInstance = new VillageCommunityMeetingDAO();
        }
        return sInstance;
    }

    /**
     * Maps each model getter onto the column at the same index in columns. The local Id column is
     * not written here; rows read back carry it from the table. Returns true when the insert and
     * close run without throwing, and false otherwise.
     */
    public boolean insert(Context context, VillageCommunityMeeting meeting) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = dbHandler.getWritableDatabase();

            // Define columns
            final String[] columns = new String[]{
                    "Id_on_server",
                    "Swachhagrahi_Id",
                    "village_id",
                    "Meeting_Date_Time",
                    "gp_Id",
                    "Meeting_place",
                    "Attendees",
                    "Image_Path",
                    "lat",
                    "lon",
                    "IMEI",
                    "Crud_By",
                    "Insert_On",
                    "Is_Uploaded"
            };

            // Set column values
            ContentValues cv = new ContentValues();
            // Id_on_server is a separate column from the local Id that update and
            // getUploadPendingList key on.
            cv.put(columns[0], meeting.getIdOnServer());
            cv.put(columns[1], meeting.getSwachhagrahiId());
            cv.put(columns[2], meeting.getVillageId());
            cv.put(columns[3], meeting.getMeeting_Date_Time());
            cv.put(columns[4], meeting.getGpId());
            cv.put(columns[5], meeting.getMeetingPlace());
            cv.put(columns[6], meeting.getAttendees());
            cv.put(columns[7], meeting.getImagePath());
            cv.put(columns[8], meeting.getLat());
            cv.put(columns[9], meeting.getLon());
            cv.put(columns[10], meeting.getImei());
            cv.put(columns[11], meeting.getCrudBy());
            cv.put(columns[12], meeting.getInsertOn());
            // The boolean is stored as 1 or 0, so a meeting saved with false is what
            // getUploadPendingList later finds through Is_Uploaded=0.
            cv.put(columns[13], meeting.isUploaded());

            // Insert Meeting
            sqLiteDatabase.insert("village_community_meet", null, cv);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Batch form of the single insert: same columns and the same getter-to-index pairing, but all
     * meetings are written in one transaction so they commit together. An empty list still returns
     * true.
     */
    public boolean insert(Context context, List<VillageCommunityMeeting> meetings) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = dbHandler.getWritableDatabase();

            // Define columns
            final String[] columns = new String[]{
                    "Id_on_server",
                    "Swachhagrahi_Id",
                    "village_id",
                    "Meeting_Date_Time",
                    "gp_Id",
                    "Meeting_place",
                    "Attendees",
                    "Image_Path",
                    "lat",
                    "lon",
                    "IMEI",
                    "Crud_By",
                    "Insert_On",
                    "Is_Uploaded"
            };

            // Start a Database Transaction
            sqLiteDatabase.beginTransaction();
            // A new ContentValues for each meeting keeps one row's values from carrying over into
            // the next.
            for (VillageCommunityMeeting meeting : meetings) {
                // Set column values
                ContentValues cv = new ContentValues();
                cv.put(columns[0], meeting.getIdOnServer());
                cv.put(columns[1], meeting.getSwachhagrahiId());
                cv.put(columns[2], meeting.getVillageId());
                cv.put(columns[3], meeting.getMeeting_Date_Time());
                cv.put(columns[4], meeting.getGpId());
                cv.put(columns[5], meeting.getMeetingPlace());
                cv.put(columns[6], meeting.getAttendees());
                cv.put(columns[7], meeting.getImagePath());
                cv.put(columns[8], meeting.getLat());
                cv.put(columns[9], meeting.getLon());
                cv.put(columns[10], meeting.getImei());
                cv.put(columns[11], meeting.getCrudBy());
                cv.put(columns[12], meeting.getInsertOn());
                cv.put(columns[13], meeting.isUploaded());

                // Inserting Row
                sqLiteDatabase.insert("village_community_meet", null, cv);
            }

            // Marks the transaction successful so endTransaction commits every meeting; without
            // this call all of them are rolled back.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Sets Is_Uploaded on the row whose local Id equals id and returns the number of rows changed,
     * 0 if none match. Passing true removes that row from later getUploadPendingList results, and
     * passing false puts it back.
     */
    public int update(Context context, int id, boolean isUploaded) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", isUploaded);

        // updating row
        return db.update("village_community_meet", values,
                "Id = ?"
                , new String[]{String.valueOf(id)});
    }

    /**
     * Matches on village_id alone, so any stored meeting for the same village counts as existing,
     * whatever its date, place or swachhagrahi.
     */
    public boolean isAlreadyExist(Context context, VillageCommunityMeeting meeting) {
        boolean result = false;

        String selectQuery = "SELECT * FROM village_community_meet"
                + " WHERE village_id=" + meeting.getVillageId();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Both the swachhagrahiId and the flag are written into the SQL text, so id 42 gives "WHERE
     * Swachhagrahi_Id=42 AND Is_Uploaded=0". Unlike the lookup-list methods of the other tables,
     * this one adds no placeholder, so when nothing is pending it returns an empty list.
     */
    public List<VillageCommunityMeeting> getUploadPendingList(Context context, int swachhagrahiId) {
        String selectQuery = "SELECT * FROM village_community_meet" +
                " WHERE Swachhagrahi_Id=" + swachhagrahiId +
                " AND Is_Uploaded=0";
        List<VillageCommunityMeeting> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = dbHandler.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            do {
                VillageCommunityMeeting item = new VillageCommunityMeeting();
                // Id is the local key that update expects when this meeting is later marked
                // uploaded.
                item.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                item.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                item.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                item.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                item.setGpId(cursor.getInt(cursor.getColumnIndex("gp_Id")));
                item.setMeeting_Date_Time(cursor.getString(cursor.getColumnIndex("Meeting_Date_Time")));
                item.setMeetingPlace(cursor.getString(cursor.getColumnIndex("Meeting_place")));
                item.setAttendees(cursor.getInt(cursor.getColumnIndex("Attendees")));
                item.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                // lat and lon are read back as doubles.
                item.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                item.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                item.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                item.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                // Insert_On is read back as a long.
                item.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                // Always false for rows returned here, since the query keeps only rows with
                // Is_Uploaded=0.
                item.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Close Databse
        dbHandler.closeDB();

        // return the list
        return list;
    }
}
