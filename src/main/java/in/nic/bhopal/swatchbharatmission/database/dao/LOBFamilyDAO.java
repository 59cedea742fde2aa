/*
 * Keeps family records in the local LOB_families table, tagged with a village and a
 * Swachhagrahi_Id. insert writes a list in one transaction, getList reads one village's rows back
 * into LOBFamily objects, and delete removes the rows that match both a Swachhagrahi_Id and a
 * village. No placeholder entry is added here, so an empty result is an empty list.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.LOBFamily;

import java.util.ArrayList;
import java.util.List;

public class LOBFamilyDAO {

    public static LOBFamilyDAO sInstance;

    public static LOBFamilyDAO getInstance() {
        if (sInstance == null) {
            sInstance = new LOBFamilyDAO();
        }
        return sInstance;
    }

    /**
     * Unlike the inserts in the other two DAOs, this one has no try/catch and returns nothing, so
     * an exception from any step reaches the caller. The rows are committed together once
     * setTransactionSuccessful and endTransaction have run.
     */
    public void insert(Context context, List<LOBFamily> instances) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = dbHandler.getWritableDatabase();
        database.beginTransaction();
        for (int i = 0; i < instances.size(); i++) {
            LOBFamily instance = instances.get(i);
            ContentValues values = new ContentValues();
            values.put("LOB_Family_Id", instance.getLOBFamilyId());
            values.put("Village_Id", instance.getVillageId());
            values.put("Swachhagrahi_Id", instance.getSwachhagrahiId());
            values.put("Family_Id", instance.getFamilyId());
            values.put("Family_Head_Name", instance.getFamilyHeadName());
            values.put("FH_Name", instance.getFHName());
            values.put("Is_BPL", instance.getIsBPL());
            values.put("BPL_No", instance.getBPLNo());
            values.put("Mobile_Number", instance.getMobileNumber());
            values.put("Aadhaar_No", instance.getAadhaarNo());
            database.insert("LOB_families", null, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        dbHandler.closeDB();
    }

    /**
     * Filters by village only, so it returns rows saved under every Swachhagrahi_Id in that
     * village.
     */
    public List<LOBFamily> getList(Context context, int villageId) {
        String query = "SELECT * FROM LOB_families"
                + " WHERE Village_Id=" + villageId;
        List<LOBFamily> instances = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                LOBFamily instance = new LOBFamily();
                instance.setLOBFamilyId(cursor.getInt(cursor.getColumnIndex("LOB_Family_Id")));
                instance.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                instance.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                instance.setFamilyId(cursor.getInt(cursor.getColumnIndex("Family_Id")));
                instance.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
                instance.setFHName(cursor.getString(cursor.getColumnIndex("FH_Name")));
                // Any stored value above zero reads back as true.
                instance.setIsBPL(cursor.getInt(cursor.getColumnIndex("Is_BPL")) > 0);
                instance.setBPLNo(cursor.getString(cursor.getColumnIndex("BPL_No")));
                instance.setMobileNumber(cursor.getString(cursor.getColumnIndex("Mobile_Number")));
                instance.setAadhaarNo(cursor.getString(cursor.getColumnIndex("Aadhaar_No")));
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return instances;
    }

    /**
     * Both conditions must match. A call for village 5 and Swachhagrahi_Id 2 removes only that
     * pair's rows and leaves rows in village 5 saved under other Swachhagrahi_Ids.
     */
    public void delete(Context context, int SwachhagrahiId, int villageId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        database.delete("LOB_families", "Swachhagrahi_Id=? AND Village_Id=?", new String[]{String.valueOf(SwachhagrahiId), String.valueOf(villageId)});
        db.closeDB();
    }
}
