/*
 * Stores, checks and reads verification records for a sankul and village pair in the
 * sankul_village_sanitation_verification table of the SQLite database that DatabaseHandler
 * provides. Rows are written one at a time or as a batch in one transaction. getUploadPendingList
 * later reads back the rows for one sankul whose Is_Uploaded is still 0, and update rewrites only
 * that flag on the row matching both ids. isAlreadyExist tests the same sankulId and villageId
 * pair. The model's swachagrahi id is written to the sankulId column and read back into it.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedVillageSanitationProfile;

import java.util.ArrayList;
import java.util.List;

public class SankulVillageSanitationVerificationDAO {

    /**
     * Created on the first getInstance call. The DAO holds no other state, so each method works
     * only from its arguments and the shared database handler.
     */
    public static SankulVillageSanitationVerificationDAO sInstance;

    public static SankulVillageSanitationVerificationDAO getInstance() {
        if(sInstance == null) {
            sInstance = new SankulVillageSanitationVerificationDAO();
        }
        return sInstance;
    }

    /**
     * Returns false only when an exception escapes opening or writing. SQLiteDatabase.insert
     * reports a rejected row by returning -1 rather than throwing, so true does not prove that a
     * row was stored.
     */
    public boolean insert(Context context, VerifiedVillageSanitationProfile profile) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("sankulId", profile.getSwachagrahiId());
            values.put("villageId", profile.getVillageId());
            // Boolean values placed in ContentValues are stored by SQLite as 1 or 0.
            // getUploadPendingList relies on this when it filters on Is_Uploaded=0 and maps the
            // stored ints back with > 0.
            values.put("Is_Agree", profile.isAgreed());
            values.put("remark_on_disagree", profile.getRemarkOnDisagreed());
            values.put("IMEI", profile.getImei());
            values.put("IP_Address", profile.getIpAddress());
            values.put("Crud_By", profile.getCrudBy());
            values.put("Insert_On", profile.getInsertOn());
            values.put("Is_Uploaded", profile.isUploaded());
            sdb.insert("sankul_village_sanitation_verification", null, values);

            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public boolean insert(Context context, List<VerifiedVillageSanitationProfile> profiles) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            // All rows are committed together. An empty list commits nothing and still returns
            // true.
            sdb.beginTransaction();
            for (VerifiedVillageSanitationProfile profile : profiles) {
                ContentValues values = new ContentValues();
                values.put("sankulId", profile.getSwachagrahiId());
                values.put("villageId", profile.getVillageId());
                values.put("Is_Agree", profile.isAgreed());
                values.put("remark_on_disagree", profile.getRemarkOnDisagreed());
                values.put("IMEI", profile.getImei());
                values.put("IP_Address", profile.getIpAddress());
                values.put("Crud_By", profile.getCrudBy());
                values.put("Insert_On", profile.getInsertOn());
                values.put("Is_Uploaded", profile.isUploaded());
                sdb.insert("sankul_village_sanitation_verification", null, values);
            }
            // The rows become permanent only if setTransactionSuccessful runs before
            // endTransaction.
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Changes only the Is_Uploaded column, as when a record is marked sent. Returns the number of
     * rows matching both ids, which is 0 when no such row exists.
     */
    public int update(Context context, VerifiedVillageSanitationProfile profile) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sdb = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", profile.isUploaded());
        return sdb.update("sankul_village_sanitation_verification", values, "sankulId = ? AND villageId = ?", new String[]{String.valueOf(profile.getSwachagrahiId()), String.valueOf(profile.getVillageId())});
    }

    public boolean isAlreadyExist(Context context, VerifiedVillageSanitationProfile profile) {

        // The query is built by joining the ids into the text. For example, sankul 5 and village
        // 12 give "... WHERE sankulId=5 AND villageId=12".
        String query = "SELECT * FROM "
                        + "sankul_village_sanitation_verification"
                        + " WHERE " + "sankulId" + "=" + profile.getSwachagrahiId()
                        + " AND " + "villageId" + "=" + profile.getVillageId();

        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        Cursor cursor = dbHandler.getWritableDatabase().rawQuery(query, null);

        // Any matching row counts, so duplicates of the pair still report true.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public List<VerifiedVillageSanitationProfile> getUploadPendingList(Context context, int sankulId) {
        String query = "SELECT * FROM "
                + "sankul_village_sanitation_verification"
                + " WHERE " + "sankulId" + "=" + sankulId
                + " AND " + "Is_Uploaded" + "=0";

        List<VerifiedVillageSanitationProfile> profiles = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor c = db.getWritableDatabase().rawQuery(query, null);
        // moveToFirst is false for an empty result, which leaves the returned list empty.
        if (c.moveToFirst()) {
            do {
                VerifiedVillageSanitationProfile profile = new VerifiedVillageSanitationProfile();
                profile.setSwachagrahiId(c.getInt(c.getColumnIndex("sankulId")));
                profile.setVillageId(c.getInt(c.getColumnIndex("villageId")));
                profile.setAgreed(c.getInt(c.getColumnIndex("Is_Agree")) > 0);
                profile.setRemarkOnDisagreed(c.getString(c.getColumnIndex("remark_on_disagree")));
                profile.setImei(c.getString(c.getColumnIndex("IMEI")));
                profile.setIpAddress(c.getString(c.getColumnIndex("IP_Address")));
                profile.setCrudBy(c.getInt(c.getColumnIndex("Crud_By")));
                profile.setInsertOn(c.getLong(c.getColumnIndex("Insert_On")));
                profile.setUploaded(c.getInt(c.getColumnIndex("Is_Uploaded")) > 0);
                profiles.add(profile);
            } while (c.moveToNext());
        }
        c.close();
        db.closeDB();
        return profiles;
    }
}
