/*
 * Stores and reads village profile records in the local SQLite table village_profile, through one
 * shared instance. Every write copies the same twelve model fields into ContentValues, and both
 * list reads rebuild VillageProfile objects from every column, turning stored integer flags back
 * into booleans. The Is_Uploaded column drives the record's life cycle. getUploadPendingList picks
 * rows still at 0 for one Swachhagrahi_Id, update(context, rowId, isUploaded) sets the flag by the
 * Id column, and getList and deleteAll act only on rows already at 1 for a given Crud_By. Each
 * method fetches its database through DatabaseHandler.getInstance(context).
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.VillageProfile;

import java.util.ArrayList;
import java.util.List;

public class VillageProfileDAO {

    /**
     * Holds the instance that getInstance hands out; the class keeps no other state, so all data
     * lives in the database.
     */
    public static VillageProfileDAO sInstance;

    /**
     * Creates the instance on the first call and returns that same object on later calls, as long
     * as the public field is not reassigned.
     */
    public static VillageProfileDAO getInstance() {
        if (sInstance == null) {
            sInstance = new VillageProfileDAO();
        }
        return sInstance;
    }

    /**
     * Writes one row and returns false only when an exception is thrown; the row id returned by
     * SQLiteDatabase.insert is not read, so the result does not report a row-level failure.
     */
    public boolean insert(Context context, VillageProfile villageProfile) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("Swachhagrahi_Id", villageProfile.getSwachhagrahiId());
            contentValues.put("Village_Id", villageProfile.getVillageId());
            // Booleans go into ContentValues as Boolean and are stored as 1 or 0, which the read
            // methods turn back into booleans with a "> 0" test.
            contentValues.put("is_ODF", villageProfile.isODF());
            contentValues.put("offenders_count_id", villageProfile.getOffendersCountId());
            contentValues.put("offenders_group_id", villageProfile.getOffendersGroupId());
            // The model's ODF place id is stored in the offenders_place_id column, and the read
            // methods map it back through setOdfPlaceId, so both sides must change together.
            contentValues.put("offenders_place_id", villageProfile.getOdfPlaceId());
            contentValues.put("reason_for_using", villageProfile.getReasonForUsing());
            contentValues.put("reason_for_not_using", villageProfile.getReasonForNotUsing());
            contentValues.put("Crud_By", villageProfile.getCrudBy());
            // Insert_On is read back with getLong, so the value put here must fit a long column
            // value.
            contentValues.put("Insert_On", villageProfile.getInsertOn());
            contentValues.put("Is_Locked", villageProfile.isLocked());
            contentValues.put("Is_Uploaded", villageProfile.isUploaded());

            sqLiteDatabase.insert("village_profile", null, contentValues);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes all rows inside one transaction so they commit together. An empty list commits
     * nothing and still returns true.
     */
    public boolean insert(Context context, List<VillageProfile> villageProfileList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (VillageProfile villageProfile : villageProfileList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Swachhagrahi_Id", villageProfile.getSwachhagrahiId());
                contentValues.put("Village_Id", villageProfile.getVillageId());
                contentValues.put("is_ODF", villageProfile.isODF());
                contentValues.put("offenders_count_id", villageProfile.getOffendersCountId());
                contentValues.put("offenders_group_id", villageProfile.getOffendersGroupId());
                contentValues.put("offenders_place_id", villageProfile.getOdfPlaceId());
                contentValues.put("reason_for_using", villageProfile.getReasonForUsing());
                contentValues.put("reason_for_not_using", villageProfile.getReasonForNotUsing());
                contentValues.put("Crud_By", villageProfile.getCrudBy());
                contentValues.put("Insert_On", villageProfile.getInsertOn());
                contentValues.put("Is_Locked", villageProfile.isLocked());
                contentValues.put("Is_Uploaded", villageProfile.isUploaded());

                sqLiteDatabase.insert("village_profile", null, contentValues);
            }
            // The transaction must be marked successful before endTransaction; without this call
            // endTransaction rolls back every row inserted in the loop.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Overwrites all twelve columns, including Is_Uploaded, on every row whose Village_Id equals
     * the model's village id. It does not match on Id. It returns the number of rows changed, 0
     * when no row has that village. This is the same column that isAlreadyExist tests.
     */
    public int update(Context context, VillageProfile villageProfile) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("Swachhagrahi_Id", villageProfile.getSwachhagrahiId());
        contentValues.put("Village_Id", villageProfile.getVillageId());
        contentValues.put("is_ODF", villageProfile.isODF());
        contentValues.put("offenders_count_id", villageProfile.getOffendersCountId());
        contentValues.put("offenders_group_id", villageProfile.getOffendersGroupId());
        contentValues.put("offenders_place_id", villageProfile.getOdfPlaceId());
        contentValues.put("reason_for_using", villageProfile.getReasonForUsing());
        contentValues.put("reason_for_not_using", villageProfile.getReasonForNotUsing());
        contentValues.put("Crud_By", villageProfile.getCrudBy());
        contentValues.put("Insert_On", villageProfile.getInsertOn());
        contentValues.put("Is_Locked", villageProfile.isLocked());
        contentValues.put("Is_Uploaded", villageProfile.isUploaded());

        return sqLiteDatabase.update("village_profile", contentValues, "Village_Id = ?",
                new String[]{String.valueOf(villageProfile.getVillageId())});
    }

    /**
     * Changes only the upload flag and finds the row by its primary key Id, the value that
     * getUploadPendingList copies into setId. For example, rowId 7 with true sets Is_Uploaded=1 on
     * row 7 and returns 1, or returns 0 if no such row exists.
     */
    public int update(Context context, int rowId, boolean isUploaded) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Is_Uploaded", isUploaded);

        return sqLiteDatabase.update("village_profile", contentValues, "Id = ?",
                new String[]{String.valueOf(rowId)});
    }

    /**
     * Returns true when at least one row has the profile's village id, whatever its
     * Swachhagrahi_Id or upload flag. For example, two matching rows give a count of 2 and the
     * result true.
     */
    public boolean isAlreadyExist(Context context, VillageProfile villageProfile) {
        String sql = "SELECT * FROM village_profile"
                + " WHERE Village_Id=" + villageProfile.getVillageId();

        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = cursor.getCount();
        // The count is taken before the cursor is closed, because a closed cursor can no longer be
        // read.
        cursor.close();

        return count > 0;
    }

    /**
     * Collects the rows of one Swachhagrahi_Id that are not yet uploaded (Is_Uploaded=0). When
     * none match, the result is an empty list, not null.
     */
    public List<VillageProfile> getUploadPendingList(Context context, int swachhagrahiId) {

        String sql = "SELECT * FROM village_profile"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Is_Uploaded=0";

        List<VillageProfile> villageProfileList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // moveToFirst is false for an empty result, which skips the loop. The do-while reads the
        // current row before advancing, so the first row is not skipped.
        if (cursor.moveToFirst()) {
            do {
                VillageProfile villageProfile = new VillageProfile();
                // Columns are looked up by name. Because the query selects every column, each name
                // here must exist in the table schema.
                villageProfile.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                villageProfile.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                villageProfile.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                // Stored integers become booleans: 1 gives true and 0 gives false.
                villageProfile.setODF(cursor.getInt(cursor.getColumnIndex("is_ODF")) > 0);
                villageProfile.setOffendersCountId(cursor.getInt(cursor.getColumnIndex("offenders_count_id")));
                villageProfile.setOffendersGroupId(cursor.getInt(cursor.getColumnIndex("offenders_group_id")));
                villageProfile.setOdfPlaceId(cursor.getInt(cursor.getColumnIndex("offenders_place_id")));
                villageProfile.setReasonForUsing(cursor.getString(cursor.getColumnIndex("reason_for_using")));
                villageProfile.setReasonForNotUsing(cursor.getString(cursor.getColumnIndex("reason_for_not_using")));
                villageProfile.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                // Insert_On is read as a long to match the value written by the insert methods.
                villageProfile.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                villageProfile.setLocked(cursor.getInt(cursor.getColumnIndex("Is_Locked")) > 0);
                villageProfile.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                villageProfileList.add(villageProfile);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();

        return villageProfileList;
    }

    /**
     * Returns the rows created by sno (matched on Crud_By) that are already uploaded. It is the
     * counterpart of getUploadPendingList, but it filters on Crud_By rather than Swachhagrahi_Id
     * and keeps Is_Uploaded=1.
     */
    public List<VillageProfile> getList(Context context, int sno) {
        String sql = "SELECT * FROM village_profile"
                + " WHERE Crud_By=" + sno
                + " AND Is_Uploaded=" + 1;

        List<VillageProfile> villageProfileList = new ArrayList<>();

        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                VillageProfile villageProfile = new VillageProfile();

                villageProfile.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                villageProfile.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                villageProfile.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                villageProfile.setODF(cursor.getInt(cursor.getColumnIndex("is_ODF")) > 0);
                villageProfile.setOffendersCountId(cursor.getInt(cursor.getColumnIndex("offenders_count_id")));
                villageProfile.setOffendersGroupId(cursor.getInt(cursor.getColumnIndex("offenders_group_id")));
                villageProfile.setOdfPlaceId(cursor.getInt(cursor.getColumnIndex("offenders_place_id")));
                villageProfile.setReasonForUsing(cursor.getString(cursor.getColumnIndex("reason_for_using")));
                villageProfile.setReasonForNotUsing(cursor.getString(cursor.getColumnIndex("reason_for_not_using")));
                villageProfile.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                villageProfile.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                villageProfile.setLocked(cursor.getInt(cursor.getColumnIndex("Is_Locked")) > 0);
                villageProfile.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                villageProfileList.add(villageProfile);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.closeDB();

        return villageProfileList;
    }

    /**
     * Deletes exactly the set that getList returns for the same sno, so rows not yet uploaded
     * survive. For example, sno 12 binds the arguments "12" and "1".
     */
    public void deleteAll(Context context, int sno) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("village_profile", "Crud_By=? AND Is_Uploaded=?",
                new String[]{String.valueOf(sno), String.valueOf(1)});

        db.closeDB();
    }

}
