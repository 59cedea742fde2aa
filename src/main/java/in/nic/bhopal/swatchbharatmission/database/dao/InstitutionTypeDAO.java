/*
 * Keeps the institution_type lookup table of id, name and Is_active. Rows are written in a batch
 * or singly, renamed or toggled by id, tested for presence, read back as a list headed by a
 * placeholder of id 0, and removed all at once by deleteAll. Unlike the profile table, ids come
 * from the caller and are stored as given.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.InstitutionType;

import java.util.ArrayList;
import java.util.List;

public class InstitutionTypeDAO {

    public static InstitutionTypeDAO sInstance;

    public static InstitutionTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new InstitutionTypeDAO();
        }
        return sInstance;
    }

    /**
     * Runs every insert inside one transaction, which is committed by setTransactionSuccessful
     * followed by endTransaction. Returns false only when a step throws.
     */
    public boolean insert(Context context, List<InstitutionType> instances) {
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            database.beginTransaction();
            for (InstitutionType instance : instances) {
                ContentValues values = new ContentValues();
                values.put("id", instance.getId());
                values.put("name", instance.getName());
                // Stored as 1 or 0 and read back in getList by testing for a value above zero.
                values.put("Is_active", instance.isActive());
                database.insert("institution_type", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, InstitutionType instance) {
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", instance.getId());
            values.put("name", instance.getName());
            values.put("Is_active", instance.isActive());
            database.insert("institution_type", null, values);
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes name and Is_active of the row whose id matches. Returns how many rows changed, 0
     * when no row has that id, and never inserts a missing type.
     */
    public int update(Context context, InstitutionType instance) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", instance.getName());
        values.put("Is_active", instance.isActive());
        return database.update("institution_type", values, "id = ?", new String[]{String.valueOf(instance.getId())});
    }

    /**
     * True when any row has this id; the int is written straight into the SQL text.
     */
    public boolean isAlreadyExist(Context context, int id) {
        String query = "SELECT * FROM institution_type"
                + " WHERE id=" + id;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * The placeholder goes in before the cursor rows. A table with three rows gives a list of
     * four: the placeholder at index 0, then the stored rows in the order the query returns them.
     */
    public List<InstitutionType> getList(Context context) {
        List<InstitutionType> instances = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        String query = "SELECT * FROM institution_type";
        Cursor cursor = database.rawQuery(query, null);
        // first entry is the "select" prompt
        InstitutionType instance = new InstitutionType();
        instance.setId(0);
        instance.setName("\u091a\u0941\u0928\u0947\u0902");
        instances.add(instance);
        if (cursor.moveToFirst()) {
            do {
                instance = new InstitutionType();
                instance.setId(cursor.getInt(cursor.getColumnIndex("id")));
                instance.setName(cursor.getString(cursor.getColumnIndex("name")));
                instance.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0);
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return instances;
    }

    /**
     * Removes every row in one statement; getList called afterwards returns only the placeholder.
     */
    public void deleteAll(Context context) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        String strDelete = "delete from institution_type";
        database.execSQL(strDelete);
        dbHandler.closeDB();
    }
}
