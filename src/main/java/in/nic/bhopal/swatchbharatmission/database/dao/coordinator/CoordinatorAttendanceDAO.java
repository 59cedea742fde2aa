/*
 * Stores and reads coordinator attendance rows in the local SQLite table coordinator_attendance
 * through the shared DatabaseHandler. A row is written at check-in with its location, device and
 * audit fields. Later, update fills in the checkout time, activity detail and upload flag for the
 * row keyed by coordinator, village and date. The existence checks and the three readers select by
 * coordinator id together with a date, a NULL checkout time or a zero upload flag, and map each
 * column back onto a CoordinatorAttendance. The class keeps no state beyond its singleton, and
 * each call gets the database from DatabaseHandler.getInstance.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.coordinator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for Coordinator Attendance
 * Handles insert, update and query operations for coordinator attendance
 */
public class CoordinatorAttendanceDAO {
    
    /**
     * Holds the instance handed out by getInstance; it is null until the first call.
     */
    public static CoordinatorAttendanceDAO sInstance;
    
    /**
     * Creates the instance on the first call and returns that same object on later calls; since
     * the DAO has no other fields, any instance behaves the same.
     */
    public static CoordinatorAttendanceDAO getInstance() {
        if (sInstance == null) {
            sInstance = new CoordinatorAttendanceDAO();
        }
        return sInstance;
    }

    /**
     * Insert new attendance entry
     */
    public boolean insert(Context context, CoordinatorAttendance coordinatorAttendance) {
        try {
            // The handler is fetched from the context on each call instead of being kept in a
            // field, so the DAO only needs a Context to work.
            DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Keys must match the coordinator_attendance column names exactly, because the read
            // methods look columns up by these same strings.
            ContentValues values = new ContentValues();
            values.put("coordinatorId", coordinatorAttendance.getcoordinatorId());
            values.put("districtId", coordinatorAttendance.getDistrictId());
            values.put("blockId", coordinatorAttendance.getBlockId());
            values.put("gpId", coordinatorAttendance.getGpId());
            values.put("villageId", coordinatorAttendance.getVillageId());
            values.put("villageName", coordinatorAttendance.getVillageName());
            values.put("attendanceDate", coordinatorAttendance.getAttendanceDate());
            values.put("checkInTime", coordinatorAttendance.getCheckInTime());
            // A null checkout time is stored as NULL, which is the condition
            // getAttendanceWithoutCheckOut and getAllAttendanceWithoutCheckOut select on.
            values.put("checkOutTime", coordinatorAttendance.getCheckOutTime());
            values.put("activityDetail", coordinatorAttendance.getActivityDetail());
            values.put("lat", coordinatorAttendance.getLat());
            values.put("lon", coordinatorAttendance.getLon());
            values.put("IMEI", coordinatorAttendance.getImei());
            values.put("IP_Address", coordinatorAttendance.getIpAddress());
            values.put("Crud_By", coordinatorAttendance.getCrudBy());
            values.put("Insert_On", coordinatorAttendance.getInsertOn());
            // SQLite stores the boolean as 1 or 0; the readers turn it back with getInt > 0, and
            // getUploadPendingList matches Is_Uploaded=0.
            values.put("Is_Uploaded", coordinatorAttendance.isUploaded());

            // The row id returned by insert is not read, so the result below depends only on
            // whether an exception was thrown.
            db.insert("coordinator_attendance", null, values);
            dbHelper.closeDB();
            return true;
        } catch (Exception ex) {
            // Any exception from the lookup, the getters or the insert is reported only as false,
            // and its cause is dropped.
            return false;
        }
    }

