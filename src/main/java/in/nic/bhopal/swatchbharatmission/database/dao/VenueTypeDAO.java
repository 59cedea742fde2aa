/*
 * Keeps venue types with an active flag in the msr_Venue_types table. Inserts write id, name and
 * Is_active; update rewrites the name and flag by id; and isAlreadyExist checks whether an id is
 * stored. getList returns only rows whose Is_active is 1, after a placeholder entry. Checking
 * isAlreadyExist first lets a caller update a known id instead of inserting it again.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.VenueType;

import java.util.ArrayList;
import java.util.List;

public class VenueTypeDAO {

    public static VenueTypeDAO sInstance;

    public static VenueTypeDAO getInstance() {
        if (sInstance == null) {
            sInstance = new VenueTypeDAO();
        }
        return sInstance;
    }

    /**
     * Inserts all venues in one transaction and returns true when the commit and close finish
     * without throwing, false otherwise.
     */
    public boolean insert(Context context, List<VenueType> venues) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            // Start a Database Transaction
            db.beginTransaction();
            for (VenueType venue : venues) {
                ContentValues values = new ContentValues();
                values.put("id", venue.getVenueTypeId());
                values.put("name", venue.getVenueTypeName());
                // A true flag is stored as 1, which is what the Is_active=1 filter in getList
                // matches; inactive types are stored but never listed.
                values.put("Is_active", venue.isActive());

                // Inserting Row
                db.insert("msr_Venue_types", null, values);
            }

            // Without this call endTransaction would discard the batch.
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
     * Single-row insert with the same three columns, run outside a transaction.
     */
    public boolean insert(Context context, VenueType venue) {
        boolean result = false;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", venue.getVenueTypeId());
            values.put("name", venue.getVenueTypeName());
            values.put("Is_active", venue.isActive());

            // Inserting Row
            db.insert("msr_Venue_types", null, values);

            dbHandler.closeDB();

            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    // updating single venue type
    public int update(Context context, VenueType venue) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        // Writes both name and Is_active for the row with a matching id and returns the number of
        // rows changed, 0 for an unknown id. Setting the flag to false here hides the type from
        // getList without deleting it.
        ContentValues values = new ContentValues();
        values.put("name", venue.getVenueTypeName());
        values.put("Is_active", venue.isActive());

        // updating row
        return db.update("msr_Venue_types", values,
                "id = ?"
                , new String[]{String.valueOf(venue.getVenueTypeId())});

    }

    /**
     * Appends id into the SQL text and returns true when at least one matching row exists.
     */
    public boolean isAlreadyExist(Context context, int id) {
        boolean result = false;

        String selectQuery = "SELECT * FROM msr_Venue_types"
                + " WHERE id=" + id;
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Reads only active rows: with three stored types of which one is inactive, the list holds the
     * placeholder and two entries.
     */
    public List<VenueType> getList(Context context) {
        String selectQuery = "SELECT * FROM msr_Venue_types"
                + " WHERE Is_active=1";
        List<VenueType> list = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // First ADD "Select" option.
        VenueType item = new VenueType();
        // The placeholder gets only an id and a name; its active flag is not set here.
        item.setVenueTypeId(0);
        item.setVenueTypeName("चुनें");
        list.add(item);

        // Now add data from returned cursor
        if (cursor.moveToFirst()) {
            do {
                item = new VenueType();
                item.setVenueTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setVenueTypeName(cursor.getString(cursor.getColumnIndex("name")));
                // Any value above 0 reads as active, although the query already limits rows to
                // Is_active=1.
                item.setActive(cursor.getInt(cursor.getColumnIndex("Is_active")) > 0);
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
     * Deletes every venue type, active or not.
     */
    public void deleteAll(Context context) {
        String deleteQuery = "delete from msr_Venue_types";
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.execSQL(deleteQuery);
        dbHandler.closeDB();
    }
}
