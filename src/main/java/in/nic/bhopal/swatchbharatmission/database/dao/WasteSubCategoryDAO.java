/*
 * Caches waste sub-categories in the table Msr_Waste_Sub_Categories, storing the id supplied by
 * each model along with its waste_category_id and name. Inserts write that id explicitly, update
 * rewrites the category and name for an id, and isAlreadyExist tests an id and category pair.
 * getList and deleteAll work on all sub-categories of one category. One shared instance comes from
 * getInstance, and the database comes from DatabaseHandler.getInstance(context).
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.WasteSubCategory;

import java.util.ArrayList;
import java.util.List;

public class WasteSubCategoryDAO {

    public static WasteSubCategoryDAO sInstance;

    public static WasteSubCategoryDAO getInstance() {
        if (sInstance == null) {
            sInstance = new WasteSubCategoryDAO();
        }
        return sInstance;
    }

    /**
     * Inserts all sub-categories in one transaction. SQLiteDatabase.insert reports a failed row by
     * returning -1 rather than throwing, so one rejected row neither stops the loop nor rolls back
     * the others. The method returns false only when an exception is thrown.
     */
    public boolean insert(Context context, List<WasteSubCategory> wasteSubCategoryList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (WasteSubCategory wasteSubCategory : wasteSubCategoryList) {
                ContentValues contentValues = new ContentValues();
                // The id comes from the model rather than being generated, so stored rows keep the
                // ids of their source.
                contentValues.put("id", wasteSubCategory.getId());
                contentValues.put("waste_category_id", wasteSubCategory.getWasteCategoryId());
                contentValues.put("name", wasteSubCategory.getName());
                sqLiteDatabase.insert("Msr_Waste_Sub_Categories", null, contentValues);
            }
            // setTransactionSuccessful must come before endTransaction, otherwise the whole batch
            // is rolled back.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes one sub-category with its given id. It returns false only on an exception; the row id
     * from insert is not read.
     */
    public boolean insert(Context context, WasteSubCategory wasteSubCategory) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("id", wasteSubCategory.getId());
            contentValues.put("waste_category_id", wasteSubCategory.getWasteCategoryId());
            contentValues.put("name", wasteSubCategory.getName());

            sqLiteDatabase.insert("Msr_Waste_Sub_Categories", null, contentValues);

            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The id is used only to find the row and is not in the values, so it never changes. The
     * method returns the number of rows updated, which is 0 when the id is unknown.
     */
    public int update(Context context, WasteSubCategory wasteSubCategory) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("waste_category_id", wasteSubCategory.getWasteCategoryId());
        contentValues.put("name", wasteSubCategory.getName());

        return sqLiteDatabase.update("Msr_Waste_Sub_Categories", contentValues, "id = ?",
                new String[]{String.valueOf(wasteSubCategory.getId())});
    }

    /**
     * Requires both the id and the category to match. For example, id 4 stored under category 2
     * but asked about with category 3 gives false.
     */
    public boolean isAlreadyExist(Context context, int wasteSubCategoryId, int wasteCategoryId) {
        String sql = "SELECT * FROM Msr_Waste_Sub_Categories"
                + " WHERE id=" + wasteSubCategoryId
                + " AND waste_category_id=" + wasteCategoryId;

        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }

    /**
     * Returns the sub-categories of one category, or an empty list when there are none. Each field
     * is read by column name from the selected row.
     */
    public List<WasteSubCategory> getList(Context context, int wasteCatId) {

        String sql = "SELECT * FROM Msr_Waste_Sub_Categories"
                + " WHERE waste_category_id=" + wasteCatId;

        List<WasteSubCategory> wasteSubCategoryList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        WasteSubCategory emptySubCat = new WasteSubCategory();

        if (cursor.moveToFirst()) {
            do {
                WasteSubCategory wasteSubCategory = new WasteSubCategory();

                wasteSubCategory.setId(cursor.getInt(cursor.getColumnIndex("id")));
                wasteSubCategory.setName(cursor.getString(cursor.getColumnIndex("name")));
                wasteSubCategory.setWasteCategoryId(cursor.getInt(cursor.getColumnIndex("waste_category_id")));

                wasteSubCategoryList.add(wasteSubCategory);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();

        return wasteSubCategoryList;
    }

    /**
     * Removes every sub-category of one category; the number is written straight into the SQL, so
     * wasteCatId 2 gives "WHERE waste_category_id=2".
     */
    public void deleteAll(Context context, int wasteCatId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from Msr_Waste_Sub_Categories WHERE waste_category_id=" + wasteCatId);
        db.closeDB();
    }
}
