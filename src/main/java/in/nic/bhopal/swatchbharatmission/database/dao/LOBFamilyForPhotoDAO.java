/*
 * Stores, lists and removes family records in the local SQLite table LOB_family_for_photo, always
 * through the shared DatabaseHandler obtained from a Context. insert writes a batch of LOBFamily
 * objects column by column, getList rebuilds them for one village, and delete drops the rows of
 * one swachhagrahi and village pair. Each method opens the writable database itself and calls
 * closeDB before it returns, so the calls need no set-up order.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.LOBFamily;

import java.util.ArrayList;
import java.util.List;

public class LOBFamilyForPhotoDAO {

    public static LOBFamilyForPhotoDAO sInstance = null;

    /**
     * Creates the single instance on the first call and returns the same object afterwards; the
     * DAO holds no other state, so every method works only from its arguments.
     */
    public static LOBFamilyForPhotoDAO getInstance() {
        if (sInstance == null) {
            sInstance = new LOBFamilyForPhotoDAO();
        }
        return sInstance;
    }

    public void insert(Context context, List<LOBFamily> list) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        // All rows of the batch go into one transaction, and marking it successful before
        // endTransaction commits them together; an empty list commits nothing.
        sqLiteDatabase.beginTransaction();

        for (int i = 0; i < list.size(); i++) {
            LOBFamily model = list.get(i);
            ContentValues values = new ContentValues();
            values.put("LOB_Family_Id", model.getLOBFamilyId());
            values.put("Village_Id", model.getVillageId());
            values.put("Swachhagrahi_Id", model.getSwachhagrahiId());
            values.put("Family_Id", model.getFamilyId());
            values.put("Family_Head_Name", model.getFamilyHeadName());
            values.put("FH_Name", model.getFHName());
            values.put("Is_BPL", model.getIsBPL());
            values.put("BPL_No", model.getBPLNo());
            values.put("Mobile_Number", model.getMobileNumber());
            values.put("Aadhaar_No", model.getAadhaarNo());
            // These column names must match the ones read back in getList, since rows are mapped
            // by column name rather than by position.
            sqLiteDatabase.insert("LOB_family_for_photo", null, values);
        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        db.closeDB();
    }

    /**
     * Returns a fresh list, empty when the village has no rows; for villageId 12 the query becomes
     * SELECT * FROM LOB_family_for_photo WHERE Village_Id=12.
     */
    public List<LOBFamily> getList(Context context, int villageId) {
        String selectQuery = "SELECT * FROM LOB_family_for_photo"
                + " WHERE Village_Id"
                + "=" + villageId;

        List<LOBFamily> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                LOBFamily model = new LOBFamily();
                model.setLOBFamilyId(cursor.getInt(
                        cursor.getColumnIndex("LOB_Family_Id")));
                model.setVillageId(cursor.getInt(
                        cursor.getColumnIndex("Village_Id")));
                model.setSwachhagrahiId(cursor.getInt(
                        cursor.getColumnIndex("Swachhagrahi_Id")));
                model.setFamilyId(cursor.getInt(
                        cursor.getColumnIndex("Family_Id")));
                model.setFamilyHeadName(cursor.getString(
                        cursor.getColumnIndex("Family_Head_Name")));
                model.setFHName(cursor.getString(
                        cursor.getColumnIndex("FH_Name")));
                // Is_BPL is read as an integer, so any stored value above zero becomes true and
                // zero becomes false.
                model.setIsBPL(cursor.getInt(
                        cursor.getColumnIndex("Is_BPL")) > 0);
                model.setBPLNo(cursor.getString(
                        cursor.getColumnIndex("BPL_No")));
                model.setMobileNumber(cursor.getString(
                        cursor.getColumnIndex("Mobile_Number")));
                model.setAadhaarNo(cursor.getString(
                        cursor.getColumnIndex("Aadhaar_No")));
                list.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.closeDB();

        return list;
    }

    /**
     * Both ids must match: with swachhagrahiId 5 and villageId 12, rows for swachhagrahi 5 in
     * other villages stay in the table, as do rows for other swachhagrahis in village 12.
     */
    public void delete(Context context, int swachhagrahiId, int villageId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("LOB_family_for_photo",
                "Swachhagrahi_Id=? AND " +
                        "Village_Id=?",
                new String[]{
                        String.valueOf(swachhagrahiId), String.valueOf(villageId)});

        db.closeDB();
    }
}
