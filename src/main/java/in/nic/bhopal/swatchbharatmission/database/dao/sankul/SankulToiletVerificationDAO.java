/*
 * Stores toilet verification results in the local SQLite table sankul_toilet_verification and
 * lists the ones still waiting for upload. Records are inserted singly or in one batch
 * transaction, and update later rewrites only their upload flag. getUploadPendingList returns the
 * rows of one sankulId whose flag is still 0. A record is located by the trio sankulId, villageId
 * and goiId in both update and isAlreadyExist. Each method gets the shared DatabaseHandler from
 * the Context argument.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedToiletDetail;

import java.util.ArrayList;
import java.util.List;

public class SankulToiletVerificationDAO {

    /**
     * Lazily created single instance holding no fields; all state lives in the database.
     */
    public static SankulToiletVerificationDAO sInstance = null;

    public static SankulToiletVerificationDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulToiletVerificationDAO();
        }
        return sInstance;
    }

    // CRUD -> Create

    public boolean insert(Context context, VerifiedToiletDetail verifiedToiletDetail) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The value of getSwachagrahiId goes into the sankulId column, and
            // getUploadPendingList reads the same column back into setSwachagrahiId.
            values.put("sankulId", verifiedToiletDetail.getSwachagrahiId());
            values.put("villageId", verifiedToiletDetail.getVillageId());
            values.put("goiId", verifiedToiletDetail.getGoiId());
            // Booleans are kept as 1 or 0, and the read side turns them back with a test for > 0.
            // For example, an agreed record is stored as 1 and reads back as true.
            values.put("Is_Agree", verifiedToiletDetail.isAgreed());
            values.put("IMEI", verifiedToiletDetail.getImei());
            values.put("IP_Address", verifiedToiletDetail.getIpAddress());
            values.put("Crud_By", verifiedToiletDetail.getCrudBy());
            values.put("Insert_On", verifiedToiletDetail.getInsertOn());
            values.put("Is_Uploaded", verifiedToiletDetail.isUploaded());

            // The row id returned by insert is not checked, so true only means that no exception
            // reached the catch.
            db.insert("sankul_toilet_verification", null, values);
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, List<VerifiedToiletDetail> verifiedToiletDetailList) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            // All rows of the list are inserted inside one transaction and committed together at
            // endTransaction. An empty list still returns true.
            db.beginTransaction();
            for (VerifiedToiletDetail verifiedToiletDetail : verifiedToiletDetailList) {
                ContentValues values = new ContentValues();
                values.put("sankulId", verifiedToiletDetail.getSwachagrahiId());
                values.put("villageId", verifiedToiletDetail.getVillageId());
                values.put("goiId", verifiedToiletDetail.getGoiId());
                values.put("Is_Agree", verifiedToiletDetail.isAgreed());
                values.put("IMEI", verifiedToiletDetail.getImei());
                values.put("IP_Address", verifiedToiletDetail.getIpAddress());
                values.put("Crud_By", verifiedToiletDetail.getCrudBy());
                values.put("Insert_On", verifiedToiletDetail.getInsertOn());
                values.put("Is_Uploaded", verifiedToiletDetail.isUploaded());

                db.insert("sankul_toilet_verification", null, values);
            }

            // Marking success must come before endTransaction, or the batch is rolled back rather
            // than committed.
            db.setTransactionSuccessful();
            db.endTransaction();
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // CRUD -> Update

    public int update(Context ctx, VerifiedToiletDetail verifiedToiletDetail) {
        int nUpdateCount = 0;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(ctx);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues vals = new ContentValues();
        // Only the upload flag is changed; the agreement, device and timestamp columns stay as
        // they were inserted.
        vals.put("Is_Uploaded", verifiedToiletDetail.isUploaded());

        // The ids are passed as bound strings; for example, 12, 345 and 9001 become
        // {"12","345","9001"}. The return value counts the rows changed and is 0 when no row
        // matches all three ids.
        nUpdateCount = db.update("sankul_toilet_verification", vals,
                "sankulId = ? AND villageId = ? AND goiId = ?",
                new String[]{String.valueOf(verifiedToiletDetail.getSwachagrahiId()), String.valueOf(verifiedToiletDetail.getVillageId()), String.valueOf(verifiedToiletDetail.getGoiId())});

        return nUpdateCount;
    }

    // Single Row Exist

    public boolean isAlreadyExist(Context context, VerifiedToiletDetail verifiedToiletDetail) {
        // The three ids are concatenated into the SQL as ints. The method returns true when at
        // least one row has the same sankulId, villageId and goiId.
        String selectQuery = "SELECT * FROM sankul_toilet_verification WHERE sankulId=" + verifiedToiletDetail.getSwachagrahiId() + " AND villageId=" + verifiedToiletDetail.getVillageId() + " AND goiId=" + verifiedToiletDetail.getGoiId();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    // CRUD -> Read

    public List<VerifiedToiletDetail> getUploadPendingList(Context context, int sankulId) {
        // Rows stored with a false upload flag read as 0, so a record drops out of this list after
        // update writes true for it.
        String selectQuery = "SELECT * FROM sankul_toilet_verification WHERE sankulId=" + sankulId + " AND Is_Uploaded=0";
        List<VerifiedToiletDetail> verifiedToiletDetailList = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // On an empty result moveToFirst is false, and the method returns an empty list.
        if (c.moveToFirst()) {
            do {
                VerifiedToiletDetail verifiedToiletDetail = new VerifiedToiletDetail();
                verifiedToiletDetail.setSwachagrahiId(c.getInt(c.getColumnIndex("sankulId")));
                verifiedToiletDetail.setVillageId(c.getInt(c.getColumnIndex("villageId")));
                verifiedToiletDetail.setGoiId(c.getInt(c.getColumnIndex("goiId")));
                verifiedToiletDetail.setAgreed((c.getInt(c.getColumnIndex("Is_Agree")) > 0) ? true : false);
                verifiedToiletDetail.setImei(c.getString(c.getColumnIndex("IMEI")));
                verifiedToiletDetail.setIpAddress(c.getString(c.getColumnIndex("IP_Address")));
                verifiedToiletDetail.setCrudBy(c.getInt(c.getColumnIndex("Crud_By")));
                // Insert_On is read with getLong, so the value written by insert comes back as a
                // number.
                verifiedToiletDetail.setInsertOn(c.getLong(c.getColumnIndex("Insert_On")));
                verifiedToiletDetail.setUploaded((c.getInt(c.getColumnIndex("Is_Uploaded")) > 0) ? true : false);

                verifiedToiletDetailList.add(verifiedToiletDetail);
            } while (c.moveToNext());
        }

        c.close();
        databaseHandler.closeDB();
        return verifiedToiletDetailList;
    }

}
