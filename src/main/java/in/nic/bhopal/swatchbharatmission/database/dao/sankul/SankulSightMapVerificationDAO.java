/*
 * Stores site-map verification records in the local SQLite table sankul_sight_map_verification and
 * reads back the ones not yet uploaded. Records are written one at a time or as a batch with their
 * upload flag. The flag is later changed through update, and getUploadPendingList selects rows
 * whose flag is still 0. The three columns sankulId, villageId and Ward_ID together locate a
 * record for both update and isAlreadyExist. Each method gets the shared DatabaseHandler from the
 * Context it is passed, so the DAO itself holds no database state.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedNazriNaksha;

import java.util.ArrayList;
import java.util.List;

public class SankulSightMapVerificationDAO {

    /**
     * Lazily created single instance. It carries no fields, so every call works only through the
     * Context it receives.
     */
    public static SankulSightMapVerificationDAO sInstance = null;

    public static SankulSightMapVerificationDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulSightMapVerificationDAO();
        }
        return sInstance;
    }

    // CRUD -> Create

    public boolean insert(Context context, VerifiedNazriNaksha verifiedNazriNaksha) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            // The sankulId column is filled from getSwachagrahiId, and getUploadPendingList reads
            // it back with setSwachagrahiId, so the value round-trips through that pair of
            // accessors.
            values.put("sankulId", verifiedNazriNaksha.getSwachagrahiId());
            values.put("villageId", verifiedNazriNaksha.getVillageId());
            values.put("Ward_ID", verifiedNazriNaksha.getWardID());
            // Boolean values end up in SQLite as 1 or 0, and getUploadPendingList turns them back
            // into booleans with a test for > 0. For example, true written here is stored as 1 and
            // reads back as true.
            values.put("Is_Agree", verifiedNazriNaksha.isAgreed());
            values.put("remark_on_disagree", verifiedNazriNaksha.getRemarkOnDisagreed());
            values.put("IMEI", verifiedNazriNaksha.getImei());
            values.put("IP_Address", verifiedNazriNaksha.getIpAddress());
            values.put("Crud_By", verifiedNazriNaksha.getCrudBy());
            values.put("Insert_On", verifiedNazriNaksha.getInsertOn());
            values.put("Is_Uploaded", verifiedNazriNaksha.isUploaded());

            // The row id returned by insert is not checked. A result of true therefore means no
            // exception reached the catch, not that a row was confirmed written.
            db.insert("sankul_sight_map_verification", null, values);
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, List<VerifiedNazriNaksha> verifiedNazriNakshaList) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            // Every row of the list is inserted inside one transaction, and the rows are committed
            // together at endTransaction. An empty list skips the loop, commits nothing and still
            // returns true.
            db.beginTransaction();
            for (VerifiedNazriNaksha verifiedNazriNaksha : verifiedNazriNakshaList) {
                ContentValues values = new ContentValues();
                values.put("sankulId", verifiedNazriNaksha.getSwachagrahiId());
                values.put("villageId", verifiedNazriNaksha.getVillageId());
                values.put("Ward_ID", verifiedNazriNaksha.getWardID());
                values.put("Is_Agree", verifiedNazriNaksha.isAgreed());
                values.put("remark_on_disagree", verifiedNazriNaksha.getRemarkOnDisagreed());
                values.put("IMEI", verifiedNazriNaksha.getImei());
                values.put("IP_Address", verifiedNazriNaksha.getIpAddress());
                values.put("Crud_By", verifiedNazriNaksha.getCrudBy());
                values.put("Insert_On", verifiedNazriNaksha.getInsertOn());
                values.put("Is_Uploaded", verifiedNazriNaksha.isUploaded());

                db.insert("sankul_sight_map_verification", null, values);
            }

            // Success has to be marked before endTransaction; without this call the whole batch is
            // rolled back instead of committed.
            db.setTransactionSuccessful();
            db.endTransaction();
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // CRUD -> Update

    public int update(Context ctx, VerifiedNazriNaksha verifiedNazriNaksha) {
        int nUpdateCount = 0;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(ctx);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues vals = new ContentValues();
        // Only the upload flag is put in the values, so every other column of the matched rows
        // keeps its stored value.
        vals.put("Is_Uploaded", verifiedNazriNaksha.isUploaded());

        // The three ids are bound as string arguments; for example, ids 12, 345 and 6 give
        // {"12","345","6"}. The return value is the number of matching rows changed, and it is 0
        // when nothing matches.
        nUpdateCount = db.update("sankul_sight_map_verification", vals,
                "sankulId = ? AND villageId = ? AND Ward_ID = ?",
                new String[]{String.valueOf(verifiedNazriNaksha.getSwachagrahiId()), String.valueOf(verifiedNazriNaksha.getVillageId()), String.valueOf(verifiedNazriNaksha.getWardID())});

        return nUpdateCount;
    }

    // Single Row Exist

    public boolean isAlreadyExist(Context context, VerifiedNazriNaksha verifiedNazriNaksha) {
        // The ids are ints concatenated into the SQL text. The method returns true when at least
        // one row has the same sankulId, villageId and Ward_ID, so it can be checked before
        // inserting the same record again.
        String selectQuery = "SELECT * FROM sankul_sight_map_verification WHERE sankulId=" + verifiedNazriNaksha.getSwachagrahiId() + " AND villageId=" + verifiedNazriNaksha.getVillageId() + " AND Ward_ID=" + verifiedNazriNaksha.getWardID();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    // CRUD -> Read

    public List<VerifiedNazriNaksha> getUploadPendingList(Context context, int sankulId) {
        // Is_Uploaded=0 matches rows stored with false, so a record leaves this list once update
        // writes true for it.
        String selectQuery = "SELECT * FROM sankul_sight_map_verification WHERE sankulId=" + sankulId + " AND Is_Uploaded=0";
        List<VerifiedNazriNaksha> verifiedNazriNakshaList = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so when no rows match the method returns
        // an empty list without reading the cursor.
        if (c.moveToFirst()) {
            do {
                VerifiedNazriNaksha verifiedNazriNaksha = new VerifiedNazriNaksha();
                verifiedNazriNaksha.setSwachagrahiId(c.getInt(c.getColumnIndex("sankulId")));
                verifiedNazriNaksha.setVillageId(c.getInt(c.getColumnIndex("villageId")));
                verifiedNazriNaksha.setWardID(c.getInt(c.getColumnIndex("Ward_ID")));
                // The stored 1 or 0 becomes true or false here; any nonzero value also counts as
                // agreed.
                verifiedNazriNaksha.setAgreed((c.getInt(c.getColumnIndex("Is_Agree")) > 0) ? true : false);
                verifiedNazriNaksha.setRemarkOnDisagreed(c.getString(c.getColumnIndex("remark_on_disagree")));
                verifiedNazriNaksha.setImei(c.getString(c.getColumnIndex("IMEI")));
                verifiedNazriNaksha.setIpAddress(c.getString(c.getColumnIndex("IP_Address")));
                verifiedNazriNaksha.setCrudBy(c.getInt(c.getColumnIndex("Crud_By")));
                verifiedNazriNaksha.setInsertOn(c.getLong(c.getColumnIndex("Insert_On")));
                verifiedNazriNaksha.setUploaded((c.getInt(c.getColumnIndex("Is_Uploaded")) > 0) ? true : false);

                verifiedNazriNakshaList.add(verifiedNazriNaksha);
            } while (c.moveToNext());
        }

        c.close();
        databaseHandler.closeDB();
        return verifiedNazriNakshaList;
    }

}
