/*
 * Manages id and name records in the Msr_Tax_Agreement SQLite table. It offers batch or single
 * inserts, a rename by id, an existence check by id, a full listing headed by a placeholder entry,
 * and a full clear. isAlreadyExist reports whether an id is stored, which lets a caller choose
 * between update for a known id and insert for a new one. Each method takes the shared
 * DatabaseHandler from the Context and opens the writable database on every call.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.Tax;

import java.util.ArrayList;
import java.util.List;

public class TaxDAO {

    public static TaxDAO sInstance;

    public static TaxDAO getInstance() {
        if (sInstance == null) {
            sInstance = new TaxDAO();
        }
        return sInstance;
    }

    /**
     * Inserts all taxes in one transaction, mapping getId to id and getName to name. Returns true
     * when the loop, commit and close finish without throwing, and false on any exception.
     */
    public boolean insert(Context context, List<Tax> taxes) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            // Start a Database Transaction
            db.beginTransaction();
            for (Tax tax : taxes) {
                ContentValues values = new ContentValues();
                values.put("id", tax.getId());
                values.put("name", tax.getName());

                // Inserting Row
                db.insert("Msr_Tax_Agreement", null, values);
            }

            // Required before endTransaction so the batch is committed rather than rolled back.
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
     * One-row insert without a transaction, using the same column mapping and result as the batch
     * form.
     */
    public boolean insert(Context context, Tax tax) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", tax.getId());
            values.put("name", tax.getName());

            // Inserting Row
            db.insert("Msr_Tax_Agreement", null, values);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    // updating single tax
    public int update(Context context, Tax tax) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        // Only name goes into the values, so a row's id never changes; db.update returns the
        // number of rows matched by the id argument, 0 when no row has that id.
        ContentValues values = new ContentValues();
        values.put("name", tax.getName());

        // updating row
        return db.update("Msr_Tax_Agreement", values,
                "id = ?"
                , new String[]{String.valueOf(tax.getId())});

    }

    /**
     * Appends id into the SQL text, so id 7 gives "WHERE id=7". Returns true when the query finds
     * at least one row, and false for an empty cursor.
     */
    public boolean isAlreadyExist(Context context, int id) {
        boolean result = false;

        String selectQuery = "SELECT * FROM Msr_Tax_Agreement"
                + " WHERE id=" + id;
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();
        dbHandler.closeDB();
        return result;
    }

    /**
     * Returns the placeholder with id 0 first, then every stored tax record in query order; an
     * empty table gives a one-item list.
     */
    public List<Tax> getList(Context context) {
        String selectQuery = "SELECT * FROM Msr_Tax_Agreement";
        List<Tax> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // First ADD "Select" option.
        Tax item = new Tax();
        item.setId(0);
        item.setName("चुनें");
        list.add(item);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            // Each pass builds a fresh Tax, so the list holds separate objects rather than one
            // instance overwritten on every row.
            do {
                item = new Tax();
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
     * Clears every row of the table in one statement.
     */
    public void deleteAll(Context context) {
        String deleteQuery = "delete from Msr_Tax_Agreement";
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.execSQL(deleteQuery);
        dbHandler.closeDB();
    }
}
