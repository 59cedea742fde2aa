/*
 * Stores and reads institute waste survey records in the local SQLite table
 * Institute_Survey_Waste_Details through the shared DatabaseHandler. Records come in through
 * either insert overload with an upload flag, and getUploadPendingList returns a surveyor's rows
 * whose Is_Uploaded is 0. update sets that flag for a local Id, after which getList and delete act
 * on rows whose flag is 1 for one Swachhagrahi_Id and village. Each method takes the writable
 * database from DatabaseHandler.getInstance(context); the inserts, both list readers and delete
 * call closeDB when done, while update and isAlreadyExist do not. Rows read back are mapped column
 * by column into new InstituteSurveyWasteDetail objects, with integer flag columns turned into
 * booleans by testing for a value above zero.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared data access object with no per-call state; every method reopens the database from the
 * Context it is given, so callers may pass any Context that DatabaseHandler accepts.
 */
public class InstituteSurveyWasteDetailDAO {
    /**
     * Lazily created by getInstance and null until the first call to it.
     */
    public static InstituteSurveyWasteDetailDAO sInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static InstituteSurveyWasteDetailDAO getInstance() {
        if (sInstance == null) {
            sInstance = new InstituteSurveyWasteDetailDAO();
        }
        return sInstance;
    }

    /**
     * To insert institute waste survey detail.
     *
     * @param context
     * @param list
     * @return
     */
    public boolean insert(Context context, List<InstituteSurveyWasteDetail> list) {
        // Any exception inside this block is swallowed by the empty catch, and the method then
        // returns false instead of true.
        try {
            /*Get a writeable database*/
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();

            // All inserts in the loop share one transaction, so they are committed together when
            // endTransaction runs after setTransactionSuccessful.
            database.beginTransaction();
            // With an empty list the loop does nothing, an empty transaction is committed and the
            // method still returns true.
            for (InstituteSurveyWasteDetail detail : list) {
                ContentValues values = new ContentValues();
                // Keys must match the table's column names exactly, and getUploadPendingList and
                // getList read the same names back; the local Id is not put here, and readers take
                // it from the table's Id column.
                values.put("Id_on_server", detail.getiDOnServer());
                values.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
                values.put("Village_Id", detail.getVillageId());
                values.put("GP_ID", detail.getGpId());
                values.put("Institute_Type_Id", detail.getInstitute_Type_Id());
                values.put("Institute_Name", detail.getInstitute_Name());
                values.put("Institute_Head_Name", detail.getInstitute_Head_Name());
                values.put("Waste_Category_ID", detail.getWaste_Category_ID());
                values.put("Waste_Sub_Category_Id", detail.getWaste_Sub_Category_Id());
                values.put("Daily_Production_Quantity", detail.getDaily_Production_Quantity());
                values.put("Production_Unit_ID", detail.getProduction_Unit_ID());
                values.put("Disposal_Type_ID", detail.getDisposal_Type_ID());
                values.put("Potential_Solution_Type_Id", detail.getPotential_Solution_Type_Id());
                // Boolean values are stored by SQLite as 1 or 0, which the readers turn back into
                // booleans with a greater-than-zero test.
                values.put("Is_Land_Available_For_Disposal", detail.isIs_Land_Available_For_Disposal());
                values.put("Is_Financial_Assistance_Available", detail.isIs_Financial_Assistance_Available());
                values.put("Is_Financial_Assistance_Required", detail.isIs_Financial_Assistance_Required());
                values.put("Is_Technical_Assistance_Required", detail.isIs_Technical_Assistance_Required());
                values.put("Image_Path", detail.getImagePath());
                values.put("Lat", detail.getLat());
                values.put("Lon", detail.getLon());
                values.put("IMEI", detail.getImei());
                values.put("Crud_By", detail.getCrudBy());
                values.put("Insert_On", detail.getInsertOn());
                values.put("Is_Uploaded", detail.isUploaded());
                // The row id that insert returns, which is -1 when a row could not be added, is
                // not checked, so returning true only means no exception was thrown.
                database.insert("Institute_Survey_Waste_Details", null, values);
            }
            // setTransactionSuccessful must come before endTransaction; if endTransaction ran
            // without it, every row inserted in the loop would be rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * To insert institute waste survey detail.
     *
     * @param context
     * @param detail
     * @return
     */
    public boolean insert(Context context, InstituteSurveyWasteDetail detail) {
        // Same column mapping as the list overload but without a transaction; any column added or
        // renamed must be changed in both overloads and in both readers.
        try {
            /*Get a writeable database*/
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("Id_on_server", detail.getiDOnServer());
            values.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
            values.put("Village_Id", detail.getVillageId());
            values.put("GP_ID", detail.getGpId());
            values.put("Institute_Type_Id", detail.getInstitute_Type_Id());
            values.put("Institute_Name", detail.getInstitute_Name());
            values.put("Institute_Head_Name", detail.getInstitute_Head_Name());
            values.put("Waste_Category_ID", detail.getWaste_Category_ID());
            values.put("Waste_Sub_Category_Id", detail.getWaste_Sub_Category_Id());
            values.put("Daily_Production_Quantity", detail.getDaily_Production_Quantity());
            values.put("Production_Unit_ID", detail.getProduction_Unit_ID());
            values.put("Disposal_Type_ID", detail.getDisposal_Type_ID());
            values.put("Potential_Solution_Type_Id", detail.getPotential_Solution_Type_Id());
            values.put("Is_Land_Available_For_Disposal", detail.isIs_Land_Available_For_Disposal());
            values.put("Is_Financial_Assistance_Available", detail.isIs_Financial_Assistance_Available());
            values.put("Is_Financial_Assistance_Required", detail.isIs_Financial_Assistance_Required());
            values.put("Is_Technical_Assistance_Required", detail.isIs_Technical_Assistance_Required());
            values.put("Image_Path", detail.getImagePath());
            values.put("Lat", detail.getLat());
            values.put("Lon", detail.getLon());
            values.put("IMEI", detail.getImei());
            values.put("Crud_By", detail.getCrudBy());
            values.put("Insert_On", detail.getInsertOn());
            values.put("Is_Uploaded", detail.isUploaded());
            database.insert("Institute_Survey_Waste_Details", null, values);
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sets only Is_Uploaded on the row with the given local Id and returns the number of rows
     * changed, 0 when no row has that Id; for example update(ctx, 7, true) binds "7" as the
     * argument and stores 1. It has no try block and does not call closeDB.
     */
    public int update(Context context, int id, boolean isUploaded) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", isUploaded);
        return database.update("Institute_Survey_Waste_Details", values, "Id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * To check if the detail exist or not.
     *
     * @param context
     * @param detail
     * @return
     */
    public boolean isAlreadyExist(Context context, InstituteSurveyWasteDetail detail) {
        // Matches on village and institute type only, so any stored row with the same pair counts,
        // whichever surveyor or upload state; for village 12 and type 3 the text becomes WHERE
        // Village_Id=12 AND Institute_Type_Id=3, built by concatenation rather than bound
        // arguments.
        String query = "SELECT * FROM Institute_Survey_Waste_Details"
                + " WHERE Village_Id=" + detail.getVillageId()
                + " AND Institute_Type_Id=" + detail.getInstitute_Type_Id();

        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // True when at least one row matched; only the count is used, not the row contents.
        boolean isExist = cursor.getCount() > 0;
        cursor.close();
        return isExist;
    }

    /**
     * Returns the given surveyor's rows not yet marked uploaded (Is_Uploaded=0) as new objects;
     * the list is empty, not null, when there are none.
     */
    public List<InstituteSurveyWasteDetail> getUploadPendingList(Context context, int swachhagrahiId) {
        String query = "SELECT * FROM Institute_Survey_Waste_Details"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Is_Uploaded=0";

        List<InstituteSurveyWasteDetail> list = new ArrayList<InstituteSurveyWasteDetail>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);

        // moveToFirst returns false on an empty result, so the do-while body is skipped rather
        // than reading from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                InstituteSurveyWasteDetail detail = new InstituteSurveyWasteDetail();
                // The local Id is set here so a caller can later pass it to update to mark this
                // row uploaded.
                detail.setiD(cursor.getInt(cursor.getColumnIndex("Id")));
                detail.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                detail.setGpId(cursor.getInt(cursor.getColumnIndex("GP_ID")));
                detail.setInstitute_Type_Id(cursor.getInt(cursor.getColumnIndex("Institute_Type_Id")));
                detail.setInstitute_Name(cursor.getString(cursor.getColumnIndex("Institute_Name")));
                detail.setInstitute_Head_Name(cursor.getString(cursor.getColumnIndex("Institute_Head_Name")));
                detail.setWaste_Category_ID(cursor.getInt(cursor.getColumnIndex("Waste_Category_ID")));
                detail.setWaste_Sub_Category_Id(cursor.getInt(cursor.getColumnIndex("Waste_Sub_Category_Id")));
                // Daily_Production_Quantity, Lat and Lon are read as doubles, and Insert_On as a
                // long.
                detail.setDaily_Production_Quantity(cursor.getDouble(cursor.getColumnIndex("Daily_Production_Quantity")));
                detail.setProduction_Unit_ID(cursor.getInt(cursor.getColumnIndex("Production_Unit_ID")));
                detail.setDisposal_Type_ID(cursor.getInt(cursor.getColumnIndex("Disposal_Type_ID")));
                detail.setPotential_Solution_Type_Id(cursor.getInt(cursor.getColumnIndex("Potential_Solution_Type_Id")));
                // Flag columns hold 1 or 0, so a stored 1 becomes true and a 0 becomes false.
                detail.setIs_Land_Available_For_Disposal(cursor.getInt(cursor.getColumnIndex("Is_Land_Available_For_Disposal")) > 0);
                detail.setIs_Financial_Assistance_Available(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Available")) > 0);
                detail.setIs_Financial_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Required")) > 0);
                detail.setIs_Technical_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Technical_Assistance_Required")) > 0);
                detail.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                detail.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                detail.setLon(cursor.getDouble(cursor.getColumnIndex("Lon")));
                detail.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                detail.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                detail.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                detail.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The cursor is closed before closeDB so no open cursor is left on the database being
        // closed.
        dbHandler.closeDB();
        return list;
    }

    /**
     * To get InstituteSurveyWasteDetail list by swachhagrahiId and village id
     *
     * @param context
     * @param swachhagrahiId
     * @param villageId
     * @return
     */
    public List<InstituteSurveyWasteDetail> getList(Context context, int swachhagrahiId, int villageId) {
        // Returns only rows already marked uploaded (Is_Uploaded=1) for one surveyor and village;
        // with swachhagrahiId 5 and villageId 12 the filter is Swachhagrahi_Id=5 AND Village_Id=12
        // AND Is_Uploaded=1.
        String query = "SELECT * FROM Institute_Survey_Waste_Details"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Village_Id=" + villageId
                + " AND Is_Uploaded=1";

        List<InstituteSurveyWasteDetail> list = new ArrayList<InstituteSurveyWasteDetail>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                InstituteSurveyWasteDetail detail = new InstituteSurveyWasteDetail();
                // Same column-to-field mapping as getUploadPendingList; both loops must be kept in
                // step with the insert overloads.
                detail.setiD(cursor.getInt(cursor.getColumnIndex("Id")));
                detail.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                detail.setGpId(cursor.getInt(cursor.getColumnIndex("GP_ID")));
                detail.setInstitute_Type_Id(cursor.getInt(cursor.getColumnIndex("Institute_Type_Id")));
                detail.setInstitute_Name(cursor.getString(cursor.getColumnIndex("Institute_Name")));
                detail.setInstitute_Head_Name(cursor.getString(cursor.getColumnIndex("Institute_Head_Name")));
                detail.setWaste_Category_ID(cursor.getInt(cursor.getColumnIndex("Waste_Category_ID")));
                detail.setWaste_Sub_Category_Id(cursor.getInt(cursor.getColumnIndex("Waste_Sub_Category_Id")));
                detail.setDaily_Production_Quantity(cursor.getDouble(cursor.getColumnIndex("Daily_Production_Quantity")));
                detail.setProduction_Unit_ID(cursor.getInt(cursor.getColumnIndex("Production_Unit_ID")));
                detail.setDisposal_Type_ID(cursor.getInt(cursor.getColumnIndex("Disposal_Type_ID")));
                detail.setPotential_Solution_Type_Id(cursor.getInt(cursor.getColumnIndex("Potential_Solution_Type_Id")));
                detail.setIs_Land_Available_For_Disposal(cursor.getInt(cursor.getColumnIndex("Is_Land_Available_For_Disposal")) > 0);
                detail.setIs_Financial_Assistance_Available(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Available")) > 0);
                detail.setIs_Financial_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Required")) > 0);
                detail.setIs_Technical_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Technical_Assistance_Required")) > 0);
                detail.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                detail.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                detail.setLon(cursor.getDouble(cursor.getColumnIndex("Lon")));
                detail.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                detail.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                detail.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                detail.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                list.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        dbHandler.closeDB();
        return list;
    }

    /**
     * To delete the uploaded data
     *
     * @param context
     * @param swId
     * @param villageId
     */
    public void delete(Context context, int swId, int villageId) {
        // Removes the uploaded rows for one surveyor and village, leaving pending rows with
        // Is_Uploaded 0 in place; for swId 5 and village 12 the bound arguments are "5", "12" and
        // "1".
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        database.delete("Institute_Survey_Waste_Details",
                "Swachhagrahi_Id=? AND Village_Id=? AND Is_Uploaded=?",
                new String[]{String.valueOf(swId), String.valueOf(villageId), String.valueOf(1)});
        dbHandler.closeDB();
    }

}
