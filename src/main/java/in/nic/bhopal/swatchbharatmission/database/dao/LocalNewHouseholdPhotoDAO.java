/*
 * Stores photo records for new households in the local_new_household_photo table. Both the full
 * update and isAlreadyExist find rows by the pair of Samagra_Family_Id and Photo_Type, so a caller
 * can test the pair first and then choose insert for a new pair or update for an existing one.
 * getUploadPendingList returns one swachhagrahi's rows that still have 0 in Is_Uploaded, and the
 * short update sets that flag on every photo of a family. The swachhagrahi column in this table is
 * spelled SwachhaGrihi_Id.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.LocalNewHouseHoldPhoto;

import java.util.ArrayList;
import java.util.List;

public class LocalNewHouseholdPhotoDAO {

    public static LocalNewHouseholdPhotoDAO sInstance = null;

    public static LocalNewHouseholdPhotoDAO getInstance() {
        if (sInstance == null) {
            sInstance = new LocalNewHouseholdPhotoDAO();
        }
        return sInstance;
    }

    /**
     * Writes one photo row and returns true unless an exception is thrown; it does not consult
     * isAlreadyExist, so inserting the same family and photo type twice leaves two rows, which the
     * full update would then change together.
     */
    public boolean insert(Context context, LocalNewHouseHoldPhoto model) {

        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Samagra_Family_Id", model.getSamagraId());
            values.put("Village_Id", model.getVillageId());
            values.put("SwachhaGrihi_Id", model.getSwachhagrahiId());
            values.put("Photo_Type", model.getPhotoTypeId());
            // The image path goes into the Photo column and the longitude into Long;
            // getUploadPendingList reads these same names back.
            values.put("Photo", model.getImagePath());
            values.put("Lat", model.getLat());
            values.put("Long", model.getLon());
            values.put("IMEI", model.getImei());
            values.put("Crud_By", model.getCrudBy());
            values.put("Capture_Date", model.getCaptureDate());
            values.put("Is_Uploaded", model.isUploaded());
            sqLiteDatabase.insert("local_new_household_photo", null, values);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rewrites every column, including the key pair itself, on the rows that match the model's
     * family id and photo type, and returns how many rows changed; 0 means no row had that pair.
     */
    public int update(Context context, LocalNewHouseHoldPhoto model) {
        int r = -1;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Samagra_Family_Id", model.getSamagraId());
        values.put("Village_Id", model.getVillageId());
        values.put("SwachhaGrihi_Id", model.getSwachhagrahiId());
        values.put("Photo_Type", model.getPhotoTypeId());
        values.put("Photo", model.getImagePath());
        values.put("Lat", model.getLat());
        values.put("Long", model.getLon());
        values.put("IMEI", model.getImei());
        values.put("Crud_By", model.getCrudBy());
        values.put("Capture_Date", model.getCaptureDate());
        values.put("Is_Uploaded", model.isUploaded());

        r = sqLiteDatabase.update("local_new_household_photo", values,
                "Samagra_Family_Id" + " = ? AND "
                        + "Photo_Type" + " = ?",
                new String[]{String.valueOf(model.getSamagraId()), String.valueOf(model.getPhotoTypeId())});

        return r;
    }

    /**
     * Matches on the family alone, so a family with two stored photo types gets both rows flagged
     * and the call returns 2.
     */
    public int update(Context context, int samagraFamilyId, boolean isUploaded) {
        int r = -1;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Is_Uploaded", isUploaded);

        r = sqLiteDatabase.update("local_new_household_photo", values,
                "Samagra_Family_Id" + " = ?",
                new String[]{String.valueOf(samagraFamilyId)});

        return r;
    }

    /**
     * For family 1001 and photo type 2 the query ends in WHERE Samagra_Family_Id=1001 AND
     * Photo_Type=2, and only the row count decides the answer.
     */
    public boolean isAlreadyExist(Context context, int samagraFamilyId, int photoTypeId) {
        String selectQuery = "SELECT * FROM "
                + "local_new_household_photo"
                + " WHERE " + "Samagra_Family_Id"
                + "=" + samagraFamilyId + " AND " + "Photo_Type"
                + "=" + photoTypeId;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns a new list, empty when nothing is pending; Capture_Date is read back as a string,
     * and Is_Uploaded is turned into a boolean by testing for a value above zero.
     */
    public List<LocalNewHouseHoldPhoto> getUploadPendingList(Context context, int swachhagrahiId) {
        String selectQuery = "SELECT * FROM "
                + "local_new_household_photo"
                + " WHERE " + "SwachhaGrihi_Id"
                + "=" + swachhagrahiId + " AND " + "Is_Uploaded" + "=0";

        List<LocalNewHouseHoldPhoto> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                LocalNewHouseHoldPhoto model = new LocalNewHouseHoldPhoto();
                model.setSamagraId(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                model.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                model.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("SwachhaGrihi_Id")));
                model.setPhotoTypeId(cursor.getInt(cursor.getColumnIndex("Photo_Type")));
                model.setImagePath(cursor.getString(cursor.getColumnIndex("Photo")));
                model.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                model.setLon(cursor.getDouble(cursor.getColumnIndex("Long")));
                model.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                model.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                model.setCaptureDate(cursor.getString(cursor.getColumnIndex("Capture_Date")));
                model.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.closeDB();

        return list;
    }
}
