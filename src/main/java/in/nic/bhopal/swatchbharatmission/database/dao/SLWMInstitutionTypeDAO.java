/*
 * Keeps the institution types used for solid and liquid waste entries in slwm_institution_type,
 * each row holding an id and a name. The list insert and deleteAll let a caller replace the stored
 * set, while isAlreadyExist and update let a caller refresh one row in place. getList returns the
 * stored types behind a placeholder entry with id 0. Every method except update calls closeDB on
 * the shared DatabaseHandler before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.SLWMInstitutionType;

import java.util.ArrayList;
import java.util.List;

public class SLWMInstitutionTypeDAO {
    public static SLWMInstitutionTypeDAO sInstance;

    public static SLWMInstitutionTypeDAO getInstance() {
        if (sInstance == null)
            sInstance = new SLWMInstitutionTypeDAO();
        return sInstance;
    }

    /**
     * Inserts all types in one transaction and returns true after the commit. Returns false if any
     * exception is thrown before then, including an empty-list call only if the database itself
     * fails.
     */
    public boolean insert(Context context, List<SLWMInstitutionType> institutionTypeList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            for (SLWMInstitutionType institutionType : institutionTypeList) {
                ContentValues values = new ContentValues();
                values.put("id", institutionType.getId());
                values.put("name", institutionType.getName());
                sqLiteDatabase.insert("slwm_institution_type", null, values);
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
     * Inserts a single row without a transaction. The row id from insert is ignored, so true only
     * means that no exception occurred.
     */
    public boolean insert(Context context, SLWMInstitutionType institutionType) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", institutionType.getId());
            values.put("name", institutionType.getName());
            sqLiteDatabase.insert("slwm_institution_type", null, values);
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rewrites only the name of the row matching the id, passed as a bound argument. Returns the
     * number of rows changed, which is 0 if the id is not stored.
     */
    public int update(Context context, SLWMInstitutionType institutionType) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", institutionType.getName());
        return sqLiteDatabase.update("slwm_institution_type", values, "id = ?", new String[]{String.valueOf(institutionType.getId())});
    }

    /**
     * Looks a row up by id alone and reports whether at least one row matched.
     */
    public boolean isAlreadyExist(Context context, int instituteId) {
        String query = "SELECT * FROM slwm_institution_type WHERE id=" + instituteId;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // The finally block closes the cursor and the database on either branch, after the count
        // has already been read into the return value.
        try {
            if (cursor.getCount() > 0)
                return true;
            else
                return false;
        } finally {
            cursor.close();
            db.closeDB();
        }
    }


    public List<SLWMInstitutionType> getList(Context context) {
        List<SLWMInstitutionType> institutionTypeList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String query = "SELECT * FROM slwm_institution_type";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        // default "select" entry at the top of the list
        SLWMInstitutionType selectData = new SLWMInstitutionType();
        // The placeholder uses id 0, so a real type stored with id 0 could not be told apart from
        // it by id.
        selectData.setId(0);
        selectData.setName("चुनें");
        institutionTypeList.add(selectData);
        // When the table is empty, only the placeholder is returned. Otherwise each row follows it
        // in the order the database yields them.
        if (cursor.moveToFirst()) {
            do {
                SLWMInstitutionType institutionType = new SLWMInstitutionType();
                institutionType.setId(cursor.getInt(cursor.getColumnIndex("id")));
                institutionType.setName(cursor.getString(cursor.getColumnIndex("name")));
                institutionTypeList.add(institutionType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return institutionTypeList;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        // Clears every type. getList then returns only the placeholder until new rows are
        // inserted.
        sqLiteDatabase.execSQL("delete from slwm_institution_type");
        db.closeDB();
    }


}
