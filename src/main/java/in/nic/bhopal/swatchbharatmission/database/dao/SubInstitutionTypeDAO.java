/*
 * Stores sub-types of institutions in institution_sub_type, each row linked to a parent
 * institution through institute_id and carrying a name and an Is_active flag. Rows are inserted
 * singly or in a batch, and updated by id. Existence is checked by the pair of sub-type id and
 * institute id. Listing and deleting both work for one institute at a time, and the list starts
 * with a placeholder entry. Each method except update closes the shared DatabaseHandler with
 * closeDB before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.SubInstitutionType;

import java.util.ArrayList;
import java.util.List;

public class SubInstitutionTypeDAO {
    public static SubInstitutionTypeDAO sInstance;

    public static SubInstitutionTypeDAO getInstance() {
        if (sInstance == null)
            sInstance = new SubInstitutionTypeDAO();
        return sInstance;
    }

    /**
     * Inserts every sub-type in one transaction and returns true after the commit, or false if an
     * exception is thrown.
     */
    public boolean insert(Context context, List<SubInstitutionType> subInstitutionTypeList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            for (SubInstitutionType subInstitutionType : subInstitutionTypeList) {
                ContentValues values = new ContentValues();
                values.put("id", subInstitutionType.getId());
                values.put("institute_id", subInstitutionType.getInstituteId());
                values.put("name", subInstitutionType.getName());
                // The boolean from isActive is stored through ContentValues, which SQLite keeps as
                // 1 or 0. getList turns any value above 0 back into true.
                values.put("Is_active", subInstitutionType.isActive());
                sqLiteDatabase.insert("institution_sub_type", null, values);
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
     * Inserts one row without a transaction. The row id from insert is not checked, so true means
     * only that no exception was thrown.
     */
    public boolean insert(Context context, SubInstitutionType subInstitutionType) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", subInstitutionType.getId());
            values.put("institute_id", subInstitutionType.getInstituteId());
            values.put("name", subInstitutionType.getName());
            values.put("Is_active", subInstitutionType.isActive());
            sqLiteDatabase.insert("institution_sub_type", null, values);
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Matches on id alone and overwrites institute_id, name and Is_active. A row can therefore be
     * moved to a different institute. Returns the number of rows changed.
     */
    public int update(Context context, SubInstitutionType subInstitutionType) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("institute_id", subInstitutionType.getInstituteId());
        values.put("name", subInstitutionType.getName());
        values.put("Is_active", subInstitutionType.isActive());
        return sqLiteDatabase.update("institution_sub_type", values, "id = ?", new String[]{String.valueOf(subInstitutionType.getId())});
    }

    /**
     * Both ids must match, so a row with id 5 under institute 2 is found for (5, 2) but not for
     * (5, 3).
     */
    public boolean isAlreadyExist(Context context, int subInstituteId, int instituteId) {
        String query = "SELECT * FROM institution_sub_type WHERE id=" + subInstituteId
                + " AND institute_id=" + instituteId;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        db.closeDB();
        if (count > 0)
            return true;
        else
            return false;
    }


    /**
     * Reads only the sub-types of one institute. The objects returned carry id, name and the
     * active flag, but setInstituteId is not called on them.
     */
    public List<SubInstitutionType> getList(Context context, int instituteId) {
        String query = "SELECT * FROM institution_sub_type WHERE institute_id=" + instituteId;

        List<SubInstitutionType> subInstitutionTypeList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        // default "select" entry at the top of the list
        SubInstitutionType selectData = new SubInstitutionType();
        // The placeholder gets id 0 and a name, while its active flag keeps whatever default the
        // model gives it.
        selectData.setId(0);
        selectData.setName("चुनें");
        subInstitutionTypeList.add(selectData);
        if (cursor.moveToFirst()) {
            do {
                SubInstitutionType subInstitutionType = new SubInstitutionType();
                subInstitutionType.setId(cursor.getInt(cursor.getColumnIndex("id")));
                subInstitutionType.setName(cursor.getString(cursor.getColumnIndex("name")));
                // Any stored value above 0 becomes true, so 1 is read as active and 0 as inactive.
                subInstitutionType.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0 ? true : false);
                subInstitutionTypeList.add(subInstitutionType);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return subInstitutionTypeList;
    }

    /**
     * Deletes only the given institute's rows, so with rows under institutes 2 and 3,
     * deleteAll(context, 2) leaves those of institute 3.
     */
    public void deleteAll(Context context, int instituteId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from institution_sub_type WHERE institute_id=" + instituteId);
        db.closeDB();
    }


}
