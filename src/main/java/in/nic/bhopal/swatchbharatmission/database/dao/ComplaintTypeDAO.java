/*
 * Keeps the list of complaint types in swachagrahi_complaint_type, each row a CTID and a name.
 * Rows are added singly or in one transaction, renamed by CTID and tested for by CTID. getList
 * reads them back as a list headed by a prompt entry, and deleteAll removes them all at once.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.ComplaintType;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTypeDAO {
    public static ComplaintTypeDAO sInstance = null;

    /**
     * Creates the instance on the first call and reuses it afterwards. The class keeps no other
     * state.
     */
    public static ComplaintTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new ComplaintTypeDAO();
        }
        return sInstance;
    }

    /**
     * All rows commit together because setTransactionSuccessful comes before endTransaction. If
     * SQLite rejects a row, insert returns -1 without throwing, so the remaining rows still go in.
     * An empty list returns true with nothing written.
     */
    public boolean insert(Context context, List<ComplaintType> lstData) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();
            database.beginTransaction();
            for(ComplaintType data: lstData){

                ContentValues contentValues = new ContentValues();
                contentValues.put("CTID", data.getId());
                contentValues.put("ComplaintType", data.getName());
                database.insert("swachagrahi_complaint_type", null, contentValues);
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
     * Single-row form of the batch insert, run outside any transaction.
     */
    public boolean insert(Context context, ComplaintType data) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = databaseHandler.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("CTID", data.getId());
            contentValues.put("ComplaintType", data.getName());
            database.insert("swachagrahi_complaint_type", null, contentValues);

            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes only the name of the type whose CTID matches. Returns the number of rows changed,
     * which is 0 if the CTID is absent.
     */
    public int update(Context context, ComplaintType data) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ComplaintType", data.getName());
        int count = db.update("swachagrahi_complaint_type", values, "CTID = ?", new String[]{String.valueOf(data.getId())});
        return count;
    }

    /**
     * True as soon as any row carries this CTID, so duplicate rows also count as existing.
     */
    public boolean isAlreadyExist(Context context, int id) {
        boolean status = false;

        String selectQuery = "SELECT * FROM swachagrahi_complaint_type WHERE CTID=" + id;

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
     * The result always has one more entry than the table has rows. Index 0 is the prompt and the
     * first row read sits at index 1, so three stored types give four entries. A stored type with
     * CTID 0 would share its id with the prompt.
     */
    public List<ComplaintType> getList(Context context) {
        String selectQuery = "SELECT * FROM swachagrahi_complaint_type";

        List<ComplaintType> lstData = new ArrayList<>();
        ComplaintType data;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // leading "select" prompt entry with id 0
        data = new ComplaintType();
        data.setId(0);
        data.setName("चुनें");
        lstData.add(data);

        if (cursor.moveToFirst()) {
            do {
                data = new ComplaintType();
                data.setId(cursor.getInt(cursor.getColumnIndex("CTID")));
                data.setName(cursor.getString(cursor.getColumnIndex("ComplaintType")));
                lstData.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return lstData;
    }

    /**
     * Removes every complaint type. Afterwards getList returns only the prompt entry, and
     * isAlreadyExist returns false for any CTID.
     */
    public void deleteAll(Context context) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.execSQL("delete from swachagrahi_complaint_type");
        databaseHandler.closeDB();
    }
}
