/*
 * Keeps the Msr_Potential_Solutions table, where each solution has an id, a name and the waste
 * category it belongs to, and works on it one category at a time. The list insert loads rows in
 * one transaction, isAlreadyExist matches on both id and category, getList returns one category's
 * solutions behind a leading selection entry, and deleteAll clears only the given category, so one
 * category can be refreshed without touching the others.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.PotentialSolution;

import java.util.ArrayList;
import java.util.List;

public class PotentialSolutionDAO {
    /**
     * Created once on the first getInstance call; nothing else is stored in the class.
     */
    public static PotentialSolutionDAO sInstance;

    public static PotentialSolutionDAO getInstance() {
        if (sInstance == null)
            sInstance = new PotentialSolutionDAO();
        return sInstance;
    }

    /**
     * Rows are committed together by setTransactionSuccessful then endTransaction; true means no
     * exception was thrown, as insert results are not read.
     */
    public boolean insert(Context context, List<PotentialSolution> potentialSolutionList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (PotentialSolution potentialSolution : potentialSolutionList) {
                ContentValues values = new ContentValues();
                values.put("id", potentialSolution.getId());
                values.put("waste_category_id", potentialSolution.getWasteCategoryId());
                values.put("name", potentialSolution.getName());

                sqLiteDatabase.insert("Msr_Potential_Solutions", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public boolean insert(Context context, PotentialSolution potentialSolution) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", potentialSolution.getId());
            values.put("waste_category_id", potentialSolution.getWasteCategoryId());
            values.put("name", potentialSolution.getName());

            sqLiteDatabase.insert("Msr_Potential_Solutions", null, values);
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Finds the row by id alone, so this can move a solution to another category; returns the
     * number of rows changed.
     */
    public int update(Context context, PotentialSolution potentialSolution) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("waste_category_id", potentialSolution.getWasteCategoryId());
        values.put("name", potentialSolution.getName());

        return sqLiteDatabase.update("Msr_Potential_Solutions", values,
                "id = ?",
                new String[]{String.valueOf(potentialSolution.getId())});
    }

    /**
     * Both id and category must match, so the same id under another category counts as absent.
     */
    public boolean isAlreadyExist(Context context, int id, int waseCategoryId) {
        String selectQuery = "SELECT * FROM Msr_Potential_Solutions"
                + " WHERE id=" + id
                + " AND waste_category_id=" + waseCategoryId;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Only id and name are set on each entry, so the returned objects do not carry the category
     * the caller asked for.
     */
    public List<PotentialSolution> getList(Context context, int wasteCategoryId) {
        String selectQuery = "SELECT * FROM Msr_Potential_Solutions" +
                " WHERE waste_category_id=" + wasteCategoryId;

        List<PotentialSolution> list = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        // Entry with id 0 and a fixed label comes first, so a category with no solutions still
        // yields one item.
        PotentialSolution potentialSolutionSelect = new PotentialSolution();
        potentialSolutionSelect.setId(0);
        potentialSolutionSelect.setName("चुनें");
        list.add(potentialSolutionSelect);

        // moveToFirst fails for an empty category and skips the loop.
        if (cursor.moveToFirst()) {
            do {
                PotentialSolution potentialSolution = new PotentialSolution();
                potentialSolution.setId(cursor.getInt(cursor.getColumnIndex("id")));
                potentialSolution.setName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(potentialSolution);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return list;
    }

    /**
     * Deletes only rows of this category; with rows in categories 1 and 2, a call with 2 leaves
     * category 1 intact.
     */
    public void deleteAll(Context context, int wasteCategoryId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        db.getWritableDatabase().execSQL("delete from Msr_Potential_Solutions"
                + " WHERE waste_category_id=" + wasteCategoryId);
        db.closeDB();
    }
}
