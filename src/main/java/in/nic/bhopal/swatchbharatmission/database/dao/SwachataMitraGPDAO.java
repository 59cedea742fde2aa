/*
 * Stores gram panchayat id and name pairs in the Swachata_Mitra_GP SQLite table and reads them
 * back as a selection list. Every method takes the shared DatabaseHandler from the given Context,
 * opens the writable database and calls closeDB before it returns, so no connection is held
 * between calls. The inserts only add rows; deleteAll is the only method that removes any.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;

import java.util.ArrayList;
import java.util.List;

public class SwachataMitraGPDAO {

    /**
     * Lazily created shared instance; the class has no instance fields, so every instance behaves
     * the same.
     */
    public static SwachataMitraGPDAO sInstance;

    /**
     * Not synchronized, so concurrent first calls may each build an instance; with no state in the
     * class this does not change any result.
     */
    public static SwachataMitraGPDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SwachataMitraGPDAO();
        }
        return sInstance;
    }

    /**
     * Writes every gram inside one transaction so the whole batch commits together. Returns true
     * once the loop, the commit and closeDB have run without throwing, and false if any exception
     * escapes. An empty list commits an empty transaction and still returns true.
     */
    public boolean insert(Context context, List<SwachhagrahiGP> grams) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            // Start a Database Transaction
            db.beginTransaction();
            for (SwachhagrahiGP gram : grams) {
                ContentValues values = new ContentValues();
                values.put("id", gram.getId());
                values.put("name", gram.getName());

                // Inserting Row
                db.insert("Swachata_Mitra_GP", null, values);
            }

            // endTransaction commits only because success was marked first; without this call
            // every row above would be rolled back.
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
     * Single-row variant with no transaction; same true/false contract as the list insert.
     */
    public boolean insert(Context context, SwachhagrahiGP gram) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", gram.getId());
            values.put("name", gram.getName());

            // Inserting Row
            db.insert("Swachata_Mitra_GP", null, values);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the placeholder at index 0 followed by every stored row in query order, so two
     * stored panchayats give a three-item list and spinner position i maps to row i-1.
     */
    public List<SwachhagrahiGP> getList(Context context) {
        String selectQuery = "SELECT * FROM Swachata_Mitra_GP";
        List<SwachhagrahiGP> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // First ADD "Select" option.
        SwachhagrahiGP item = new SwachhagrahiGP();
        // Id 0 and the fixed label form the placeholder, which is always at index 0, even when the
        // table is empty.
        item.setId(0);
        item.setName("चुनें");
        list.add(item);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            do {
                item = new SwachhagrahiGP();
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Close Databse
        dbHandler.closeDB();

        // return the list
        return list;
    }

    /**
     * Removes all rows while leaving the table in place.
     */
    public void deleteAll(Context context) {
        String deleteQuery = "delete from Swachata_Mitra_GP";
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.execSQL(deleteQuery);
        dbHandler.closeDB();
    }
}
