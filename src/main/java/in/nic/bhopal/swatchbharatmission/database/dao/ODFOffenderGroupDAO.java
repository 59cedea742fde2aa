/*
 * Keeps the ODF_offender_groups table of the local SQLite database, where each row holds an id, a
 * name and an active flag, and reaches it through the DatabaseHandler got from the Context each
 * method receives. Rows go in through either insert, change by id through update, and are tested
 * with isAlreadyExist, since neither insert checks for an existing id. getList returns only active
 * rows behind a leading selection entry, and deleteAll empties the table whatever the flag.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ODFOffenderGroup;

import java.util.ArrayList;
import java.util.List;

public class ODFOffenderGroupDAO {
    /**
     * Created on the first getInstance call and reused after; it is the only state the class
     * holds.
     */
    public static ODFOffenderGroupDAO sInstance;

    public static ODFOffenderGroupDAO getInstance() {
        if (sInstance == null)
            sInstance = new ODFOffenderGroupDAO();
        return sInstance;
    }

    /**
     * All rows go in one transaction; setTransactionSuccessful must come before endTransaction, or
     * the inserts roll back. Each insert result is unread, so true means no exception was thrown;
     * an empty list still returns true.
     */
    public boolean insert(Context context, List<ODFOffenderGroup> odfOffenderGroupList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (ODFOffenderGroup odFOffenderGroup : odfOffenderGroupList) {
                ContentValues values = new ContentValues();
                values.put("id", odFOffenderGroup.getId());
                values.put("name", odFOffenderGroup.getName());
                // The boolean is stored as 1 or 0, the form getList filters on with Is_active=1.
                values.put("Is_active", odFOffenderGroup.isActive());

                sqLiteDatabase.insert("ODF_offender_groups", null, values);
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
     * Same column mapping as the list insert, but with no transaction.
     */
    public boolean insert(Context context, ODFOffenderGroup odfOffenderGroup) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", odfOffenderGroup.getId());
            values.put("name", odfOffenderGroup.getName());
            values.put("Is_active", odfOffenderGroup.isActive());

            sqLiteDatabase.insert("ODF_offender_groups", null, values);
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Finds the row by id and rewrites name and flag only; returns the count of rows changed, 0
     * when the id is absent.
     */
    public int update(Context context, ODFOffenderGroup odfOffenderGroup) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", odfOffenderGroup.getName());
        values.put("Is_active", odfOffenderGroup.isActive());


        return sqLiteDatabase.update("ODF_offender_groups", values,
                "id = ?",
                new String[]{String.valueOf(odfOffenderGroup.getId())});
    }

    /**
     * True when any row has this id, which lets a caller choose between insert and update.
     */
    public boolean isAlreadyExist(Context context, int id) {
        String selectQuery = "SELECT * FROM ODF_offender_groups"
                + " WHERE id=" + id;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public List<ODFOffenderGroup> getList(Context context) {
        List<ODFOffenderGroup> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        String selectQuery = "SELECT * FROM ODF_offender_groups" +
                " WHERE Is_active=1";
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        // Entry with id 0 and a fixed label goes first, so the list is never empty and table rows
        // start at index 1.
        ODFOffenderGroup groupSelect = new ODFOffenderGroup();
        groupSelect.setId(0);
        groupSelect.setName("चुनें");
        list.add(groupSelect);

        // moveToFirst is false when there are no active rows, which skips the loop and leaves only
        // the first entry.
        if (cursor.moveToFirst()) {
            do {
                ODFOffenderGroup odfOffenderGroup = new ODFOffenderGroup();
                odfOffenderGroup.setId(cursor.getInt(cursor.getColumnIndex("id")));
                odfOffenderGroup.setName(cursor.getString(cursor.getColumnIndex("name")));
                odfOffenderGroup.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0);
                list.add(odfOffenderGroup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return list;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        db.getWritableDatabase().execSQL("delete from ODF_offender_groups");
        db.closeDB();
    }
}
