/*
 * Keeps institution meeting records captured on the device in the local_institution_meeting table
 * until they are marked as uploaded. Records enter one at a time or as a batch,
 * getUploadPendingList returns a swachhagrahi's rows whose Is_Uploaded flag is still 0, and update
 * writes the server id and the upload flag onto a row found by its local Id. A row passed to
 * update with true no longer matches the pending query, which is what ties these three steps
 * together. isAlreadyExist lets a caller test whether an institution already has a stored meeting.
 * Every method reaches the table through the shared DatabaseHandler.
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

public class LocalInstitutionMeetingDAO {

    public static LocalInstitutionMeetingDAO sInstance = null;

    /**
     * Lazily creates one shared instance; it carries no fields beyond this reference, so all work
     * depends on the arguments passed in.
     */
    public static LocalInstitutionMeetingDAO getInstance() {
        if (sInstance == null) {
            sInstance = new LocalInstitutionMeetingDAO();
        }
        return sInstance;
    }

    /**
     * Writes one meeting without a transaction and returns true unless an exception is thrown
     * along the way.
     */
    public boolean insert(Context context, InstitutionMeeting model) {

        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("Id_on_server", model.getIdOnServer());
            values.put("Swachhagrahi_Id", model.getSwachhagrahiId());
            values.put("Institution_Id", model.getInstitution_Id());
            values.put("Meeting_Date_Time", model.getMeeting_Date_Time());
            // The toilet and hand-wash values are put as booleans, which SQLite stores as 1 or 0;
            // getUploadPendingList turns them back into booleans by testing for a value above
            // zero.
            values.put("Is_Male_Toilet_Available", model.isIs_Male_Toilet_Available());
            values.put("Male_Toilet_Status_Id", model.isMale_Toilet_Status_Id());
            values.put("Is_Female_Toilet_Available", model.isIs_Female_Toilet_Available());
            values.put("Female_Toilet_Status_Id", model.isFemale_Toilet_Status_Id());
            values.put("hand_wash_status_id", model.isHand_wash_status_id());
            values.put("hygiene_Awareless_level_id", model.getHygiene_Awareless_level_id());
            values.put("Photo_type_id", model.getPhoto_type_id());

            // getUploadPendingList reads these columns back by the same names, with Insert_On read
            // through getLong and lat and lon through getDouble.
            values.put("Image_Path", model.getImagePath());
            values.put("lat", model.getLat());
            values.put("lon", model.getLon());
            values.put("IMEI", model.getImei());
            values.put("Crud_By", model.getCrudBy());
            values.put("Insert_On", model.getInsertOn());
            values.put("Is_Uploaded", model.isUploaded());

            sqLiteDatabase.insert("local_institution_meeting", null, values);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The batch version wraps all inserts in one transaction, so they commit together once
     * setTransactionSuccessful is reached; an empty list still returns true.
     */
    public boolean insert(Context context, List<InstitutionMeeting> list) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();

            for (InstitutionMeeting model : list) {
                ContentValues values = new ContentValues();

                values.put("Id_on_server", model.getIdOnServer());
                values.put("Swachhagrahi_Id", model.getSwachhagrahiId());
                values.put("Institution_Id", model.getInstitution_Id());
                values.put("Meeting_Date_Time", model.getMeeting_Date_Time());
                values.put("Is_Male_Toilet_Available", model.isIs_Male_Toilet_Available());
                values.put("Male_Toilet_Status_Id", model.isMale_Toilet_Status_Id());
                values.put("Is_Female_Toilet_Available", model.isIs_Female_Toilet_Available());
                values.put("Female_Toilet_Status_Id", model.isFemale_Toilet_Status_Id());
                values.put("hand_wash_status_id", model.isHand_wash_status_id());
                values.put("hygiene_Awareless_level_id", model.getHygiene_Awareless_level_id());
                values.put("Photo_type_id", model.getPhoto_type_id());

                values.put("Image_Path", model.getImagePath());
                values.put("lat", model.getLat());
                values.put("lon", model.getLon());
                values.put("IMEI", model.getImei());
                values.put("Crud_By", model.getCrudBy());
                values.put("Insert_On", model.getInsertOn());
                values.put("Is_Uploaded", model.isUploaded());

                sqLiteDatabase.insert("local_institution_meeting", null, values);
            }

            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the server id and the upload flag on the row whose local Id equals id, and returns the
     * number of changed rows, 0 when no row has that Id; a true flag takes the row out of
     * getUploadPendingList results.
     */
    public int update(Context context, int id, int idOnServer, boolean isUploaded) {
        int r = -1;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Id_on_server", idOnServer);
        values.put("Is_Uploaded", isUploaded);

        r = sqLiteDatabase.update("local_institution_meeting", values,
                "Id = ?",
                new String[]{String.valueOf(id)});

        return r;
    }

    /**
     * Matches on Institution_Id alone, so any earlier meeting for institution 7 makes this true,
     * whatever its swachhagrahi, date or upload state.
     */
    public boolean isAlreadyExist(Context context, InstitutionMeeting model) {
        String selectQuery = "SELECT * FROM "
                + "local_institution_meeting"
                + " WHERE " + "Institution_Id"
                + "=" + model.getInstitution_Id();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // Only the row count is used; none of the selected columns are read.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.closeDB();

        return exists;
    }

    /**
     * For swachhagrahiId 3 the query selects rows with Swachhagrahi_Id=3 and Is_Uploaded=0; the
     * result is an empty list, not null, when no rows are pending.
     */
    public List<InstitutionMeeting> getUploadPendingList(Context context, int swachhagrahiId) {
        String selectQuery = "SELECT * FROM "
                + "local_institution_meeting"
                + " WHERE " + "Swachhagrahi_Id"
                + "=" + swachhagrahiId
                + " AND " + "Is_Uploaded" + "=0";

        List<InstitutionMeeting> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                InstitutionMeeting model = new InstitutionMeeting();
                // Id is the key that update uses to find this row again.
                model.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                model.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                model.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                model.setInstitution_Id(cursor.getInt(cursor.getColumnIndex("Institution_Id")));
                model.setMeeting_Date_Time(cursor.getString(cursor.getColumnIndex("Meeting_Date_Time")));
                // These columns were stored from boolean getters, so any value above zero maps
                // back to true.
                model.setIs_Male_Toilet_Available(cursor.getInt(cursor.getColumnIndex("Is_Male_Toilet_Available")) > 0);
                model.setMale_Toilet_Status_Id(cursor.getInt(cursor.getColumnIndex("Male_Toilet_Status_Id")) > 0);
                model.setIs_Female_Toilet_Available(cursor.getInt(cursor.getColumnIndex("Is_Female_Toilet_Available")) > 0);
                model.setFemale_Toilet_Status_Id(cursor.getInt(cursor.getColumnIndex("Female_Toilet_Status_Id")) > 0);
                model.setHand_wash_status_id(cursor.getInt(cursor.getColumnIndex("hand_wash_status_id")) > 0);
                model.setHygiene_Awareless_level_id(cursor.getInt(cursor.getColumnIndex("hygiene_Awareless_level_id")));
                model.setPhoto_type_id(cursor.getInt(cursor.getColumnIndex("Photo_type_id")));

                model.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                model.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                model.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                model.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                model.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                model.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                model.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.closeDB();

        return list;
    }
}
