/*
 * Records toilet verification surveys in the prebuilt_toilets_verification table and tracks which
 * still need uploading. A survey is written locally with its answers, location, photos and device
 * details, then read back by getUploadPendingList while Is_Uploaded is 0; once it is sent, update
 * stores the server id and sets the flag, which drops the row from that pending list. getMaxId
 * reports the highest local Id, and isAlreadyExist checks for a survey with the same goiId.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerification;

import java.util.ArrayList;
import java.util.List;

public class PrebuiltToiletVerificationDAO {
    /**
     * Created on the first getInstance call and reused; the class holds no other state.
     */
    public static PrebuiltToiletVerificationDAO sInstance;

    public static PrebuiltToiletVerificationDAO getInstance() {
        if (sInstance == null)
            sInstance = new PrebuiltToiletVerificationDAO();
        return sInstance;
    }

    /**
     * Returns the largest local Id, e.g. 7 when rows have Ids 3, 5 and 7.
     */
    public int getMaxId(Context context) {

        // An aggregate query gives exactly one row even on an empty table, with MaxId null in that
        // case.
        String selectQuery = "SELECT MAX(Id) as MaxId FROM prebuilt_toilets_verification";
        DatabaseHandler db = DatabaseHandler.getInstance(context);

        // Stays 0 when the cursor has no row.
        int maxId = 0;
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            maxId = cursor.getInt(cursor.getColumnIndex("MaxId"));
        }
        cursor.close();
        return maxId;
    }

    /**
     * Writes one survey without a transaction and returns false only if an exception escapes; the
     * result of insert is not read.
     */
    public boolean insert(Context context, PrebuiltToiletVerification prebuiltToiletVerification) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            // Id is not put, so the local key comes from the table definition; update and
            // getUploadPendingList rely on that Id.
            ContentValues values = new ContentValues();

            // Written from the model here and replaced by update once the survey is uploaded.
            values.put("Id_on_server", prebuiltToiletVerification.getIdOnServer());
            values.put("Swachhagrahi_Id", prebuiltToiletVerification.getSwachhagrahiId());
            values.put("villageId", prebuiltToiletVerification.getVillageId());
            values.put("beneficiaryId", prebuiltToiletVerification.getBeneficiaryId());
            values.put("samagraId", prebuiltToiletVerification.getSamagraId());
            values.put("goiId", prebuiltToiletVerification.getGoiId());
            values.put("toiletTypeId", prebuiltToiletVerification.getToiletTypeId());
            // These flags, like Is_Uploaded below, are stored as 1 or 0 and read back as a value
            // greater than 0.
            values.put("isToiletAvailable", prebuiltToiletVerification.isToiletAvailable());
            values.put("isToiletUsable", prebuiltToiletVerification.isToiletUsable());
            values.put("isWaterFeatureAvailable", prebuiltToiletVerification.isWaterFeatureAvailable());
            values.put("waterSourceId", prebuiltToiletVerification.getWaterSourceId());
            values.put("photoFront", prebuiltToiletVerification.getPhotoFront());
            values.put("photoBack", prebuiltToiletVerification.getPhotoBack());
            values.put("lat", prebuiltToiletVerification.getLat());
            values.put("lon", prebuiltToiletVerification.getLon());
            values.put("IMEI", prebuiltToiletVerification.getImei());
            values.put("Crud_By", prebuiltToiletVerification.getCrudBy());
            // Read back with getLong in getUploadPendingList.
            values.put("Insert_On", prebuiltToiletVerification.getInsertOn());
            // A new survey is pending only while this is false, since getUploadPendingList selects
            // Is_Uploaded=0.
            values.put("Is_Uploaded", prebuiltToiletVerification.isUploaded());

            sqLiteDatabase.insert("prebuilt_toilets_verification", null, values);
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Same column mapping for each survey, all in one transaction; setTransactionSuccessful before
     * endTransaction commits the rows, without it they roll back. An empty list commits nothing
     * and still returns true.
     */
    public boolean insert(Context context, List<PrebuiltToiletVerification> prebuiltToiletVerificationList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (PrebuiltToiletVerification prebuiltToiletVerification : prebuiltToiletVerificationList) {

                ContentValues values = new ContentValues();

                values.put("Id_on_server", prebuiltToiletVerification.getIdOnServer());
                values.put("Swachhagrahi_Id", prebuiltToiletVerification.getSwachhagrahiId());
                values.put("villageId", prebuiltToiletVerification.getVillageId());
                values.put("beneficiaryId", prebuiltToiletVerification.getBeneficiaryId());
                values.put("samagraId", prebuiltToiletVerification.getSamagraId());
                values.put("goiId", prebuiltToiletVerification.getGoiId());
                values.put("toiletTypeId", prebuiltToiletVerification.getToiletTypeId());
                values.put("isToiletAvailable", prebuiltToiletVerification.isToiletAvailable());
                values.put("isToiletUsable", prebuiltToiletVerification.isToiletUsable());
                values.put("isWaterFeatureAvailable", prebuiltToiletVerification.isWaterFeatureAvailable());
                values.put("waterSourceId", prebuiltToiletVerification.getWaterSourceId());
                values.put("photoFront", prebuiltToiletVerification.getPhotoFront());
                values.put("photoBack", prebuiltToiletVerification.getPhotoBack());
                values.put("lat", prebuiltToiletVerification.getLat());
                values.put("lon", prebuiltToiletVerification.getLon());
                values.put("IMEI", prebuiltToiletVerification.getImei());
                values.put("Crud_By", prebuiltToiletVerification.getCrudBy());
                values.put("Insert_On", prebuiltToiletVerification.getInsertOn());
                values.put("Is_Uploaded", prebuiltToiletVerification.isUploaded());

                sqLiteDatabase.insert("prebuilt_toilets_verification", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Matches the local Id, stores the server id and the upload flag, and returns the number of
     * rows changed, 0 for an unknown Id. Passing true removes the row from getUploadPendingList.
     */
    public int update(Context context, int id, int idOnServer, boolean isUplpaded) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Id_on_server", idOnServer);
        values.put("Is_Uploaded", isUplpaded);

        return sqLiteDatabase.update("prebuilt_toilets_verification",
                values, "Id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Looks only at goiId, so two surveys with the same goiId count as the same survey whatever
     * else differs.
     */
    public boolean isAlreadyExist(Context context, PrebuiltToiletVerification prebuiltToiletVerification) {
        String selectQuery = "SELECT * FROM prebuilt_toilets_verification"
                + " WHERE goiId=" + prebuiltToiletVerification.getGoiId();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns the not-yet-uploaded surveys whose Swachhagrahi_Id matches, each rebuilt from every
     * column including the local Id that the later update call needs; no match gives an empty
     * list.
     */
    public List<PrebuiltToiletVerification> getUploadPendingList(Context context, int swachhagrahiId) {
        String selectQuery = "SELECT * FROM prebuilt_toilets_verification"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Is_Uploaded=0";

        List<PrebuiltToiletVerification> prebuiltToiletVerificationList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        // moveToFirst is false when nothing is pending, which skips the loop.
        if (cursor.moveToFirst()) {
            do {
                PrebuiltToiletVerification prebuiltToiletVerification = new PrebuiltToiletVerification();

                // Id is the local key that update later matches; Id_on_server is read too, but the
                // pending filter does not use it.
                prebuiltToiletVerification.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                prebuiltToiletVerification.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                prebuiltToiletVerification.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                prebuiltToiletVerification.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
                prebuiltToiletVerification.setBeneficiaryId(cursor.getInt(cursor.getColumnIndex("beneficiaryId")));
                prebuiltToiletVerification.setSamagraId(cursor.getInt(cursor.getColumnIndex("samagraId")));
                prebuiltToiletVerification.setGoiId(cursor.getInt(cursor.getColumnIndex("goiId")));
                prebuiltToiletVerification.setToiletTypeId(cursor.getInt(cursor.getColumnIndex("toiletTypeId")));
                // Stored 1/0 values become booleans by testing greater than 0, so any non-zero
                // value reads as true.
                prebuiltToiletVerification.setToiletAvailable(cursor.getInt(cursor.getColumnIndex("isToiletAvailable")) > 0);
                prebuiltToiletVerification.setToiletUsable(cursor.getInt(cursor.getColumnIndex("isToiletUsable")) > 0);
                prebuiltToiletVerification.setWaterFeatureAvailable(cursor.getInt(cursor.getColumnIndex("isWaterFeatureAvailable")) > 0);
                prebuiltToiletVerification.setWaterSourceId(cursor.getInt(cursor.getColumnIndex("waterSourceId")));
                prebuiltToiletVerification.setPhotoFront(cursor.getString(cursor.getColumnIndex("photoFront")));
                prebuiltToiletVerification.setPhotoBack(cursor.getString(cursor.getColumnIndex("photoBack")));
                // Coordinates are read back with getDouble so their fractional part survives.
                prebuiltToiletVerification.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                prebuiltToiletVerification.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                prebuiltToiletVerification.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                prebuiltToiletVerification.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                prebuiltToiletVerification.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                prebuiltToiletVerification.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                prebuiltToiletVerificationList.add(prebuiltToiletVerification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return prebuiltToiletVerificationList;
    }
}
