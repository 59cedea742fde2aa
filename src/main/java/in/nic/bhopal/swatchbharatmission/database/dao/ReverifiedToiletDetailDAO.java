/*
 * Keeps reverification records for toilets in reverified_toilet_detail, with each row holding the
 * goiId, village id, Swachhagrahi id, family head name, toilet type, water facility fields and a
 * usability flag. Records are added one at a time or as a batch, and read back for one village and
 * one Swachhagrahi. They are removed either by goiId or for a whole village. Each method gets the
 * writable database from the shared DatabaseHandler and calls closeDB afterwards.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ReverifiedToiletDetail;

import java.util.ArrayList;
import java.util.List;

public class ReverifiedToiletDetailDAO {
    public static ReverifiedToiletDetailDAO sInstance;

    public static ReverifiedToiletDetailDAO getInstance() {
        if (sInstance == null)
            sInstance = new ReverifiedToiletDetailDAO();
        return sInstance;
    }

    /**
     * Has no try block, so an exception from a getter or from the database reaches the caller. The
     * method returns nothing, so the caller gets no row id.
     */
    public void insert(Context context, ReverifiedToiletDetail toiletDetail) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("goiId", toiletDetail.getGoiId());
        values.put("Village_Id", toiletDetail.getVillageId());
        values.put("Swachhagrahi_Id", toiletDetail.getSwachagrahiId());
        values.put("familyHeadName", toiletDetail.getFamilyHeadName());
        values.put("toiletType", toiletDetail.getToiletType());
        // The two flags are stored as their getters return them. getVerifiedList reads them back
        // as ints and treats any value above 0 as true.
        values.put("isWaterFacilityAvailable", toiletDetail.getIsWaterFacilityAvailable());
        values.put("waterFacilityType", toiletDetail.getWaterFacilityType());
        values.put("isToiletUsable", toiletDetail.getIsToiletUsable());

        sqLiteDatabase.insert("reverified_toilet_detail", null, values);
        db.closeDB();
    }

    /**
     * Inserts the whole list in one transaction. Failures are only logged, so the caller cannot
     * tell whether the batch was stored.
     */
    public void insert(Context context, List<ReverifiedToiletDetail> toiletDetailList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            // The finally block runs endTransaction and closeDB on every path. When an insert
            // throws, setTransactionSuccessful is skipped and the whole batch is rolled back
            // before the catch logs the exception.
            try {
            for (ReverifiedToiletDetail toiletDetail : toiletDetailList) {
                ContentValues values = new ContentValues();
                values.put("goiId", toiletDetail.getGoiId());
                values.put("Village_Id", toiletDetail.getVillageId());
                values.put("Swachhagrahi_Id", toiletDetail.getSwachagrahiId());
                values.put("familyHeadName", toiletDetail.getFamilyHeadName());
                values.put("toiletType", toiletDetail.getToiletType());
                values.put("isWaterFacilityAvailable", toiletDetail.getIsWaterFacilityAvailable());
                values.put("waterFacilityType", toiletDetail.getWaterFacilityType());
                values.put("isToiletUsable", toiletDetail.getIsToiletUsable());

                sqLiteDatabase.insert("reverified_toilet_detail", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
                db.closeDB();
            }
        } catch (Exception ex) {
            Log.e("ToiletDetailDAO", ex.toString());
        }
    }

    public List<ReverifiedToiletDetail> getVerifiedList(Context context, String swachagrahiID, int villageId) {
        // The village id is written into the SQL text, and the Swachhagrahi id is passed as a
        // bound argument. villageId 12 with "45" selects rows where Village_Id=12 and
        // Swachhagrahi_Id matches "45".
        String query = "SELECT * FROM reverified_toilet_detail WHERE Village_Id=" + villageId + " AND " +
                "Swachhagrahi_Id=?";
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(swachagrahiID)});

        List<ReverifiedToiletDetail> toiletDetailList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ReverifiedToiletDetail detail = new ReverifiedToiletDetail();
                detail.setGoiId(cursor.getInt(cursor.getColumnIndex("goiId")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                // The Swachhagrahi id is read back as an int, although the filter receives it as a
                // String.
                detail.setSwachagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("familyHeadName")));
                detail.setToiletType(cursor.getString(cursor.getColumnIndex("toiletType")));


                // Any stored value greater than 0 becomes true and 0 becomes false, which reverses
                // the way a boolean is kept by ContentValues.
                detail.setIsWaterFacilityAvailable(cursor.getInt(cursor.getColumnIndex("isWaterFacilityAvailable"))>0?true:false);
                detail.setWaterFacilityType(cursor.getString(cursor.getColumnIndex("waterFacilityType")));
                detail.setIsToiletUsable(cursor.getInt(cursor.getColumnIndex("isToiletUsable")) > 0 ? true : false);
                toiletDetailList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return toiletDetailList;
    }

    /**
     * Deletes every row with this goiId, whichever village or Swachhagrahi it belongs to.
     */
    public void delete(Context context, int goiId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("reverified_toilet_detail", "goiId=?", new String[]{String.valueOf(goiId)});
        db.closeDB();
    }

    /**
     * Despite its name, this deletes only the rows of the given village. Rows of other villages
     * stay in the table.
     */
    public void deleteAll(Context context, int villageID) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("reverified_toilet_detail", "Village_Id=?", new String[]{String.valueOf(villageID)});
        db.closeDB();
    }

}
