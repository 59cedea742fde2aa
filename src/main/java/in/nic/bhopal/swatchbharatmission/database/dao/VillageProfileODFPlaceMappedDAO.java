/*
 * Keeps the links between a village and its ODF places in the table
 * Village_profile_ODF_places_mapped, one row per village_id and odf_place_id pair. Single and
 * batch inserts write pairs, isAlreadyExist tests one exact pair, and getList returns every pair
 * for a village as mapping objects. One shared instance comes from getInstance, and the database
 * comes from DatabaseHandler.getInstance(context).
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.VillageProfileODFPlaceMapping;

import java.util.ArrayList;
import java.util.List;

public class VillageProfileODFPlaceMappedDAO {

    public static VillageProfileODFPlaceMappedDAO sInstance;

    public static VillageProfileODFPlaceMappedDAO getInstance() {
        if (sInstance == null) {
            sInstance = new VillageProfileODFPlaceMappedDAO();
        }
        return sInstance;
    }

    /**
     * Writes one village-to-place pair. It returns false only when an exception is thrown; the row
     * id from SQLiteDatabase.insert is not read.
     */
    public boolean insert(Context context, VillageProfileODFPlaceMapping villageProfileODFPlace) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("village_id", villageProfileODFPlace.getVillageId());
            contentValues.put("odf_place_id", villageProfileODFPlace.getOdfPlaceId());

            sqLiteDatabase.insert("Village_profile_ODF_places_mapped", null, contentValues);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inserts all pairs in a single transaction so they commit as one unit. An empty list commits
     * nothing and returns true.
     */
    public boolean insert(Context context, List<VillageProfileODFPlaceMapping> villageProfileODFPlaceMappingList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (VillageProfileODFPlaceMapping villageProfileODFPlaceMapping : villageProfileODFPlaceMappingList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("village_id", villageProfileODFPlaceMapping.getVillageId());
                contentValues.put("odf_place_id", villageProfileODFPlaceMapping.getOdfPlaceId());
                sqLiteDatabase.insert("Village_profile_ODF_places_mapped", null, contentValues);
            }
            // Marking the transaction successful before endTransaction is what commits the rows;
            // if this call is skipped, endTransaction rolls them back.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both ids must match in the same row. For example, village 5 with place 3 finds a stored
     * (5,3) but not (5,4). The count is read before the cursor is closed.
     */
    public boolean isAlreadyExist(Context context, int villageId, int odfPlaceId) {
        String sql = "SELECT * FROM Village_profile_ODF_places_mapped"
                + " WHERE village_id=" + villageId
                + " AND odf_place_id=" + odfPlaceId;

        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }

    /**
     * Returns every place linked to one village, or an empty list when there are none. The query
     * has no ORDER BY, so the order of the list is whatever SQLite returns.
     */
    public List<VillageProfileODFPlaceMapping> getList(Context context, int villageId) {

        String sql = "SELECT * FROM Village_profile_ODF_places_mapped"
                + " WHERE village_id=" + villageId;

        List<VillageProfileODFPlaceMapping> villageProfileODFPlaceMappingList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                // The mapping constructor takes the village id first and the place id second, read
                // by column name from the current row.
                VillageProfileODFPlaceMapping villageProfileODFPlaceMapping = new VillageProfileODFPlaceMapping(
                        cursor.getInt(cursor.getColumnIndex("village_id")),
                        cursor.getInt(cursor.getColumnIndex("odf_place_id"))
                );

                villageProfileODFPlaceMappingList.add(villageProfileODFPlaceMapping);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();

        return villageProfileODFPlaceMappingList;
    }
}
