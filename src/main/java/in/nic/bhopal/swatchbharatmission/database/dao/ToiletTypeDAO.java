/*
 * Stores toilet types as id and name rows in the Msr_toilet_types table and returns them as a list
 * headed by a placeholder for selection. Writes read getTypeId and getName from the model, while
 * reads rebuild it through its two-argument constructor. Each method opens the writable database
 * from the shared DatabaseHandler and calls closeDB before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ToiletType;

import java.util.ArrayList;
import java.util.List;

public class ToiletTypeDAO {

    public static ToiletTypeDAO sInstance;

    public static ToiletTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new ToiletTypeDAO();
        }
        return sInstance;
    }

    /**
     * Inserts all items in one transaction and returns true once commit and close complete; any
     * exception gives false. An empty list still returns true.
     */
    public boolean insert(Context context, List<ToiletType> items) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            // Start a Database Transaction
            db.beginTransaction();
            for (ToiletType item : items) {
                ContentValues values = new ContentValues();
                values.put("id", item.getTypeId());
                values.put("name", item.getName());

                // Inserting Row
                db.insert("Msr_toilet_types", null, values);
            }

            // Marks the transaction successful so endTransaction commits the inserted rows.
            db.setTransactionSuccessful();
            db.endTransaction();

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Single-row insert outside any transaction, with the same true/false result as the batch
     * form.
     */
    public boolean insert(Context context, ToiletType item) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", item.getTypeId());
            values.put("name", item.getName());

            // Inserting Row
            db.insert("Msr_toilet_types", null, values);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Builds the list as the placeholder followed by every stored type, so three stored types give
     * four entries.
     */
    public List<ToiletType> getList(Context context) {
        String selectQuery = "SELECT * FROM Msr_toilet_types";
        List<ToiletType> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // First ADD "Select" option.
        ToiletType item = new ToiletType(0, "चुनें");
        // The placeholder is added before the cursor is read, so it is always at index 0, even for
        // an empty table.
        list.add(item);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            do {
                // Arguments go in id-then-name order, matching the getTypeId and getName columns
                // written on insert.
                item = new ToiletType(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                list.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Close Database
        dbHandler.closeDB();

        // return the list
        return list;
    }

    /**
     * Removes every stored toilet type; the table itself remains.
     */
    public void deleteAll(Context context) {
        String delQuery = "delete from Msr_toilet_types";
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.execSQL(delQuery);
        dbHandler.closeDB();
    }

}
