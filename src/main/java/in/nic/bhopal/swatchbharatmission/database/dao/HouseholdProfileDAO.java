/*
 * Saves household profiles in the Household_Profile table and reads them back as HouseholdProfile
 * objects. The Is_Uploaded column marks each row as waiting to be sent (0) or already sent (1).
 * New records enter through either insert; getUploadPendingList gathers the rows still at 0 for
 * one Swachhagrahi_Id, and update sets the flag on one row by its local Id. getList and delete
 * both act on rows at 1 for one Swachhagrahi_Id, Village_Id and Ward_Id, so delete removes exactly
 * the rows getList returns. All access goes through the shared DatabaseHandler.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;

import java.util.ArrayList;
import java.util.List;

public class HouseholdProfileDAO {
    public static HouseholdProfileDAO sInstance;

    /**
     * Created on the first call and reused after that; it keeps no fields, so each call depends
     * only on its Context and arguments.
     */
    public static HouseholdProfileDAO getInstance() {
        if (sInstance == null) {
            sInstance = new HouseholdProfileDAO();
        }
        return sInstance;
    }

    /**
     * Writes every profile in the list inside one transaction, so all rows are committed together
     * once the loop ends and the inserts share a single commit. An empty list commits nothing and
     * still returns true.
     */
    public boolean insert(Context c, List<HouseholdProfile> detailList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(c);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (HouseholdProfile detail : detailList) {
                // A fresh ContentValues for each profile keeps one row's columns from carrying
                // over into the next.
                ContentValues contentValues = new ContentValues();

                contentValues.put("Id_on_server", detail.getIdOnServer());
                contentValues.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
                contentValues.put("GP_Id", detail.getGpId());
                contentValues.put("Village_Id", detail.getVillageId());
                contentValues.put("Ward_Id", detail.getWardId());
                contentValues.put("Samagra_Family_Id", detail.getSamagraFamilyId());
                contentValues.put("House_number", detail.getHouseNo());
                contentValues.put("Family_Head_Mobile_No", detail.getFamilyHeadMobileNo());
                contentValues.put("Family_Head_Name", detail.getFamilyHeadName());
                // Column and field names differ here: Profession_Id holds the occupation id,
                // Land_Area holds the area in acres and House_number holds the house number. The
                // readers below map them back the same way.
                contentValues.put("Profession_Id", detail.getOccupationId());
                contentValues.put("Annual_Family_Income", detail.getAnnualFamilyIncome());
                contentValues.put("Household_type_id", detail.getHouseHoldTypeId());
                // SQLite stores booleans as the integers 1 and 0. The Is_Uploaded=0 and
                // Is_Uploaded=1 filters below and the getInt(...) > 0 reads depend on this.
                contentValues.put("Is_Having_Agriculture_land", detail.isHavingAgriculatureLand());
                contentValues.put("Land_Area", detail.getLandAreaInAcre());
                contentValues.put("Image_Path", detail.getImagePath());
                contentValues.put("Lat", detail.getLat());
                contentValues.put("Lon", detail.getLon());
                contentValues.put("IMEI", detail.getImei());
                contentValues.put("Crud_By", detail.getCrudBy());
                contentValues.put("Insert_On", detail.getInsertOn());
                contentValues.put("Is_Uploaded", detail.isUploaded());


                sqLiteDatabase.insert("Household_Profile", null, contentValues);
            }
            // setTransactionSuccessful marks the batch for commit and endTransaction then commits
            // it; without the first call the whole batch is rolled back.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes one profile with the same column mapping as the list version but without a
     * transaction, because a single insert commits on its own. Returns true whenever no exception
     * escapes.
     */
    public boolean insert(Context c, HouseholdProfile detail) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(c);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put("Id_on_server", detail.getIdOnServer());
            contentValues.put("Swachhagrahi_Id", detail.getSwachhagrahiId());
            contentValues.put("GP_Id", detail.getGpId());
            contentValues.put("Village_Id", detail.getVillageId());
            contentValues.put("Ward_Id", detail.getWardId());
            contentValues.put("Samagra_Family_Id", detail.getSamagraFamilyId());
            contentValues.put("House_number", detail.getHouseNo());
            contentValues.put("Family_Head_Mobile_No", detail.getFamilyHeadMobileNo());
            contentValues.put("Family_Head_Name", detail.getFamilyHeadName());
            contentValues.put("Profession_Id", detail.getOccupationId());
            contentValues.put("Annual_Family_Income", detail.getAnnualFamilyIncome());
            contentValues.put("Household_type_id", detail.getHouseHoldTypeId());
            contentValues.put("Is_Having_Agriculture_land", detail.isHavingAgriculatureLand());
            contentValues.put("Land_Area", detail.getLandAreaInAcre());
            contentValues.put("Image_Path", detail.getImagePath());
            contentValues.put("Lat", detail.getLat());
            contentValues.put("Lon", detail.getLon());
            contentValues.put("IMEI", detail.getImei());
            contentValues.put("Crud_By", detail.getCrudBy());
            contentValues.put("Insert_On", detail.getInsertOn());
            contentValues.put("Is_Uploaded", detail.isUploaded());

            sqLiteDatabase.insert("Household_Profile", null, contentValues);
            db.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets Is_Uploaded on the row whose local Id matches, which is the Id the list queries read
     * back and not Id_on_server. Returns the number of rows changed, which is 0 when no row has
     * that Id.
     */
    public int update(Context context, int id, boolean isUploaded) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Is_Uploaded", isUploaded);
        return database.update("Household_Profile", values, "Id = ?", new String[]{String.valueOf(id)} );
    }

    /**
     * Decides existence by Samagra_Family_Id alone and ignores every other field and the upload
     * flag; the cursor is only counted.
     */
    public boolean isAlreadyExist(Context c, HouseholdProfile detail) {
        String query = "SELECT * FROM Household_Profile WHERE Samagra_Family_Id=" + detail.getSamagraFamilyId();
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns the rows for this Swachhagrahi_Id whose Is_Uploaded is 0, in the order the cursor
     * yields them, or an empty list when none match.
     */
    public List<HouseholdProfile> getUploadPendingList(Context c, int swachhagrahiId) {
        String query = "SELECT * FROM Household_Profile WHERE Swachhagrahi_Id=" + swachhagrahiId + " AND Is_Uploaded=0";
        List<HouseholdProfile> remarkList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                HouseholdProfile detail = new HouseholdProfile();
                // The local Id is read back so that a caller can pass it to update after sending
                // the profile.
                detail.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                detail.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setGpId(cursor.getInt(cursor.getColumnIndex("GP_Id")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                detail.setWardId(cursor.getInt(cursor.getColumnIndex("Ward_Id")));
                detail.setSamagraFamilyId(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                detail.setHouseNo(cursor.getString(cursor.getColumnIndex("House_number")));
                detail.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
                detail.setFamilyHeadMobileNo(cursor.getString(cursor.getColumnIndex("Family_Head_Mobile_No")));
                detail.setOccupationId(cursor.getInt(cursor.getColumnIndex("Profession_Id")));
                detail.setAnnualFamilyIncome(cursor.getDouble(cursor.getColumnIndex("Annual_Family_Income")));
                detail.setHouseHoldTypeId(cursor.getInt(cursor.getColumnIndex("Household_type_id")));
                // Flags stored as 1 or 0 become booleans by testing for a value above zero.
                detail.setHavingAgriculatureLand(cursor.getInt(cursor.getColumnIndex("Is_Having_Agriculture_land")) > 0);
                detail.setLandAreaInAcre(cursor.getDouble(cursor.getColumnIndex("Land_Area")));
                detail.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                detail.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                detail.setLon(cursor.getDouble(cursor.getColumnIndex("Lon")));
                detail.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                detail.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                detail.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                detail.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                remarkList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return remarkList;
    }

    /**
     * Returns uploaded rows (Is_Uploaded=1) that match all three ids at once; a row that differs
     * in any one of them is left out.
     */
    public List<HouseholdProfile> getList(Context c, int swachhagrahiId, int villageId, int wardId) {
        String query = "SELECT * FROM Household_Profile"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Village_Id=" + villageId
                + " AND Ward_Id=" + wardId
                + " AND Is_Uploaded=1";
        List<HouseholdProfile> remarkList = new ArrayList<>();
        // Index 0 always holds a placeholder profile whose only set field is a fixed house-number
        // label. Real rows start at index 1, and a query with no match still yields a list of size
        // 1.
        HouseholdProfile obj = new HouseholdProfile();
        obj.setHouseNo("चुनें");
        remarkList.add(obj);
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                HouseholdProfile detail = new HouseholdProfile();
                detail.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                detail.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                detail.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                detail.setGpId(cursor.getInt(cursor.getColumnIndex("GP_Id")));
                detail.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                detail.setWardId(cursor.getInt(cursor.getColumnIndex("Ward_Id")));
                detail.setSamagraFamilyId(cursor.getInt(cursor.getColumnIndex("Samagra_Family_Id")));
                detail.setHouseNo(cursor.getString(cursor.getColumnIndex("House_number")));
                detail.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
                detail.setFamilyHeadMobileNo(cursor.getString(cursor.getColumnIndex("Family_Head_Mobile_No")));
                detail.setOccupationId(cursor.getInt(cursor.getColumnIndex("Profession_Id")));
                detail.setAnnualFamilyIncome(cursor.getDouble(cursor.getColumnIndex("Annual_Family_Income")));
                detail.setHouseHoldTypeId(cursor.getInt(cursor.getColumnIndex("Household_type_id")));
                detail.setHavingAgriculatureLand(cursor.getInt(cursor.getColumnIndex("Is_Having_Agriculture_land")) > 0);
                detail.setLandAreaInAcre(cursor.getDouble(cursor.getColumnIndex("Land_Area")));
                detail.setImagePath(cursor.getString(cursor.getColumnIndex("Image_Path")));
                detail.setLat(cursor.getDouble(cursor.getColumnIndex("Lat")));
                detail.setLon(cursor.getDouble(cursor.getColumnIndex("Lon")));
                detail.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                detail.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                detail.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                detail.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);

                remarkList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return remarkList;
    }

    /**
     * Removes the uploaded rows for this Swachhagrahi_Id, Village_Id and Ward_Id, which is the
     * same set getList reads. Rows with Is_Uploaded 0 are kept, so profiles not yet sent survive.
     * The ids are passed as bound arguments, with 1 standing for the stored true flag.
     */
    public void delete(Context c, int swachhagrahiId, int villageId, int wardId) {
        DatabaseHandler db = DatabaseHandler.getInstance(c);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("Household_Profile",
                "Swachhagrahi_Id=? AND "
                        + "Village_Id=? AND "
                        + "Ward_Id=? AND "
                        + "Is_Uploaded=?",
                new String[]{String.valueOf(swachhagrahiId), String.valueOf(villageId), String.valueOf(wardId), String.valueOf(1)});
        db.closeDB();
    }
}
