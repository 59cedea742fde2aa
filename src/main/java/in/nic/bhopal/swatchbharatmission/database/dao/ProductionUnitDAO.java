/*
 * Stores and reads production units in the Msr_Production_Unit table of the app's SQLite database,
 * each row holding an id and a name. Every method gets the shared DatabaseHandler for the given
 * Context, takes its writable database and does one operation. All methods except update then call
 * closeDB; update returns its row count without closing. A caller can use isAlreadyExist to choose
 * between insert and update, or call deleteAll and then the list insert to replace the whole
 * table.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ProductionUnit;

import java.util.ArrayList;
import java.util.List;

public class ProductionUnitDAO {
    public static ProductionUnitDAO sInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The class
     * keeps no other state, so every call works only through the Context passed in.
     */
    public static ProductionUnitDAO getInstance() {
        if (sInstance == null)
            sInstance = new ProductionUnitDAO();
        return sInstance;
    }

    /**
     * Writes every unit inside one transaction, so the rows are committed together by
     * setTransactionSuccessful and endTransaction. An empty list commits nothing and still returns
     * true. Any exception thrown on the way makes the method return false.
     */
    public boolean insert(Context context, List<ProductionUnit> unitList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            for (ProductionUnit unit : unitList) {
                ContentValues values = new ContentValues();
                values.put("id", unit.getId());
                values.put("name", unit.getName());
                // SQLiteDatabase.insert reports a rejected row by returning -1 rather than
                // throwing, and that value is not checked here.
                sqLiteDatabase.insert("Msr_Production_Unit", null, values);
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
     * Inserts a single row without a transaction and returns true once insert has been called,
     * because the returned row id is ignored.
     */
    public boolean insert(Context context, ProductionUnit unit) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", unit.getId());
            values.put("name", unit.getName());
            sqLiteDatabase.insert("Msr_Production_Unit", null, values);
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Changes only the name of the row whose id matches, passing the id as a bound argument.
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int update(Context context, ProductionUnit unit) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", unit.getName());
        return sqLiteDatabase.update("Msr_Production_Unit", values, "id = ?", new String[]{String.valueOf(unit.getId())});
    }

    public boolean isAlreadyExist(Context context, int unitId) {
        // The int id is written straight into the SQL text, so unitId 7 gives "SELECT * FROM
        // Msr_Production_Unit WHERE id=7".
        String query = "SELECT * FROM Msr_Production_Unit WHERE id=" + unitId;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // The count is taken before the cursor and database are closed, because a closed cursor
        // can no longer be queried.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.closeDB();
        if (exists)
            return true;
        else
            return false;
    }


    public List<ProductionUnit> getList(Context context) {
        List<ProductionUnit> unitList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String query = "SELECT * FROM Msr_Production_Unit";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // moveToFirst returns false on an empty table, which skips the loop and returns an empty
        // list. Columns are looked up by name, so their order in the table does not matter.
        if (cursor.moveToFirst()) {
            do {
                ProductionUnit unit = new ProductionUnit();
                unit.setId(cursor.getInt(cursor.getColumnIndex("id")));
                unit.setName(cursor.getString(cursor.getColumnIndex("name")));
                unitList.add(unit);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return unitList;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        // Removes every row but keeps the table itself.
        sqLiteDatabase.execSQL("delete from Msr_Production_Unit");
        db.closeDB();
    }


}
