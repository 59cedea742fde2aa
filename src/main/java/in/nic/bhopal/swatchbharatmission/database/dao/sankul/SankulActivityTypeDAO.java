/*
 * Keeps the Sankul_Activity_Type lookup table of id and name pairs. Entries are saved as a batch
 * inside one transaction, or one at a time, and deleteAll empties the table. getList returns every
 * stored row behind a fixed placeholder entry, so position 0 of its result never comes from the
 * table.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivityType;

import java.util.ArrayList;
import java.util.List;

public class SankulActivityTypeDAO {
    public static SankulActivityTypeDAO sInstance;

    public SankulActivityTypeDAO() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static SankulActivityTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulActivityTypeDAO();
        }

        return sInstance;
    }

    /**
     * Inserts each id and name inside one transaction. Returns false only if an exception is
     * thrown; an empty list returns true without writing.
     */
    public boolean insert(Context mContext, List<SankulActivityType> listSankulActivityType) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            db.beginTransaction();

            for (SankulActivityType sankulActivityType : listSankulActivityType) {
                ContentValues values = new ContentValues();
                values.put("id", sankulActivityType.getId());
                values.put("name", sankulActivityType.getName());

                db.insert("Sankul_Activity_Type", null, values);
            }

            // Commit mark; if endTransaction ran without it, every insert in the loop would be
            // rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Inserts one entry outside any transaction. The row id that insert returns is not checked, so
     * true only means no exception occurred.
     */
    public boolean insert(Context mContext, SankulActivityType sankulActivityType) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", sankulActivityType.getId());
            values.put("name", sankulActivityType.getName());

            db.insert("Sankul_Activity_Type", null, values);
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Result size is the table's row count plus one. For example, three stored types give a list
     * of four, with the placeholder first.
     */
    public List<SankulActivityType> getList(Context mContext) {

        List<SankulActivityType> listData = new ArrayList<>();
        String query = "SELECT * FROM Sankul_Activity_Type";

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Placeholder with id 0 comes ahead of the cursor rows, so index 0 of the result holds
        // this fixed label rather than a stored type.
        SankulActivityType sankulActivityType = new SankulActivityType();
        sankulActivityType.setId(0);
        sankulActivityType.setName("चुनें");
        listData.add(sankulActivityType);

        if (cursor.moveToFirst()) {
            do {
                sankulActivityType = new SankulActivityType();
                sankulActivityType.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sankulActivityType.setName(cursor.getString(cursor.getColumnIndex("name")));

                listData.add(sankulActivityType);
            } while (cursor.moveToNext());
        }

        cursor.close();
        databaseHandler.closeDB();

        return listData;
    }

    /**
     * Removes every row with a single statement and no WHERE clause; the table itself remains for
     * later inserts.
     */
    public void deleteAll(Context mContext) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        db.execSQL("delete from Sankul_Activity_Type");

        databaseHandler.closeDB();
    }
}
