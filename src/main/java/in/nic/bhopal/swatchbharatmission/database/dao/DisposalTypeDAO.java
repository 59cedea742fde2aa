/*
 * Keeps disposal types grouped by waste category in Msr_Disposal_Type, each row an id, a
 * waste_category_id and a name. Rows are stored singly or in one transaction, checked for by id
 * and category together, and updated by id. They are listed per category behind a prompt entry and
 * deleted one category at a time, so refreshing one category leaves the others in place.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.DisposalType;

import java.util.ArrayList;
import java.util.List;

public class DisposalTypeDAO {
    public static DisposalTypeDAO sInstance = null;

    /**
     * Creates the shared instance on first use and reuses it afterwards. No other state is kept.
     */
    public static DisposalTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new DisposalTypeDAO();
        }
        return sInstance;
    }

    /**
     * The batch commits as one transaction because setTransactionSuccessful comes before
     * endTransaction. When SQLite rejects a single row, it shows only as -1 from insert and does
     * not stop the loop. An empty list writes nothing and returns true.
     */
    public boolean insert(Context context, List<DisposalType> lstData) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            database.beginTransaction();
            for(DisposalType data: lstData){

                ContentValues contentValues = new ContentValues();
                contentValues.put("id", data.getId());
                contentValues.put("waste_category_id", data.getWasteCategoryId());
                contentValues.put("name", data.getName());
                database.insert("Msr_Disposal_Type", null, contentValues);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One-row version of the batch insert, without a transaction.
     */
    public boolean insert(Context context, DisposalType data) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("id", data.getId());
            contentValues.put("waste_category_id", data.getWasteCategoryId());
            contentValues.put("name", data.getName());
            database.insert("Msr_Disposal_Type", null, contentValues);

            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches on id only, so changing waste_category_id moves the row to another category. Every
     * row with that id is rewritten, and the number of rows changed is returned.
     */
    public int update(Context context, DisposalType data) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("waste_category_id", data.getWasteCategoryId());
        values.put("name", data.getName());
        int count = db.update("Msr_Disposal_Type", values, "id = ?", new String[]{String.valueOf(data.getId())});
        return count;
    }

    /**
     * Requires both id and category to match, so the same id under a different category reads as
     * absent.
     */
    public boolean isAlreadyExist(Context context, int id, int categoryId) {
        boolean status = false;

        String selectQuery = "SELECT * FROM Msr_Disposal_Type WHERE id=" + id
                + " AND waste_category_id=" + categoryId;

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            status = true;
        }
        cursor.close();
        return status;
    }

    /**
     * Only rows of the given category follow the prompt at index 0. For a category with no rows,
     * the list holds just the prompt and is never empty.
     */
    public List<DisposalType> getList(Context context, int categoryId) {
        String selectQuery = "SELECT * FROM Msr_Disposal_Type WHERE waste_category_id=" + categoryId;

        List<DisposalType> lstData = new ArrayList<>();
        DisposalType data;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // leading "select" prompt entry with id 0
        data = new DisposalType();
        data.setId(0);
        data.setName("चुनें");
        lstData.add(data);
        if (cursor.moveToFirst()) {
            do {
                data = new DisposalType();
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                lstData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return lstData;
    }

    /**
     * Deletes only the rows of this category and leaves other categories untouched.
     */
    public void deleteAll(Context context, int categoryId) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.execSQL("delete from Msr_Disposal_Type WHERE waste_category_id=" + categoryId);
        databaseHandler.closeDB();
    }
}