    /**
     * Insert multiple attendance entries
     */
    public boolean insert(Context context, List<CoordinatorAttendance> coordinatorAttendanceList) {
        try {
            DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // All rows of the list are written inside one transaction, so they are committed
            // together when endTransaction runs after the success mark.
            db.beginTransaction();

            // An empty list runs no inserts and still returns true; a null list throws inside the
            // try and returns false.
            for (CoordinatorAttendance coordinatorAttendance : coordinatorAttendanceList) {
                ContentValues values = new ContentValues();
                values.put("coordinatorId", coordinatorAttendance.getcoordinatorId());
                values.put("districtId", coordinatorAttendance.getDistrictId());
                values.put("blockId", coordinatorAttendance.getBlockId());
                values.put("gpId", coordinatorAttendance.getGpId());
                values.put("villageId", coordinatorAttendance.getVillageId());
                values.put("villageName", coordinatorAttendance.getVillageName());
                values.put("attendanceDate", coordinatorAttendance.getAttendanceDate());
                values.put("checkInTime", coordinatorAttendance.getCheckInTime());
                values.put("checkOutTime", coordinatorAttendance.getCheckOutTime());
                values.put("activityDetail", coordinatorAttendance.getActivityDetail());
                values.put("lat", coordinatorAttendance.getLat());
                values.put("lon", coordinatorAttendance.getLon());
                values.put("IMEI", coordinatorAttendance.getImei());
                values.put("IP_Address", coordinatorAttendance.getIpAddress());
                values.put("Crud_By", coordinatorAttendance.getCrudBy());
                values.put("Insert_On", coordinatorAttendance.getInsertOn());
                values.put("Is_Uploaded", coordinatorAttendance.isUploaded());

                db.insert("coordinator_attendance", null, values);
            }

            // This must come before endTransaction, because ending an unmarked transaction rolls
            // back every row inserted in the loop.
            db.setTransactionSuccessful();
            db.endTransaction();
            dbHelper.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Update attendance entry with checkout details
     */
    public int update(Context context, CoordinatorAttendance coordinatorAttendance) {
        // Unlike the inserts, this method does not catch exceptions, so they reach the caller.
        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only these three columns change; the check-in time, location and audit fields written at
        // insert stay as they were.
        ContentValues values = new ContentValues();
        values.put("checkOutTime", coordinatorAttendance.getCheckOutTime());
        values.put("activityDetail", coordinatorAttendance.getActivityDetail());
        values.put("Is_Uploaded", coordinatorAttendance.isUploaded());

        // Update row based on coordinatorId, villageId, and attendanceDate
        String whereClause = "coordinatorId = ? AND villageId = ? AND attendanceDate = ?";
        // The ids are turned into strings for the bound arguments, for example coordinatorId 12
        // and villageId 345 become "12" and "345". Their order must follow the three placeholders
        // in whereClause.
        String[] whereArgs = {
            String.valueOf(coordinatorAttendance.getcoordinatorId()),
            String.valueOf(coordinatorAttendance.getVillageId()),
            String.valueOf(coordinatorAttendance.getAttendanceDate())
        };

        // Returns the number of rows changed. That is 0 when no check-in exists for that
        // coordinator, village and date, and more than 1 if the same key was inserted more than
        // once.
        return db.update("coordinator_attendance", values, whereClause, whereArgs);
    }

    /**
     * Check if attendance already exists for coordinator at village on date
     */
    public boolean isAlreadyExist(Context context, CoordinatorAttendance coordinatorAttendance) {
        // Uses the same coordinator, village and date key that update matches on. The two ids are
        // written into the SQL text as numbers, while the date goes in as a bound argument.
        String selectString = "SELECT * FROM coordinator_attendance WHERE "
                + "coordinatorId=" + coordinatorAttendance.getcoordinatorId()
                + " AND villageId=" + coordinatorAttendance.getVillageId()
                + " AND attendanceDate=?";

        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectString,
                new String[]{String.valueOf(coordinatorAttendance.getAttendanceDate())});
        // One matching row or several both give true; the row contents are never read.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Check if coordinator has any check-in on the given date
     */
    public boolean isCheckInExist(Context context, int coordinatorId, String attendanceDate) {
        // Unlike isAlreadyExist, the village is not part of the filter, so a check-in at any
        // village on that date counts.
        String selectString = "SELECT * FROM coordinator_attendance WHERE "
                + "coordinatorId=" + coordinatorId
                + " AND attendanceDate=?";

        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // String.valueOf on a null date yields the text "null", so the query then matches only
        // rows whose date holds that literal text.
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(attendanceDate)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Get the first coordinator check-in without checkout
     */
    public CoordinatorAttendance getAttendanceWithoutCheckOut(Context context, int coordinatorId) {
        // A row counts as open while its checkOutTime is NULL, which is how insert stores a
        // check-in without a checkout time. Once update writes a non-null checkout time, the row
        // drops out of this query.
        String selectString = "SELECT * FROM coordinator_attendance WHERE "
                + "coordinatorId=" + coordinatorId
                + " AND checkOutTime IS NULL";

        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectString, null);
        // Stays null when no open row exists, and that null is what the caller gets back.
        CoordinatorAttendance coordinatorAttendance = null;
        
        // Only the first row of the cursor is mapped. The query has no ORDER BY, so when several
        // rows are open the one returned is whichever SQLite yields first.
        if (cursor.moveToFirst()) {
            coordinatorAttendance = new CoordinatorAttendance();
            // Each column is found by name with getColumnIndex, so the mapping does not depend on
            // the column order of the table.
            coordinatorAttendance.setcoordinatorId(cursor.getInt(cursor.getColumnIndex("coordinatorId")));
            coordinatorAttendance.setDistrictId(cursor.getInt(cursor.getColumnIndex("districtId")));
            coordinatorAttendance.setBlockId(cursor.getInt(cursor.getColumnIndex("blockId")));
            coordinatorAttendance.setGpId(cursor.getInt(cursor.getColumnIndex("gpId")));
            coordinatorAttendance.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
            coordinatorAttendance.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
            coordinatorAttendance.setAttendanceDate(cursor.getString(cursor.getColumnIndex("attendanceDate")));
            coordinatorAttendance.setCheckInTime(cursor.getString(cursor.getColumnIndex("checkInTime")));
            coordinatorAttendance.setCheckOutTime(cursor.getString(cursor.getColumnIndex("checkOutTime")));
            coordinatorAttendance.setActivityDetail(cursor.getString(cursor.getColumnIndex("activityDetail")));
            coordinatorAttendance.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            coordinatorAttendance.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
            coordinatorAttendance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
            coordinatorAttendance.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
            coordinatorAttendance.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
            coordinatorAttendance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
            // Converts the stored 1 or 0 back to a boolean.
            coordinatorAttendance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
        }
        
        cursor.close();
        // The handler is closed here after the cursor, whereas the existence checks above close
        // only their cursors.
        dbHelper.closeDB();
        return coordinatorAttendance;
    }

    /**
     * Get all attendance records without checkout for a coordinator
     */
    public List<CoordinatorAttendance> getAllAttendanceWithoutCheckOut(Context context, int coordinatorId) {
        // Uses the same open-row filter as getAttendanceWithoutCheckOut, but returns every
        // matching row as its own object.
        String selectString = "SELECT * FROM coordinator_attendance WHERE "
                + "coordinatorId=" + coordinatorId
                + " AND checkOutTime IS NULL";

        // Returned unchanged when nothing matches, so callers get an empty list rather than null.
        List<CoordinatorAttendance> list = new ArrayList<>();

        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectString, null);
        // moveToFirst returns false on an empty result, which skips the do-while. Otherwise the
        // loop maps each row until moveToNext moves past the last one.
        if (cursor.moveToFirst()) {
            do {
                // A new object is created for each row, so the list entries never share state.
                CoordinatorAttendance coordinatorAttendance = new CoordinatorAttendance();
                coordinatorAttendance.setcoordinatorId(cursor.getInt(cursor.getColumnIndex("coordinatorId")));
                coordinatorAttendance.setDistrictId(cursor.getInt(cursor.getColumnIndex("districtId")));
                coordinatorAttendance.setBlockId(cursor.getInt(cursor.getColumnIndex("blockId")));
                coordinatorAttendance.setGpId(cursor.getInt(cursor.getColumnIndex("gpId")));
                coordinatorAttendance.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
                coordinatorAttendance.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
                coordinatorAttendance.setAttendanceDate(cursor.getString(cursor.getColumnIndex("attendanceDate")));
                coordinatorAttendance.setCheckInTime(cursor.getString(cursor.getColumnIndex("checkInTime")));
                coordinatorAttendance.setCheckOutTime(cursor.getString(cursor.getColumnIndex("checkOutTime")));
                coordinatorAttendance.setActivityDetail(cursor.getString(cursor.getColumnIndex("activityDetail")));
                coordinatorAttendance.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                coordinatorAttendance.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                coordinatorAttendance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                coordinatorAttendance.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
                coordinatorAttendance.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                coordinatorAttendance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                coordinatorAttendance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                
                list.add(coordinatorAttendance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.closeDB();
        return list;
    }

    /**
     * Get attendance records not yet uploaded to server
     */
    public List<CoordinatorAttendance> getUploadPendingList(Context context, int coordinatorId) {
        // Is_Uploaded=0 picks the rows stored with isUploaded false. Pending rows of other
        // coordinators are left out because of the coordinatorId condition.
        String selectString = "SELECT * FROM coordinator_attendance WHERE "
                + "coordinatorId=" + coordinatorId
                + " AND Is_Uploaded=0";

        // Stays empty when every row of this coordinator is already marked uploaded or none exist.
        List<CoordinatorAttendance> list = new ArrayList<>();

        DatabaseHandler dbHelper = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectString, null);
        // Uses the same row mapping as the two readers above, so a column added to insert must be
        // added in all three places to survive a read.
        if (cursor.moveToFirst()) {
            do {
                CoordinatorAttendance coordinatorAttendance = new CoordinatorAttendance();
                coordinatorAttendance.setcoordinatorId(cursor.getInt(cursor.getColumnIndex("coordinatorId")));
                coordinatorAttendance.setDistrictId(cursor.getInt(cursor.getColumnIndex("districtId")));
                coordinatorAttendance.setBlockId(cursor.getInt(cursor.getColumnIndex("blockId")));
                coordinatorAttendance.setGpId(cursor.getInt(cursor.getColumnIndex("gpId")));
                coordinatorAttendance.setVillageId(cursor.getInt(cursor.getColumnIndex("villageId")));
                coordinatorAttendance.setVillageName(cursor.getString(cursor.getColumnIndex("villageName")));
                coordinatorAttendance.setAttendanceDate(cursor.getString(cursor.getColumnIndex("attendanceDate")));
                coordinatorAttendance.setCheckInTime(cursor.getString(cursor.getColumnIndex("checkInTime")));
                coordinatorAttendance.setCheckOutTime(cursor.getString(cursor.getColumnIndex("checkOutTime")));
                coordinatorAttendance.setActivityDetail(cursor.getString(cursor.getColumnIndex("activityDetail")));
                coordinatorAttendance.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                coordinatorAttendance.setLon(cursor.getDouble(cursor.getColumnIndex("lon")));
                coordinatorAttendance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                coordinatorAttendance.setIpAddress(cursor.getString(cursor.getColumnIndex("IP_Address")));
                coordinatorAttendance.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                coordinatorAttendance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                coordinatorAttendance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                
                list.add(coordinatorAttendance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHelper.closeDB();
        return list;
    }
}
