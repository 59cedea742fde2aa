/*
 * Keeps villages, each tied to a gram panchayat through gp_id, in the Swachata_Mitra_Village
 * table, and reads or clears them one panchayat at a time. Inserts take a single village or a
 * batch in one transaction, while getList and deleteAll both filter on the panchayat id. Deleting
 * by gp_id and then inserting a new batch therefore replaces one panchayat's villages without
 * touching the others. Each method opens the writable database from the shared DatabaseHandler and
 * calls closeDB before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;

import java.util.ArrayList;
import java.util.List;

public class SwachataMitraVillageDAO {

    public static SwachataMitraVillageDAO sInstance;

    public static SwachataMitraVillageDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SwachataMitraVillageDAO();
        }
        return sInstance;
    }

    /**
     * For each village, getVid goes to id, getGpId to gp_id and getVillageName to name, all in one
     * transaction. Returns true when nothing throws and false otherwise; an empty list returns
     * true.
     */
    public boolean insert(Context context, List<SwachhagrahiVillage> villages) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            // Start a Database Transaction
            db.beginTransaction();
            for (SwachhagrahiVillage village : villages) {
                ContentValues values = new ContentValues();
                values.put("id", village.getVid());
                values.put("gp_id", village.getGpId());
                values.put("name", village.getVillageName());

                // Inserting Row
                db.insert("Swachata_Mitra_Village", null, values);
            }

            // Marks the batch as successful; without it endTransaction would roll back every row
            // inserted in the loop.
            db.setTransactionSuccessful();
            db.endTransaction();

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Same column mapping as the batch insert, for one row and without a transaction.
     */
    public boolean insert(Context context, SwachhagrahiVillage village) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", village.getVid());
            values.put("gp_id", village.getGpId());
            values.put("name", village.getVillageName());

            // Inserting Row
            db.insert("Swachata_Mitra_Village", null, values);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * gramId is appended into the SQL text, so gramId 12 gives "SELECT * FROM
     * Swachata_Mitra_Village WHERE gp_id=12". The result starts with the id 0 placeholder,
     * followed only by that panchayat's villages.
     */
    public List<SwachhagrahiVillage> getList(Context context, int gramId) {
        String selectQuery = "SELECT * FROM Swachata_Mitra_Village" +
                " WHERE gp_id=" + gramId;
        List<SwachhagrahiVillage> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // First ADD "Select" option.
        SwachhagrahiVillage item = new SwachhagrahiVillage();
        // The placeholder gets only an id and a name; its gpId is not set here.
        item.setVid(0);
        item.setVillageName("चुनें");
        list.add(item);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            do {
                item = new SwachhagrahiVillage();
                item.setVid(cursor.getInt(cursor.getColumnIndex("id")));
                // Unlike the placeholder, stored rows carry their gp_id back into the model.
                item.setGpId(cursor.getInt(cursor.getColumnIndex("gp_id")));
                item.setVillageName(cursor.getString(cursor.getColumnIndex("name")));
                list.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Close Databse
        dbHandler.closeDB();

        // return the list
        return list;
    }

    /**
     * Deletes only the rows whose gp_id equals gramId; villages of every other panchayat stay.
     */
    public void deleteAll(Context context, int gramId) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = dbHandler.getWritableDatabase();
        sqLiteDatabase.delete("Swachata_Mitra_Village",
                "gp_id=" + gramId, null);
        dbHandler.closeDB();
    }
}
