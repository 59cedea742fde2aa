/*
 * Stores and reads family records in the local SQLite table IHHL_Families_detail, where GOI_ID
 * identifies a family and rows are filtered by village and Swachhagrahi_Id. Inserted rows start
 * with IS_Verified 0, updateStatusToVerified sets it to 1, and getNotVerifiedList and deleteAll
 * act only on rows still at 0. Each public method except isAlreadyExist gets the writable database
 * from the shared DatabaseHandler itself. isAlreadyExist takes an already open database instead,
 * so the batch insert can call it inside its own transaction.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.IHHLFamilyDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * for table: IHHL_Families_detail
 */

public class IHHLFamilyDetailDAO {
    public static IHHLFamilyDetailDAO sInstance;

    /**
     * Returns the one shared instance, creating it on the first call; the DAO holds no other
     * state, so callers pass a Context on every call.
     */
    public static IHHLFamilyDetailDAO getInstance() {
        if (sInstance == null) {
            sInstance = new IHHLFamilyDetailDAO();
        }
        return sInstance;
    }

    /**
     * Writes one row with no duplicate check.
     */
    public void insert(Context context, IHHLFamilyDetail detail) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("GOI_ID", detail.getGoiID());
        contentValues.put("Village_Id", detail.getVillageId());
        contentValues.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
        contentValues.put("Family_Head_Name", detail.getFamilyHeadName());
        contentValues.put("Address", detail.getAddress());
        contentValues.put("Category", detail.getCategory());
        contentValues.put("SubCategory", detail.getSubCategory());
        // New rows start unverified, which is the state that getNotVerifiedList and deleteAll
        // later select on.
        contentValues.put("IS_Verified", 0);
        contentValues.put("FATHER_HUSBAND_NAME", detail.getFatherORHusbandName());
        database.insert("IHHL_Families_detail", null, contentValues);
        databaseHandler.closeDB();
    }

    /**
     * Inserts the whole batch in one transaction and skips any record whose GOI_ID is already
     * stored. Any exception is logged under the class tag and not rethrown, so the caller gets no
     * return value or exception to show that rows were not written.
     */
    public void insert(Context context, List<IHHLFamilyDetail> list) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            database.beginTransaction();
            for (IHHLFamilyDetail detail : list) {
                // The check runs on the same connection as the inserts, so it also sees rows
                // written earlier in this loop: a list holding GOI_ID 7 twice stores one row, from
                // the first occurrence.
                if (!isAlreadyExist(database, detail.getGoiID())) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("GOI_ID", detail.getGoiID());
                    contentValues.put("Village_Id", detail.getVillageId());
                    contentValues.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
                    contentValues.put("Family_Head_Name", detail.getFamilyHeadName());
                    contentValues.put("Address", detail.getAddress());
                    contentValues.put("Category", detail.getCategory());
                    contentValues.put("SubCategory", detail.getSubCategory());
                    contentValues.put("IS_Verified", 0);
                    contentValues.put("FATHER_HUSBAND_NAME", detail.getFatherORHusbandName());
                    database.insert("IHHL_Families_detail", null, contentValues);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            databaseHandler.closeDB();
        } catch (Exception e) {
            Log.e("IHHLFamilyDetailDAO", e.toString());
        }
    }

    /**
     * Marks every row with this GOI_ID as verified, whatever its village. It returns the number of
     * rows changed, which is 0 when the ID is not stored.
     */
    public int updateStatusToVerified(Context context, int goiID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("IS_Verified", 1);
        return database.update(
                "IHHL_Families_detail",
                contentValues,
                "GOI_ID = ?",
                new String[]{String.valueOf(goiID)}
        );
    }

    /**
     * Matches on both village and GOI_ID. It returns null when nothing matches and maps only the
     * first row if several do. IS_Verified is not copied into the returned model.
     */
    public IHHLFamilyDetail getDetail(Context context, int goiID, int villageId) {
        IHHLFamilyDetail detail = null;
        String query = "SELECT * FROM IHHL_Families_detail WHERE "
                + "Village_Id=" + villageId
                + " AND GOI_ID=" + goiID;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            detail = new IHHLFamilyDetail();
            detail.setGoiID(cursor.getInt(cursor.getColumnIndex("GOI_ID")));
            detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
            detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
            detail.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
            detail.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
            detail.setCategory(cursor.getString(cursor.getColumnIndex("Category")));
            detail.setSubCategory(cursor.getString(cursor.getColumnIndex("SubCategory")));
            detail.setFatherORHusbandName(cursor.getString(cursor.getColumnIndex("FATHER_HUSBAND_NAME")));
        }
        cursor.close();
        databaseHandler.closeDB();
        return detail;
    }

    /**
     * Returns the rows for one village and Swachhagrahi_Id that are still at IS_Verified 0, or an
     * empty list when none match. The Swachhagrahi ID is bound as a query argument, while the
     * village ID is written into the SQL text.
     */
    public List<IHHLFamilyDetail> getNotVerifiedList(Context context, String swachhagrahiId, int villageId) {
        String query = "SELECT * FROM IHHL_Families_detail WHERE "
                + "Village_Id=" + villageId
                + " AND Swachhagrahi_Id=?"
                + " AND IS_Verified=" + 0;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(swachhagrahiId)});
        List<IHHLFamilyDetail> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                IHHLFamilyDetail detail = new IHHLFamilyDetail();
                detail.setGoiID(cursor.getInt(cursor.getColumnIndex("GOI_ID")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
                detail.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                detail.setCategory(cursor.getString(cursor.getColumnIndex("Category")));
                detail.setSubCategory(cursor.getString(cursor.getColumnIndex("SubCategory")));
                detail.setFatherORHusbandName(cursor.getString(cursor.getColumnIndex("FATHER_HUSBAND_NAME")));
                list.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;
    }

    /**
     * Uses the caller's open database and leaves it open, so it can run inside insert's
     * transaction. It counts every row with the GOI_ID, verified or not.
     */
    public boolean isAlreadyExist(SQLiteDatabase database, int goiID) {
        String query = "SELECT * FROM IHHL_Families_detail WHERE "
                + "GOI_ID="
                + goiID;
        Cursor cursor = database.rawQuery(query, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Removes all rows with this GOI_ID, in any village and in either verification state.
     */
    public void delete(Context context, int goiID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.delete("IHHL_Families_detail",
                "GOI_ID=?",
                new String[]{String.valueOf(goiID)});
        databaseHandler.closeDB();
    }

    /**
     * Clears only the still-unverified rows of one village. Rows already marked verified by
     * updateStatusToVerified are kept.
     */
    public void deleteAll(Context context, int villageId) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.delete("IHHL_Families_detail",
                "IS_Verified=? AND "
                        + "Village_Id=?",
                new String[]{
                        String.valueOf(0),
                        String.valueOf(villageId)
                });
        databaseHandler.closeDB();
    }
}
