/*
 * Saves and reads rows of the HH_Survey_Form_C_Illness_Details table, one row per
 * HouseholdSurveyIllnessDetail. Each method gets the shared DatabaseHandler for the given Context
 * and opens its own writable database, so the methods can be called in any order. Rows are written
 * with whatever Is_Uploaded flag the model holds. getUploadPendingList returns the rows for one
 * Swachhagrahi_Id whose flag is still 0, and update sets the flag for one local Id, which lets a
 * caller mark a row once it has been sent. The insert methods report failure by returning false
 * instead of throwing.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;

import java.util.ArrayList;
import java.util.List;

public class HouseholdSurveyIllnessDetailDAO {

    /**
     * Shared instance, built on the first getInstance call and reused after that; being public, it
     * can also be read or replaced directly.
     */
    public static HouseholdSurveyIllnessDetailDAO sInstance;

    public static HouseholdSurveyIllnessDetailDAO getInstance() {
        if (sInstance == null)
            sInstance = new HouseholdSurveyIllnessDetailDAO();
        return sInstance;
    }

    /**
     * Writes every item of the list inside one transaction, so the rows become visible together
     * when the transaction ends. An empty list commits an empty transaction and still returns
     * true. Only a thrown exception gives false; SQLiteDatabase.insert returns -1 for a rejected
     * row instead of throwing, so such a row is skipped without changing the result.
     */
    public boolean insert(Context context, List<HouseholdSurveyIllnessDetail> household_setting_list) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            db.beginTransaction();
            ContentValues values;

            for (HouseholdSurveyIllnessDetail householdsetting : household_setting_list) {
                // A fresh ContentValues for each item keeps one item's columns from leaking into
                // the next row.
                values = new ContentValues();
                values.put("Id_on_server", householdsetting.getiDOnServer());
                values.put("Swachhagrahi_Id", householdsetting.getSwachhagrahiId());
                values.put("Village_Id", householdsetting.getVillageId());
                values.put("Household_Id", householdsetting.getHouseholdId());
                values.put("Samagra_Family_Id", householdsetting.getSamagra_Family_Id());
                values.put("Ill_Member_Count", householdsetting.getIll_Member_Count());
                values.put("Loss_of_Working_Mandays", householdsetting.getLoss_of_Working_Mandays());
                values.put("Loss_of_Labour_Income", householdsetting.getLoss_of_Labour_Income());
                values.put("Tax_Agreement", householdsetting.getTax_Agreement());
                values.put("IMEI", householdsetting.getImei());
                values.put("Crud_By", householdsetting.getCrudBy());
                values.put("Insert_On", householdsetting.getInsertOn());
                // SQLite stores this boolean as 1 or 0, which is why the pending query matches
                // Is_Uploaded=0 and the read side turns it back with > 0.
                values.put("Is_Uploaded", householdsetting.isUploaded());
                db.insert("HH_Survey_Form_C_Illness_Details", null, values);
            }
            // Marking success before endTransaction is what commits; without it endTransaction
            // would roll back every row of the batch.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same column mapping as the list version, but with no explicit transaction, so this
     * single insert commits on its own.
     */
    public boolean insert(Context context, HouseholdSurveyIllnessDetail householdsetting) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Id_on_server", householdsetting.getiDOnServer());
            values.put("Swachhagrahi_Id", householdsetting.getSwachhagrahiId());
            values.put("Village_Id", householdsetting.getVillageId());
            values.put("Household_Id", householdsetting.getHouseholdId());
            values.put("Samagra_Family_Id", householdsetting.getSamagra_Family_Id());
            values.put("Ill_Member_Count", householdsetting.getIll_Member_Count());
            values.put("Loss_of_Working_Mandays", householdsetting.getLoss_of_Working_Mandays());
            values.put("Loss_of_Labour_Income", householdsetting.getLoss_of_Labour_Income());
            values.put("Tax_Agreement", householdsetting.getTax_Agreement());
            values.put("IMEI", householdsetting.getImei());
            values.put("Crud_By", householdsetting.getCrudBy());
            values.put("Insert_On", householdsetting.getInsertOn());
            values.put("Is_Uploaded", householdsetting.isUploaded());
            db.insert("HH_Survey_Form_C_Illness_Details", null, values);
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Sets Is_Uploaded on the row whose local Id (the value getUploadPendingList puts into setiD,
     * not Id_on_server) equals id, and returns the number of rows changed: 1 for a matching Id, 0
     * when none exists.
     */
    public int update(Context context, int id, boolean status) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", status);
        return db.update("HH_Survey_Form_C_Illness_Details", values, "Id = ?", new String[]{String.valueOf(id)});
    }


    /**
     * Returns true as soon as any row has the same Household_Id, whatever its other fields hold.
     * The finally block closes the cursor even if getCount throws.
     */
    public boolean isAlreadyExist(Context context, HouseholdSurveyIllnessDetail householdsetting) {
        String strGetIDS = "SELECT * FROM HH_Survey_Form_C_Illness_Details WHERE Household_Id=" + householdsetting.getHouseholdId();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(strGetIDS, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one model per row for this Swachhagrahi_Id that has not been uploaded yet. For
     * example, with swachhagrahiId 7 the query ends in Swachhagrahi_Id=7 AND Is_Uploaded=0. The
     * result is an empty list when no row matches.
     */
    public List<HouseholdSurveyIllnessDetail> getUploadPendingList(Context context, int swachhagrahiId) {
        String strGetIDS = "SELECT * FROM HH_Survey_Form_C_Illness_Details WHERE Swachhagrahi_Id=" + swachhagrahiId + " AND Is_Uploaded=0";

        List<HouseholdSurveyIllnessDetail> list = new ArrayList<>();
        Cursor cursor;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        cursor = db.rawQuery(strGetIDS, null);
        // moveToFirst returns false for an empty result, so the do-while body never runs on a
        // cursor with no rows.
        if (cursor.moveToFirst()) {
            do {
                HouseholdSurveyIllnessDetail householdsetting = new HouseholdSurveyIllnessDetail();
                householdsetting.setiD(cursor.getInt(cursor.getColumnIndex("Id")));
                householdsetting.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                householdsetting.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                householdsetting.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                householdsetting.setHouseholdId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                householdsetting.setSamagra_Family_Id(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                householdsetting.setIll_Member_Count(cursor.getInt(cursor.getColumnIndex("Ill_Member_Count")));
                householdsetting.setLoss_of_Working_Mandays(cursor.getInt(cursor.getColumnIndex("Loss_of_Working_Mandays")));
                householdsetting.setLoss_of_Labour_Income(cursor.getInt(cursor.getColumnIndex("Loss_of_Labour_Income")));
                householdsetting.setTax_Agreement(cursor.getInt(cursor.getColumnIndex("Tax_Agreement")));
                householdsetting.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                householdsetting.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                householdsetting.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                householdsetting.setUploaded((cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0));
                list.add(householdsetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;
    }

}
