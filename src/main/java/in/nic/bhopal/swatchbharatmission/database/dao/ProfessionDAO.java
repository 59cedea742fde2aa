/*
 * Keeps the list of professions in the Msr_Professions table, mapping a Profession's occupation id
 * and occupation name to the id and name columns. The list insert and deleteAll let a caller
 * replace the stored set. getList reads the set back with a placeholder entry first, ready for a
 * selection list. Each method opens the writable database through the shared DatabaseHandler and
 * calls closeDB before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.Profession;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDAO {
    public static ProfessionDAO sInstance;

    public static ProfessionDAO getInstance() {
        if (sInstance == null)
            sInstance = new ProfessionDAO();
        return sInstance;
    }

    /**
     * Puts all rows into one transaction and commits them together. Returns false only if an
     * exception escapes, and true for an empty list.
     */
    public boolean insert(Context context, List<Profession> professionList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            for (Profession profession : professionList) {
                ContentValues values = new ContentValues();
                values.put("id", profession.getOccupationID());
                values.put("name", profession.getOccupationName());
                sqLiteDatabase.insert("Msr_Professions", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Inserts one row outside any transaction. The row id returned by insert is ignored, so true
     * only means that no exception was thrown.
     */
    public boolean insert(Context context, Profession profession) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", profession.getOccupationID());
            values.put("name", profession.getOccupationName());
            sqLiteDatabase.insert("Msr_Professions", null, values);
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public List<Profession> getList(Context context) {
        List<Profession> professionList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String query = "SELECT * FROM Msr_Professions";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        // default "select" entry at the top of the list
        Profession selectData = new Profession(0, "चुनें");
        // The placeholder has id 0 and is always at index 0. A table with three rows therefore
        // yields four entries, and the stored professions start at index 1.
        professionList.add(selectData);

        // An empty table leaves only the placeholder in the returned list.
        if (cursor.moveToFirst()) {
            do {
                Profession profession = new Profession(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                professionList.add(profession);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return professionList;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        // Clears every stored profession. getList will return just the placeholder until new rows
        // are inserted.
        sqLiteDatabase.execSQL("delete from Msr_Professions");
        db.closeDB();
    }

}
