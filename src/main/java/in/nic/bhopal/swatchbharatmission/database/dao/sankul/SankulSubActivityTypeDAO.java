/*
 * Caches sub-activity types in the local table Sankul_SubActivity_Type; each type is tied to a
 * parent activity type by Activity_Type_ID. Types are saved singly or as a batch, and getList
 * returns the types of one activity type behind a fixed first entry. deleteAll empties the whole
 * table, which clears old rows before a fresh list is inserted. Each method obtains the shared
 * DatabaseHandler from the given Context.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulSubActivityType;

import java.util.ArrayList;
import java.util.List;

public class SankulSubActivityTypeDAO {

    /**
     * Lazily created single instance with no state of its own; each method reaches the database
     * through its Context argument.
     */
    public static SankulSubActivityTypeDAO sInstance = null;

    public static SankulSubActivityTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulSubActivityTypeDAO();
        }
        return sInstance;
    }

    // CRUD -> Create

    public boolean insert(Context context, List<SankulSubActivityType> sankulSubActivityTypeList) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            // The batch goes in as one transaction and is committed at endTransaction only because
            // setTransactionSuccessful runs first. An empty list commits nothing and returns true.
            db.beginTransaction();
            for (SankulSubActivityType sankulSubActivityType : sankulSubActivityTypeList) {
                ContentValues values = new ContentValues();
                // The id comes from the model rather than being generated, so stored ids match the
                // ids of the supplied list.
                values.put("id", sankulSubActivityType.getId());
                values.put("Activity_Type_ID", sankulSubActivityType.getActivityTypeId());
                values.put("name", sankulSubActivityType.getName());
                db.insert("Sankul_SubActivity_Type", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, SankulSubActivityType sankulSubActivityType) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", sankulSubActivityType.getId());
            values.put("Activity_Type_ID", sankulSubActivityType.getActivityTypeId());
            values.put("name", sankulSubActivityType.getName());
            // The insert result is not checked, so true only means that no exception was thrown.
            db.insert("Sankul_SubActivity_Type", null, values);

            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // CRUD -> Read

    public List<SankulSubActivityType> getList(Context context, int activityTypeId){
        // activityTypeId is concatenated into the SQL as an int, so only rows of that parent
        // activity type are read.
        String selectQuery = "SELECT * FROM Sankul_SubActivity_Type WHERE Activity_Type_ID=" + activityTypeId;
        List<SankulSubActivityType> sankulSubActivityTypeList = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);
        // A fixed entry with id 0 is added before any row is read, so the list is never empty. For
        // example, 3 matching rows give 4 entries, with the rows at indexes 1 to 3 and the fixed
        // entry at index 0.
        SankulSubActivityType sankulSubActivityTypeLabel = new SankulSubActivityType();
        sankulSubActivityTypeLabel.setId(0);
        sankulSubActivityTypeLabel.setName("चुनें");
        sankulSubActivityTypeList.add(sankulSubActivityTypeLabel);

        if (c.moveToFirst()) {
            do {
                SankulSubActivityType sankulSubActivityType = new SankulSubActivityType();
                sankulSubActivityType.setId(c.getInt(c.getColumnIndex("id")));
                sankulSubActivityType.setActivityTypeId(c.getInt(c.getColumnIndex("Activity_Type_ID")));
                sankulSubActivityType.setName(c.getString(c.getColumnIndex("name")));
                sankulSubActivityTypeList.add(sankulSubActivityType);
            } while (c.moveToNext());
        }

        c.close();
        databaseHandler.closeDB();
        return sankulSubActivityTypeList;
    }

    // Delete all

    public void deleteAll(Context context){
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        // A null where clause removes every row of the table, whatever its Activity_Type_ID.
        db.delete("Sankul_SubActivity_Type", null, null);
        databaseHandler.closeDB();
    }

}
