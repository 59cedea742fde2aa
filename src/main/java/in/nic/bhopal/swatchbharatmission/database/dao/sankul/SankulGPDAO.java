/*
 * Manages the Sankul_GP lookup table of id and name pairs, with batch or single inserts, a full
 * delete, and a list read. getList puts a placeholder with id 0 ahead of the stored rows, so the
 * returned list always has at least one element even when the table is empty.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;

import java.util.ArrayList;
import java.util.List;

public class SankulGPDAO {
    public static SankulGPDAO sInstance;

    public SankulGPDAO() {
    }

    /**
     * Builds the shared instance on first use and returns that same object from then on.
     */
    public static SankulGPDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulGPDAO();
        }

        return sInstance;
    }

    /**
     * Inserts every entry in one transaction. Returns false only if an exception is thrown; the
     * row ids from insert are not checked.
     */
    public boolean insert(Context mContext, List<SankulGP> listSankulGp) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            db.beginTransaction();

            for (SankulGP sankulGP : listSankulGp) {
                ContentValues values = new ContentValues();
                values.put("id", sankulGP.getId());
                values.put("name", sankulGP.getName());

                db.insert("Sankul_GP", null, values);
            }

            // Required for commit: endTransaction rolls back the loop's inserts unless this flag
            // is set first.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Inserts a single id and name without a transaction, closing through the handler afterwards.
     */
    public boolean insert(Context mContext, SankulGP sankulGP) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", sankulGP.getId());
            values.put("name", sankulGP.getName());

            db.insert("Sankul_GP", null, values);
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Reads all stored rows after a placeholder entry. For example, an empty table yields a list
     * of one element, the placeholder.
     */
    public List<SankulGP> getList(Context mContext) {

        List<SankulGP> listSankulGp = new ArrayList<>();
        String query = "SELECT * FROM Sankul_GP";

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Placeholder uses id 0 with a fixed label and is added before the cursor rows, so stored
        // entries start at index 1.
        SankulGP sankulGP = new SankulGP();
        sankulGP.setId(0);
        sankulGP.setName("चुनें");
        listSankulGp.add(sankulGP);

        if (cursor.moveToFirst()) {
            do {
                sankulGP = new SankulGP();
                sankulGP.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sankulGP.setName(cursor.getString(cursor.getColumnIndex("name")));

                listSankulGp.add(sankulGP);
            } while (cursor.moveToNext());
        }

        cursor.close();
        databaseHandler.closeDB();

        return listSankulGp;
    }

    /**
     * Clears every row with one statement and no WHERE clause, leaving the empty table for later
     * inserts.
     */
    public void deleteAll(Context mContext) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        db.execSQL("delete from Sankul_GP");

        databaseHandler.closeDB();
    }
}
