/*
 * Keeps the ODF_places table of the local SQLite database, one row per place with an id, a name
 * and an active flag, reached through the DatabaseHandler got from each call's Context. Places go
 * in singly or as a list, change by id through update and are tested with isAlreadyExist; getList
 * returns only active places, and deleteAll clears the table so the list insert can refill it.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ODFPlace;

import java.util.ArrayList;
import java.util.List;

public class ODFPlaceDAO {
    /**
     * Made on the first getInstance call and shared after; the class keeps no other state.
     */
    public static ODFPlaceDAO sInstance;

    public static ODFPlaceDAO getInstance() {
        if (sInstance == null)
            sInstance = new ODFPlaceDAO();
        return sInstance;
    }

    /**
     * One transaction for the whole list; setTransactionSuccessful before endTransaction commits,
     * and without it every row would roll back. True means no exception escaped, since insert
     * results are not read.
     */
    public boolean insert(Context context, List<ODFPlace> odfPlaceList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (ODFPlace odFPlace : odfPlaceList) {
                ContentValues values = new ContentValues();
                values.put("id", odFPlace.getId());
                values.put("name", odFPlace.getName());
                // Saved as 1 or 0, matching the Is_active=1 filter in getList.
                values.put("Is_active", odFPlace.isActive());

                sqLiteDatabase.insert("ODF_places", null, values);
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
     * Same mapping as the list insert, without a transaction; false only when an exception
     * escapes.
     */
    public boolean insert(Context context, ODFPlace odFPlace) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", odFPlace.getId());
            values.put("name", odFPlace.getName());
            values.put("Is_active", odFPlace.isActive());

            sqLiteDatabase.insert("ODF_places", null, values);
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Updates name and flag of the row with this id and returns how many rows changed, 0 if none
     * matched.
     */
    public int update(Context context, ODFPlace odFPlace) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", odFPlace.getName());
        values.put("Is_active", odFPlace.isActive());

        return sqLiteDatabase.update("ODF_places", values,
                "id = ?",
                new String[]{String.valueOf(odFPlace.getId())});
    }

    /**
     * True if a row with this id exists; only the row count is used.
     */
    public boolean isAlreadyExist(Context context, int id) {
        String selectQuery = "SELECT * FROM ODF_places"
                + " WHERE id=" + id;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public List<ODFPlace> getList(Context context) {
        List<ODFPlace> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        String selectQuery = "SELECT * FROM ODF_places" +
                " WHERE Is_active=1";
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        // Unlike the offender-group list there is no leading entry here, so no active places gives
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                ODFPlace odFPlace = new ODFPlace();
                odFPlace.setId(cursor.getInt(cursor.getColumnIndex("id")));
                odFPlace.setName(cursor.getString(cursor.getColumnIndex("name")));
                odFPlace.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0);
                list.add(odFPlace);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return list;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        db.getWritableDatabase().execSQL("delete from ODF_places");
        db.closeDB();
    }
}
