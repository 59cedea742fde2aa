/*
 * Saves, reads and deletes rows of the HH_Survey_Form_A_Pet_Details table, one row per
 * HouseholdSurveyPetDetail, holding animal counts kept in the house and at the farm land plus
 * toilet and water-source fields. Each method gets the shared DatabaseHandler for the given
 * Context and opens its own writable database, so no call order is needed. Rows flow through an
 * upload flag: they are inserted with the model's Is_Uploaded value, getUploadPendingList returns
 * those still at 0, and update sets the flag by local Id. getList and delete both select the rows
 * already at 1 for one Swachhagrahi_Id and Village_Id, so delete removes exactly the set getList
 * reads.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;

import java.util.ArrayList;
import java.util.List;

public class HouseholdSurveyPetDetailDAO {

    /**
     * Shared instance, built on the first getInstance call and reused after that; being public, it
     * can also be read or replaced directly.
     */
    public static HouseholdSurveyPetDetailDAO sInstance;

    public static HouseholdSurveyPetDetailDAO getInstance() {
        if (sInstance == null)
            sInstance = new HouseholdSurveyPetDetailDAO();
        return sInstance;
    }

    /**
     * Writes every item of the list inside one transaction, so the rows become visible together
     * when the transaction ends. An empty list commits nothing and still returns true. Only a
     * thrown exception gives false; SQLiteDatabase.insert returns -1 for a rejected row instead of
     * throwing, so such a row is skipped without changing the result.
     */
    public boolean insert(Context context, List<HouseholdSurveyPetDetail> household_setting_list) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            db.beginTransaction();
            ContentValues values;

            for (HouseholdSurveyPetDetail householdsetting : household_setting_list) {
                // A fresh ContentValues for each item keeps one item's columns from leaking into
                // the next row.
                values = new ContentValues();
                values.put("Id_on_server", householdsetting.getiDOnServer());
                values.put("Swachhagrahi_Id", householdsetting.getSwachhagrahiId());
                values.put("Village_Id", householdsetting.getVillageId());
                values.put("Samagra_Family_Id", householdsetting.getSamagraFamilyId());
                values.put("Household_Id", householdsetting.getHouseholdId());
                values.put("InHouse_Goats", householdsetting.getInHouseGoats());
                values.put("InHouse_Hens", householdsetting.getInHouseHens());
                values.put("InHouse_Cattles", householdsetting.getInHouseCattles());
                values.put("InHouse_OtherPets", householdsetting.getInHouseOtherPets());
                values.put("AtFarmLand_Goats", householdsetting.getAtFarmLandGoats());
                values.put("AtFarmLand_Hens", householdsetting.getAtFarmLandHens());
                values.put("AtFarmLand_Cattles", householdsetting.getAtFarmLandCattles());
                values.put("AtFarmLand_OtherPets", householdsetting.getAtFarmLandOtherPets());
                // The boolean fields are stored by SQLite as 1 or 0, which the read methods turn
                // back into booleans with > 0.
                values.put("Is_Toilet_Available", householdsetting.isToiletAvailable());
                values.put("Is_Toilet_Functional", householdsetting.isToiletFunctional());
                values.put("Toilet_Type_Id", householdsetting.getToiletTypeId());
                // The model's getWaterSourceId value goes into the Water_Source_Type_ID column,
                // and getInsertDate below goes into Insert_On; the read methods map these columns
                // back to the same two fields.
                values.put("Water_Source_Type_ID", householdsetting.getWaterSourceId());
                values.put("IMEI", householdsetting.getImei());
                values.put("Crud_By", householdsetting.getCrudBy());
                values.put("Insert_On", householdsetting.getInsertDate());
                values.put("Is_Uploaded", householdsetting.isUploaded());
                db.insert("HH_Survey_Form_A_Pet_Details", null, values);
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
    public boolean insert(Context context, HouseholdSurveyPetDetail householdsetting) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = databaseHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Id_on_server", householdsetting.getiDOnServer());
            values.put("Swachhagrahi_Id", householdsetting.getSwachhagrahiId());
            values.put("Village_Id", householdsetting.getVillageId());
            values.put("Samagra_Family_Id", householdsetting.getSamagraFamilyId());
            values.put("Household_Id", householdsetting.getHouseholdId());
            values.put("InHouse_Goats", householdsetting.getInHouseGoats());
            values.put("InHouse_Hens", householdsetting.getInHouseHens());
            values.put("InHouse_Cattles", householdsetting.getInHouseCattles());
            values.put("InHouse_OtherPets", householdsetting.getInHouseOtherPets());
            values.put("AtFarmLand_Goats", householdsetting.getAtFarmLandGoats());
            values.put("AtFarmLand_Hens", householdsetting.getAtFarmLandHens());
            values.put("AtFarmLand_Cattles", householdsetting.getAtFarmLandCattles());
            values.put("AtFarmLand_OtherPets", householdsetting.getAtFarmLandOtherPets());
            values.put("Is_Toilet_Available", householdsetting.isToiletAvailable());
            values.put("Is_Toilet_Functional", householdsetting.isToiletFunctional());
            values.put("Toilet_Type_Id", householdsetting.getToiletTypeId());
            values.put("Water_Source_Type_ID", householdsetting.getWaterSourceId());
            values.put("IMEI", householdsetting.getImei());
            values.put("Crud_By", householdsetting.getCrudBy());
            values.put("Insert_On", householdsetting.getInsertDate());
            values.put("Is_Uploaded", householdsetting.isUploaded());
            db.insert("HH_Survey_Form_A_Pet_Details", null, values);
            databaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Sets Is_Uploaded on the row whose local Id (the value the read methods put into setID, not
     * Id_on_server) equals id, and returns the number of rows changed: 1 for a matching Id, 0 when
     * none exists.
     */
    public int update(Context context, int id, boolean status) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", status);
        return db.update("HH_Survey_Form_A_Pet_Details", values, "Id = ?", new String[]{String.valueOf(id)});
    }


    /**
     * Unlike the illness table, this check matches on Samagra_Family_Id rather than Household_Id:
     * any stored row with the same Samagra_Family_Id gives true, whatever its upload state or
     * village.
     */
    public boolean isAlreadyExist(Context context, HouseholdSurveyPetDetail householdsetting) {
        String strGetIDS = "SELECT * FROM HH_Survey_Form_A_Pet_Details WHERE Samagra_Family_Id=" + householdsetting.getSamagraFamilyId();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery(strGetIDS, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Builds one model per row for this Swachhagrahi_Id that is not yet uploaded. For example,
     * with swachhagrahiId 7 the query ends in Swachhagrahi_Id=7 AND Is_Uploaded=0. The result is
     * an empty list when no row matches.
     */
    public List<HouseholdSurveyPetDetail> getUploadPendingList(Context context, int swachhagrahiId) {
        String strGetIDS = "SELECT * FROM HH_Survey_Form_A_Pet_Details WHERE Swachhagrahi_Id=" + swachhagrahiId + " AND Is_Uploaded=0";

        List<HouseholdSurveyPetDetail> list = new ArrayList<>();
        Cursor cursor;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        cursor = db.rawQuery(strGetIDS, null);
        // moveToFirst returns false for an empty result, so the do-while body never runs on a
        // cursor with no rows.
        if (cursor.moveToFirst()) {
            do {
                HouseholdSurveyPetDetail householdsetting = new HouseholdSurveyPetDetail();
                householdsetting.setID(cursor.getInt(cursor.getColumnIndex("Id")));
                householdsetting.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                householdsetting.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                householdsetting.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                householdsetting.setSamagraFamilyId(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                householdsetting.setHouseholdId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                householdsetting.setInHouseGoats(cursor.getInt(cursor.getColumnIndex("InHouse_Goats")));
                householdsetting.setInHouseHens(cursor.getInt(cursor.getColumnIndex("InHouse_Hens")));
                householdsetting.setInHouseCattles(cursor.getInt(cursor.getColumnIndex("InHouse_Cattles")));
                householdsetting.setInHouseOtherPets(cursor.getInt(cursor.getColumnIndex("InHouse_OtherPets")));
                householdsetting.setAtFarmLandGoats(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Goats")));
                householdsetting.setAtFarmLandHens(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Hens")));
                householdsetting.setAtFarmLandCattles(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Cattles")));
                householdsetting.setAtFarmLandOtherPets(cursor.getInt(cursor.getColumnIndex("AtFarmLand_OtherPets")));
                // Any nonzero stored value reads back as true; SQLite holds the booleans written
                // by insert as 1 or 0.
                householdsetting.setToiletAvailable(cursor.getInt(cursor.getColumnIndex("Is_Toilet_Available")) > 0);
                householdsetting.setToiletFunctional((cursor.getInt(cursor.getColumnIndex("Is_Toilet_Functional")) > 0));
                householdsetting.setToiletTypeId(cursor.getInt(cursor.getColumnIndex("Toilet_Type_Id")));
                householdsetting.setWaterSourceId(cursor.getInt(cursor.getColumnIndex("Water_Source_Type_ID")));
                householdsetting.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                householdsetting.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                householdsetting.setInsertDate(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                householdsetting.setUploaded((cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0));
                list.add(householdsetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;
    }

    /**
     * The reverse filter of getUploadPendingList: it returns only rows already marked uploaded,
     * narrowed to one Swachhagrahi_Id and one Village_Id. For example, (12, 5) selects rows with
     * Swachhagrahi_Id=12, Village_Id=5 and Is_Uploaded=1, and pending rows for that village are
     * left out. The row-to-model mapping is the same as in getUploadPendingList, so a column
     * change must be made in both loops.
     */
    public List<HouseholdSurveyPetDetail> getList(Context context,int swachhagrahiID, int villageID) {
        String strGetIDS = "SELECT * FROM HH_Survey_Form_A_Pet_Details WHERE Swachhagrahi_Id=" + swachhagrahiID + " AND Village_Id=" + villageID + " AND Is_Uploaded=" + 1;
        List<HouseholdSurveyPetDetail> list = new ArrayList<>();
        Cursor cursor;
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        cursor = db.rawQuery(strGetIDS, null);
        if (cursor.moveToFirst()) {
            do {
                HouseholdSurveyPetDetail householdsetting = new HouseholdSurveyPetDetail();
                householdsetting.setID(cursor.getInt(cursor.getColumnIndex("Id")));
                householdsetting.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                householdsetting.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                householdsetting.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                householdsetting.setSamagraFamilyId(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                householdsetting.setHouseholdId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                householdsetting.setInHouseGoats(cursor.getInt(cursor.getColumnIndex("InHouse_Goats")));
                householdsetting.setInHouseHens(cursor.getInt(cursor.getColumnIndex("InHouse_Hens")));
                householdsetting.setInHouseCattles(cursor.getInt(cursor.getColumnIndex("InHouse_Cattles")));
                householdsetting.setInHouseOtherPets(cursor.getInt(cursor.getColumnIndex("InHouse_OtherPets")));
                householdsetting.setAtFarmLandGoats(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Goats")));
                householdsetting.setAtFarmLandHens(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Hens")));
                householdsetting.setAtFarmLandCattles(cursor.getInt(cursor.getColumnIndex("AtFarmLand_Cattles")));
                householdsetting.setAtFarmLandOtherPets(cursor.getInt(cursor.getColumnIndex("AtFarmLand_OtherPets")));
                householdsetting.setToiletAvailable(cursor.getInt(cursor.getColumnIndex("Is_Toilet_Available")) > 0);
                householdsetting.setToiletFunctional((cursor.getInt(cursor.getColumnIndex("Is_Toilet_Functional")) > 0));
                householdsetting.setToiletTypeId(cursor.getInt(cursor.getColumnIndex("Toilet_Type_Id")));
                householdsetting.setWaterSourceId(cursor.getInt(cursor.getColumnIndex("Water_Source_Type_ID")));
                householdsetting.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                householdsetting.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                householdsetting.setInsertDate(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                householdsetting.setUploaded((cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0));
                list.add(householdsetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;
    }

    /**
     * Removes the same rows that getList returns for these arguments: for (12, 5), every row with
     * Swachhagrahi_Id 12, Village_Id 5 and Is_Uploaded 1. Rows still pending upload are kept, so
     * data not yet sent survives the delete. The arguments are bound as strings through the ?
     * placeholders.
     */
    public void delete(Context context,int swachhagrahiID, int villageID) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        db.delete("HH_Survey_Form_A_Pet_Details", "Swachhagrahi_Id=? AND Village_Id=? AND Is_Uploaded=?", new String[]{String.valueOf(swachhagrahiID), String.valueOf(villageID), String.valueOf(1)});
        databaseHandler.closeDB();
    }
}
