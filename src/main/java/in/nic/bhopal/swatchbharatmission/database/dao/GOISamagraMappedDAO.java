/*
 * Stores and looks up pairs in the goi_samagra_mapping table that link a goi_id to a family_id,
 * through the shared DatabaseHandler. insert adds a pair without checking whether one is already
 * present, so callers that want one pair per goi_id can call isAlreadyExist first.
 * getGOISamagraMapped reads the pair back by goi_id.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.GOISamagraMapped;

public class GOISamagraMappedDAO {
    public static GOISamagraMappedDAO sInstance;

    public static GOISamagraMappedDAO getInstance() {
        if (sInstance == null)
            sInstance = new GOISamagraMappedDAO();
        return sInstance;
    }

    /**
     * Returns true whenever no exception escapes; the row id returned by SQLiteDatabase.insert is
     * not checked.
     */
    public boolean insert(Context c, GOISamagraMapped detail) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(c);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("goi_id", detail.getGoiId());
            contentValues.put("family_id", detail.getFamilyId());
            sqLiteDatabase.insert("goi_samagra_mapping", null, contentValues);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only counts the matching rows; nothing is read from them.
     */
    public boolean isAlreadyExist(Context c, int goiId) {
        String query = "SELECT * FROM goi_samagra_mapping WHERE goi_id=" + goiId;
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns null when no row has this goi_id; when several do, the first row the cursor yields
     * is used.
     */
    public GOISamagraMapped getGOISamagraMapped(Context c, int goiId) {
        String query = "SELECT * FROM goi_samagra_mapping WHERE goi_id=" + goiId;
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        GOISamagraMapped obj = null;
        if (cursor.moveToFirst()) {
            obj=new GOISamagraMapped(cursor.getInt(cursor.getColumnIndex("goi_id")),
                    cursor.getInt(cursor.getColumnIndex("family_id")));
        }
        cursor.close();
        db.closeDB();
        return obj;
    }

}
