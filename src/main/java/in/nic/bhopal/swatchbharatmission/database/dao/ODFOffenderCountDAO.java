/*
 * Keeps a lookup list of ODF offender count options in the ODF_offender_counts table, each with an
 * id, a name and an active flag. deleteAll empties the table and the batch insert refills it in
 * one transaction, while isAlreadyExist lets a caller choose between the single insert and update
 * for one id. getList returns only the active entries, placed after a leading placeholder entry
 * whose id is 0.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ODFOffenderCount;

import java.util.ArrayList;
import java.util.List;

public class ODFOffenderCountDAO {

    public static ODFOffenderCountDAO sInstance = null;

    /**
     * Returns the one lazily created instance; the DAO keeps no state besides this reference.
     */
    public static ODFOffenderCountDAO getInstance() {
        if (sInstance == null) {
            sInstance = new ODFOffenderCountDAO();
        }
        return sInstance;
    }

    /**
     * All rows commit together once setTransactionSuccessful runs, and each id is stored exactly
     * as the caller supplies it.
     */
    public boolean insert(Context context, List<ODFOffenderCount> list) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();

            for (ODFOffenderCount model : list) {
                ContentValues values = new ContentValues();
                values.put("id", model.getId());
                values.put("name", model.getName());
                values.put("Is_active", model.isActive());
                sqLiteDatabase.insert("ODF_offender_counts", null, values);
            }

            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, ODFOffenderCount model) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", model.getId());
            values.put("name", model.getName());
            values.put("Is_active", model.isActive());
            sqLiteDatabase.insert("ODF_offender_counts", null, values);
            db.closeDB();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes the name and active flag on the row with the model's id and returns the number of
     * rows changed, 0 when that id is absent; the id itself is never rewritten.
     */
    public int update(Context context, ODFOffenderCount model) {
        int r = -1;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("name", model.getName());
        values.put("Is_active", model.isActive());

        r = sqLiteDatabase.update("ODF_offender_counts", values,
                "id" + " = ?",
                new String[]{String.valueOf(model.getId())});

        return r;
    }

    /**
     * Returns true when any row has this id; only the row count is examined.
     */
    public boolean isAlreadyExist(Context context, int id) {
        String selectQuery = "SELECT * FROM "
                + "ODF_offender_counts"
                + " WHERE " + "id"
                + "=" + id;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public List<ODFOffenderCount> getList(Context context) {
        // Rows with Is_active 0 are filtered out in SQL, so entries whose active flag is false
        // never appear in the result.
        String selectQuery = "SELECT * FROM "
                + "ODF_offender_counts"
                + " WHERE " + "Is_active" + "=1";

        List<ODFOffenderCount> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // The placeholder is always the first element, so the list is never empty: with three
        // active rows it holds four entries, and the real ones start at index 1.
        ODFOffenderCount model0 = new ODFOffenderCount();
        model0.setId(0);
        model0.setName("चुनें");
        list.add(model0);

        if (cursor.moveToFirst()) {
            do {
                model0 = new ODFOffenderCount();
                model0.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model0.setName(cursor.getString(cursor.getColumnIndex("name")));
                model0.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0);
                list.add(model0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.closeDB();

        return list;
    }

    /**
     * Removes every row with a raw DELETE but keeps the table itself, so a later insert can refill
     * it.
     */
    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String sqliteQuery = "delete from " + "ODF_offender_counts";
        sqLiteDatabase.execSQL(sqliteQuery);
        db.closeDB();
    }
}
