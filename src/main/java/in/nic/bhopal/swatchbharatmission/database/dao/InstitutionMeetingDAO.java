/*
 * Stores institution meeting records in the local SQLite table institution_meeting through the
 * shared DatabaseHandler. Meetings are added one at a time or as a batch in one transaction, and
 * getUploadPendingList returns a surveyor's rows whose Is_Uploaded is 0. update then writes the
 * server Id and upload flag back onto a row by its local Id, and deleteById removes a single row
 * by that Id. The toilet and hand-wash status columns are written from boolean accessors and read
 * back with a greater-than-zero test, so they hold 1 or 0.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.InstitutionMeeting;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared data access object holding no state besides its instance; each method obtains the
 * database afresh from the Context passed in.
 */
public class InstitutionMeetingDAO {
    /**
     * Lazily created by getInstance and null until the first call to it.
     */
    public static InstitutionMeetingDAO sInstance;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static InstitutionMeetingDAO getInstance() {
        if (sInstance == null) {
            sInstance = new InstitutionMeetingDAO();
        }
        return sInstance;
    }

    /**
     * Writes one meeting without a transaction; the column list must stay in step with the batch
     * overload and with getUploadPendingList, and any exception makes the method return false.
     */
    public boolean insert(Context context, InstitutionMeeting meeting) {
        try {
            /*Get a writeable database*/
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Id_on_server", meeting.getIdOnServer());
            values.put("Swachhagrahi_Id", meeting.getSwachhagrahiId());
            values.put("Institution_Id", meeting.getInstitution_Id());
            values.put("Meeting_Date_Time", meeting.getMeeting_Date_Time());
            values.put("Is_Male_Toilet_Available", meeting.isIs_Male_Toilet_Available());
            // Status columns are filled from boolean accessors, so each holds 1 or 0 and
            // getUploadPendingList restores it as a boolean.
            values.put("Male_Toilet_Status_Id", meeting.isMale_Toilet_Status_Id());
            values.put("Is_Female_Toilet_Available", meeting.isIs_Female_Toilet_Available());
            values.put("Female_Toilet_Status_Id", meeting.isFemale_Toilet_Status_Id());
            values.put("hand_wash_status_id", meeting.isHand_wash_status_id());
            values.put("hygiene_Awareless_level_id", meeting.getHygiene_Awareless_level_id());
            values.put("Photo_type_id", meeting.getPhoto_type_id());
            values.put("Image_Path", meeting.getImagePath());
            // The lowercase lat and lon keys match the names getUploadPendingList reads back.
            values.put("lat", meeting.getLat());
            values.put("lon", meeting.getLon());
            values.put("IMEI", meeting.getImei());
            values.put("Crud_By", meeting.getCrudBy());
            values.put("Insert_On", meeting.getInsertOn());
            values.put("Is_Uploaded", meeting.isUploaded());
            database.insert("institution_meeting", null, values);
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Inserts every meeting inside one transaction, so the rows are committed together; an empty
     * list commits nothing and still returns true.
     */
    public boolean insert(Context context, List<InstitutionMeeting> list) {
        try {
            /*Get a writeable database*/
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            database.beginTransaction();
            for (InstitutionMeeting meeting : list) {
                ContentValues values = new ContentValues();
                values.put("Id_on_server", meeting.getIdOnServer());
                values.put("Swachhagrahi_Id", meeting.getSwachhagrahiId());
                values.put("Institution_Id", meeting.getInstitution_Id());
                values.put("Meeting_Date_Time", meeting.getMeeting_Date_Time());
                values.put("Is_Male_Toilet_Available", meeting.isIs_Male_Toilet_Available());
                values.put("Male_Toilet_Status_Id", meeting.isMale_Toilet_Status_Id());
                values.put("Is_Female_Toilet_Available", meeting.isIs_Female_Toilet_Available());
                values.put("Female_Toilet_Status_Id", meeting.isFemale_Toilet_Status_Id());
                values.put("hand_wash_status_id", meeting.isHand_wash_status_id());
                values.put("hygiene_Awareless_level_id", meeting.getHygiene_Awareless_level_id());
                values.put("Photo_type_id", meeting.getPhoto_type_id());
                values.put("Image_Path", meeting.getImagePath());
                values.put("lat", meeting.getLat());
                values.put("lon", meeting.getLon());
                values.put("IMEI", meeting.getImei());
                values.put("Crud_By", meeting.getCrudBy());
                values.put("Insert_On", meeting.getInsertOn());
                values.put("Is_Uploaded", meeting.isUploaded());
                // The row id returned by insert, -1 when a row could not be added, is not checked,
                // so true only means no exception was thrown.
                database.insert("institution_meeting", null, values);
            }
            // Must run before endTransaction; without it the inserts made in the loop would be
            // rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Writes both the server Id and the upload flag on the row with the given local Id and returns
     * how many rows changed, 0 when none has that Id; for example update(ctx, 4, 1021, true) sets
     * Id_on_server to 1021 and Is_Uploaded to 1. It does not call closeDB.
     */
    public int update(Context context, int id, int serverId, boolean isUploaded) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id_on_server", serverId);
        values.put("Is_Uploaded", isUploaded);
        return database.update("institution_meeting", values, "Id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * To check if a meeting already exists for the institution.
     *
     * @param context
     * @param meeting
     * @return
     */
    public boolean isAlreadyExist(Context context, InstitutionMeeting meeting) {
        // Matches on Institution_Id alone, so a meeting stored by any surveyor, uploaded or not,
        // makes this return true; the Id is concatenated into the query text.
        String query = "SELECT * FROM institution_meeting"
                + " WHERE Institution_Id=" + meeting.getInstitution_Id();

        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        boolean isExist = cursor.getCount() > 0;
        cursor.close();
        // Unlike the waste survey check, this one also calls closeDB after closing the cursor.
        dbHandler.closeDB();
        return isExist;
    }

    /**
     * To get pending meeting list
     *
     * @param context
     * @return
     */
    public List<InstitutionMeeting> getUploadPendingList(Context context, int swachhagrahiId) {
        // Returns the given surveyor's meetings with Is_Uploaded=0; the list is empty, not null,
        // when none are pending.
        String query = "SELECT * FROM institution_meeting"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Is_Uploaded=0";

        List<InstitutionMeeting> list = new ArrayList<InstitutionMeeting>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                InstitutionMeeting meeting = new InstitutionMeeting();
                // The local Id is kept so the caller can pass it to update or deleteById after
                // uploading.
                meeting.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                meeting.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                meeting.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                meeting.setInstitution_Id(cursor.getInt(cursor.getColumnIndex("Institution_Id")));
                meeting.setMeeting_Date_Time(cursor.getString(cursor.getColumnIndex("Meeting_Date_Time")));
                meeting.setIs_Male_Toilet_Available(cursor.getInt(cursor.getColumnIndex("Is_Male_Toilet_Available")) > 0);
                // Status columns stored as 1 or 0 become true or false through the
                // greater-than-zero test.
                meeting.setMale_Toilet_Status_Id(cursor.getInt(cursor.getColumnIndex("Male_Toilet_Status_Id")) > 0);
                meeting.setIs_Female_Toilet_Available(cursor.getInt(cursor.getColumnIndex("Is_Female_Toilet_Available")) > 0);
                meeting.setFemale_Toilet_Status_Id(cursor.getInt(cursor.getColumnIndex("Female_Toilet_Status_Id")) > 0);
                meeting.setHand_wash_status_id(cursor.getInt(cursor.getColumnIndex("hand_wash_status_id")) > 0);
                meeting.setHygiene_Awareless_level_id(cursor.getInt(cursor.getColumnIndex("hygiene_Awareless_level_id")));
                meeting.setPhoto_type_id(cursor.getInt(cursor.getColumnIndex("Photo_type_id")));
                meeting.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                meeting.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                meeting.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                meeting.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                // Crud_By is read back as a string with getString, while insert writes whatever
                // getCrudBy returns.
                meeting.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                meeting.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                meeting.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(meeting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHandler.closeDB();
        return list;
    }

    /**
     * To delete single record
     *
     * @param context
     * @param meeting
     */
    public void deleteById(Context context, InstitutionMeeting meeting) {
        // Only the meeting's local Id is used to pick the row; all its other fields are ignored.
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        database.delete("institution_meeting", "Id=?", new String[]{String.valueOf(meeting.getId())});
        dbHandler.closeDB();
    }
}
