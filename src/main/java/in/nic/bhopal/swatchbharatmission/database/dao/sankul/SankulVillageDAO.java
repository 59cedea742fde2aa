/*
 * Caches villages in the local table Sankul_Village, grouped by gram panchayat through gp_id, with
 * a name and latitude/longitude for each village. Villages are saved singly or in one batch
 * transaction. getList returns the villages of one gp_id behind a fixed first entry, and deleteAll
 * removes only that gp_id's rows. Each method gets the shared DatabaseHandler from the given
 * Context.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;

import java.util.ArrayList;
import java.util.List;

public class SankulVillageDAO {

    /**
     * Lazily created single instance that holds no data; every method works through its Context
     * argument.
     */
    public static SankulVillageDAO sInstance = null;

    public static SankulVillageDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulVillageDAO();
        }
        return sInstance;
    }

    // CRUD -> Create

    public boolean insert(Context context, List<SankulVillage> sankulVillageList) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            // The whole list is inserted inside one transaction and committed at endTransaction.
            // An empty list commits nothing and still returns true.
            db.beginTransaction();
            for (SankulVillage sankulVillage : sankulVillageList) {
                ContentValues values = new ContentValues();
                // The id column takes the model's village id, so stored ids match the source data
                // rather than being generated.
                values.put("id", sankulVillage.getVid());
                values.put("gp_id", sankulVillage.getGpId());
                values.put("name", sankulVillage.getVillageName());
                // Coordinates are written here and read back with getDouble in getList.
                values.put("Latitude", sankulVillage.getLat());
                values.put("Longitude", sankulVillage.getLon());
                db.insert("Sankul_Village", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, SankulVillage sankulVillage) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", sankulVillage.getVid());
            values.put("gp_id", sankulVillage.getGpId());
            values.put("name", sankulVillage.getVillageName());
            values.put("Latitude", sankulVillage.getLat());
            values.put("Longitude", sankulVillage.getLon());
            db.insert("Sankul_Village", null, values);

            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // CRUD -> Read

    public List<SankulVillage> getList(Context context, int gpId){
        // gpId is concatenated into the SQL as an int, so only that panchayat's villages are read.
        String selectQuery = "SELECT * FROM Sankul_Village WHERE gp_id=" + gpId;
        List<SankulVillage> sankulVillageList = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);
        // A fixed entry with id 0 is always added first, so the result holds the matching rows
        // plus one. For example, 5 villages give 6 entries, with the villages at indexes 1 to 5.
        SankulVillage sankulVillageLabel = new SankulVillage();
        sankulVillageLabel.setVid(0);
        sankulVillageLabel.setVillageName("चुनें");
        sankulVillageList.add(sankulVillageLabel);

        if (c.moveToFirst()) {
            do {
                SankulVillage sankulVillage = new SankulVillage();
                sankulVillage.setVid(c.getInt(c.getColumnIndex("id")));
                sankulVillage.setGpId(c.getInt(c.getColumnIndex("gp_id")));
                sankulVillage.setVillageName(c.getString(c.getColumnIndex("name")));
                sankulVillage.setLat(c.getDouble(c.getColumnIndex("Latitude")));
                sankulVillage.setLon(c.getDouble(c.getColumnIndex("Longitude")));
                sankulVillageList.add(sankulVillage);
            } while (c.moveToNext());
        }

        c.close();
        databaseHandler.closeDB();
        return sankulVillageList;
    }

    // Delete all villages of one gram panchayat

    public void deleteAll(Context context, int gpId){
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        // The where clause is built from gpId, so villages of other gram panchayats stay in the
        // table; the count of deleted rows is not used.
        db.delete("Sankul_Village", "gp_id=" + gpId, null);
        databaseHandler.closeDB();
    }

}
