/*
 * Records sankul attendance in the local SQLite table sankul_attendance, one row per sankulId,
 * villageId and attendanceDate, with check-in and check-out times and coordinates. isCheckInExist
 * and isAlreadyExist look for an existing row. getAttendanceWithoutCheckOut finds a row whose
 * checkOutTime is still NULL, and update then writes checkOutTime and the upload flag onto rows
 * matching that same key. getUploadPendingList returns the rows still marked 0 in Is_Uploaded.
 * Every method reaches the database through DatabaseHandler.getInstance with the given Context.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulAttendance;

import java.util.ArrayList;
import java.util.List;

public class SankulAttendanceDAO {
    /**
     * Filled by the first getInstance call; the public constructor still allows separate
     * instances.
     */
    public static SankulAttendanceDAO sInstance;

    public SankulAttendanceDAO() {
    }

    /**
     * Lazily creates the shared instance once and hands the same object back on every later call.
     */
    public static SankulAttendanceDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulAttendanceDAO();
        }

        return sInstance;
    }

    /**
     * Inserts one attendance row and returns false only if an exception is thrown. The row id from
     * insert is not checked. A null checkOutTime in the model is stored as NULL, which is what
     * getAttendanceWithoutCheckOut looks for.
     */
    public boolean insert(Context mContext, SankulAttendance sankulAttendance) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("sankulId", sankulAttendance.getSankulId());
            values.put("villageId", sankulAttendance.getVillageId());
            values.put("villageName", sankulAttendance.getVillageName());
            values.put("attendanceDate", sankulAttendance.getAttendanceDate());
            values.put("checkInTime", sankulAttendance.getCheckInTime());
            values.put("checkOutTime", sankulAttendance.getCheckOutTime());
            // Coordinates are put as the model's values, and getAttendanceWithoutCheckOut and
            // getUploadPendingList read them back with getDouble.
            values.put("lat", sankulAttendance.getLat());
            values.put("lon", sankulAttendance.getLon());
            values.put("IMEI", sankulAttendance.getImei());
            values.put("IP_Address", sankulAttendance.getIpAddress());
            values.put("Crud_By", sankulAttendance.getCrudBy());
            values.put("Insert_On", sankulAttendance.getInsertOn());
            // The boolean goes into SQLite as 1 or 0, matching the Is_Uploaded=0 filter and the
            // getInt(...) > 0 conversion on read.
            values.put("Is_Uploaded", sankulAttendance.isUploaded());

            db.insert("sankul_attendance", null, values);
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Batch version of insert with the same column mapping, run in one transaction. An empty list
     * writes nothing and returns true.
     */
    public boolean insert(Context mContext, List<SankulAttendance> listSankulAttendance) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();

            // A single transaction commits all rows together rather than one at a time.
            db.beginTransaction();
            ContentValues values;
            for (SankulAttendance sankulAttendance : listSankulAttendance) {
                values = new ContentValues();
                values.put("sankulId", sankulAttendance.getSankulId());
                values.put("villageId", sankulAttendance.getVillageId());
                values.put("villageName", sankulAttendance.getVillageName());
                values.put("attendanceDate", sankulAttendance.getAttendanceDate());
                values.put("checkInTime", sankulAttendance.getCheckInTime());
                values.put("checkOutTime", sankulAttendance.getCheckOutTime());
                values.put("lat", sankulAttendance.getLat());
                values.put("lon", sankulAttendance.getLon());
                values.put("IMEI", sankulAttendance.getImei());
                values.put("IP_Address", sankulAttendance.getIpAddress());
                values.put("Crud_By", sankulAttendance.getCrudBy());
                values.put("Insert_On", sankulAttendance.getInsertOn());
                values.put("Is_Uploaded", sankulAttendance.isUploaded());

                db.insert("sankul_attendance", null, values);
            }

            // Without this mark, endTransaction would roll back every insert made in the loop.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Writes checkOutTime and Is_Uploaded onto rows matching sankulId, villageId and
     * attendanceDate. Returns how many rows changed, 0 when the key matches nothing. The database
     * is not closed here.
     */
    public int update(Context mContext, SankulAttendance sankulAttendance) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A null check-out time in the model puts NULL back into the column, so the row would
        // again be returned by getAttendanceWithoutCheckOut.
        values.put("checkOutTime", sankulAttendance.getCheckOutTime());
        values.put("Is_Uploaded", sankulAttendance.isUploaded());

        // The three key values are bound as strings through String.valueOf, so the model must
        // carry the same sankulId, villageId and attendanceDate that the row was inserted with.
        return db.update("sankul_attendance", values, "sankulId = ? AND villageId = ? AND attendanceDate = ?", new String[]{String.valueOf(sankulAttendance.getSankulId()), String.valueOf(sankulAttendance.getVillageId()), String.valueOf(sankulAttendance.getAttendanceDate())});
    }

    /**
     * True when a row exists for this sankulId, villageId and attendanceDate, the same key that
     * update matches.
     */
    public boolean isAlreadyExist(Context mContext, SankulAttendance mSankulAttendance) {
        // The two ids are placed into the SQL text directly, and the date is supplied as the ?
        // argument.
        String query = "SELECT * FROM sankul_attendance WHERE sankulId=" + mSankulAttendance.getSankulId() + " AND villageId=" + mSankulAttendance.getVillageId() + " AND attendanceDate=?";
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mSankulAttendance.getAttendanceDate())});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks by sankulId and date only, so a row for any village on that date counts. For example,
     * a row for village 5 makes this true for every village of that sankul on that date.
     */
    public boolean isCheckInExist(Context mContext, int sankulId, String attendanceDate) {
        // The date is bound through the ? argument; String.valueOf turns a null attendanceDate
        // into the text "null" rather than passing null.
        String query = "SELECT * FROM sankul_attendance WHERE sankulId=" + sankulId + " AND attendanceDate=?";
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(attendanceDate)});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns the first row of this sankulId with no check-out time, or null when there is none.
     * When several rows qualify, only the one the cursor yields first is mapped.
     */
    public SankulAttendance getAttendanceWithoutCheckOut(Context mContext, int sankulId) {
        // IS NULL is used because SQL's = never matches NULL, so "= NULL" would find no rows.
        String query = "SELECT * FROM sankul_attendance WHERE sankulId=" + sankulId + " AND checkOutTime IS NULL";
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        SankulAttendance sankulAttendance = null;
        // Only moveToFirst is called, so no more than one row is turned into an object.
        if (cursor.moveToFirst()) {
            sankulAttendance = new SankulAttendance();
            sankulAttendance.setSankulId(cursor.getInt(cursor.getColumnIndex("sankulId")));
            sankulAttendance.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
            sankulAttendance.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
            sankulAttendance.setAttendanceDate(cursor.getString(cursor.getColumnIndex("attendanceDate")));
            sankulAttendance.setCheckInTime(cursor.getString(cursor.getColumnIndex("checkInTime")));
            // For the rows this query selects, checkOutTime is NULL, and getString returns null
            // for it.
            sankulAttendance.setCheckOutTime(cursor.getString(cursor.getColumnIndex("checkOutTime")));
            sankulAttendance.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            sankulAttendance.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
            sankulAttendance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
            sankulAttendance.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
            sankulAttendance.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
            sankulAttendance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
            sankulAttendance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
        }

        cursor.close();
        databaseHandler.closeDB();
        return sankulAttendance;
    }

    /**
     * Maps every row of the given sankulId whose Is_Uploaded is 0 into a SankulAttendance,
     * including rows still awaiting check-out. Returns an empty list when none match.
     */
    public List<SankulAttendance> getUploadPendingList(Context mContext, int sankulId) {
        // Is_Uploaded=0 selects the rows stored with a false flag; rows that update has set to
        // true drop out of later calls.
        String query = "SELECT * FROM sankul_attendance WHERE sankulId=" + sankulId + " AND Is_Uploaded=0";
        List<SankulAttendance> listSankulAttendance = new ArrayList<>();

        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        SankulAttendance sankulAttendance;
        // An empty result makes moveToFirst false and skips the loop, leaving the list empty.
        if (cursor.moveToFirst()) {
            do {
                sankulAttendance = new SankulAttendance();
                sankulAttendance.setSankulId(cursor.getInt(cursor.getColumnIndex("sankulId")));
                sankulAttendance.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
                sankulAttendance.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
                sankulAttendance.setAttendanceDate(cursor.getString(cursor.getColumnIndex("attendanceDate")));
                sankulAttendance.setCheckInTime(cursor.getString(cursor.getColumnIndex("checkInTime")));
                sankulAttendance.setCheckOutTime(cursor.getString(cursor.getColumnIndex("checkOutTime")));
                sankulAttendance.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                sankulAttendance.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                sankulAttendance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                sankulAttendance.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
                sankulAttendance.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                sankulAttendance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                // Any stored value above 0 reads as true; 0 reads as false.
                sankulAttendance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                listSankulAttendance.add(sankulAttendance);
            } while (cursor.moveToNext());
        }




        // The cursor is closed before the handler closes the database, and the built list stays
        // usable afterwards.
        cursor.close();
        databaseHandler.closeDB();
        return listSankulAttendance;
    }
}
