/*
 * Stores institution profiles in the local SQLite table institution_profile and reads them back.
 * Rows fall into a pending set (Is_Uploaded=0) and an uploaded set (Is_Uploaded=1). The insert
 * methods write every profile field except the local Id. Later, update sets the server id and the
 * upload flag for one local Id, which moves that row from the pending readers to the uploaded
 * ones. Each reader maps every column it selects onto a new InstitutionProfile. Each method gets
 * its database through DatabaseHandler.getInstance(context), and most end with closeDB; the two
 * village lists put a placeholder with id 0 ahead of the stored rows.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfile;

import java.util.ArrayList;
import java.util.List;

public class InstitutionProfileDAO {

    /**
     * Holds the instance that getInstance hands out; it is created on the first call and reused
     * afterwards, and the class has no instance fields, so the instance carries no state between
     * calls.
     */
    public static InstitutionProfileDAO sInstance;

    public static InstitutionProfileDAO getInstance() {
        if (sInstance == null) {
            sInstance = new InstitutionProfileDAO();
        }
        return sInstance;
    }

    /**
     * Writes one profile as a new row. Id is not put here, yet update, getInstitutionById and
     * deleteById all address rows by that column. Returns false only when a step throws, so the
     * result says nothing about whether the row was actually added.
     */
    public boolean insert(Context context, InstitutionProfile instance) {
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Id_on_server", instance.getIdOnServer());
            values.put("Swachhagrahi_Id", instance.getSwachhagrahiId());
            values.put("Village_Id", instance.getVillageId());
            values.put("Lb_id", instance.getLocalBodyId());
            values.put("GP_id", instance.getGpId());
            values.put("head_name", instance.getHeadName());
            values.put("head_mobile", instance.getHeadMobile());
            values.put("head_Gender", instance.getGender());
            values.put("head_designation", instance.getHeadDesignation());
            values.put("institution_Type_id", instance.getInstitutionTypeId());
            values.put("institute_sub_category_Id", instance.getInstitutionSubTypeId());
            values.put("institution_Code", instance.getInstitutionCode());
            values.put("Institution_name", instance.getInstitutionName());
            values.put("IMEI", instance.getImei());
            values.put("Crud_By", instance.getCrudBy());
            values.put("Insert_On", instance.getInsertOn());
            // The boolean is stored as 1 or 0, which is what the Is_Uploaded=0 and Is_Uploaded=1
            // filters in the readers below compare against.
            values.put("Is_Uploaded", instance.isUploaded());
            // No nullColumnHack is passed, and the row id that insert returns is not read, so a
            // rejected row still leads to true.
            database.insert("institution_profile", null, values);
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Batch form of the single-row insert, with the same column mapping for each profile, but all
     * rows are written inside one transaction. An empty list runs no inserts and still returns
     * true.
     */
    public boolean insert(Context context, List<InstitutionProfile> instances) {
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = dbHandler.getWritableDatabase();
            database.beginTransaction();
            for (InstitutionProfile instance : instances) {
                ContentValues values = new ContentValues();
                values.put("Id_on_server", instance.getIdOnServer());
                values.put("Swachhagrahi_Id", instance.getSwachhagrahiId());
                values.put("Village_Id", instance.getVillageId());
                values.put("Lb_id", instance.getLocalBodyId());
                values.put("GP_id", instance.getGpId());
                values.put("head_name", instance.getHeadName());
                values.put("head_mobile", instance.getHeadMobile());
                values.put("head_Gender", instance.getGender());
                values.put("head_designation", instance.getHeadDesignation());
                values.put("institution_Type_id", instance.getInstitutionTypeId());
                values.put("institute_sub_category_Id", instance.getInstitutionSubTypeId());
                values.put("institution_Code", instance.getInstitutionCode());
                values.put("Institution_name", instance.getInstitutionName());
                values.put("IMEI", instance.getImei());
                values.put("Crud_By", instance.getCrudBy());
                values.put("Insert_On", instance.getInsertOn());
                values.put("Is_Uploaded", instance.isUploaded());
                database.insert("institution_profile", null, values);
            }
            // Without setTransactionSuccessful, endTransaction would roll back every insert made
            // in the loop above.
            database.setTransactionSuccessful();
            database.endTransaction();
            dbHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gives the local row with this Id the id the server returned and the new upload flag. Returns
     * the number of rows changed: 0 when no row has that Id, and 1 when the Id column is unique.
     */
    public int update(Context context, int id, int idOnServer, boolean IS_UPLOADED) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id_on_server", idOnServer);
        values.put("Is_Uploaded", IS_UPLOADED);
        // Passing true moves the row out of getUploadPendingList and getOfflineList and into
        // getList and getInstitutionById, because those readers filter on Is_Uploaded.
        return database.update("institution_profile", values, "Id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Counts a profile as already stored when any row, uploaded or pending, has the same
     * Village_Id and Institution_name. The name is a bound argument, so quotes in it need no
     * escaping. String.valueOf turns a null name into the text "null", so a null name only matches
     * rows whose name is literally "null".
     */
    public boolean isAlreadyExist(Context context, InstitutionProfile instance) {
        String query = "SELECT * FROM institution_profile"
                + " WHERE Village_Id=" + instance.getVillageId()
                + " AND Institution_name=?";
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(instance.getInstitutionName())});
        // Any count above zero means a match, so two stored duplicates still give true.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.closeDB();
        return exists;
    }

    /**
     * Lists one Swachhagrahi_Id's rows that are still pending upload, with no placeholder, so no
     * matches gives an empty list. Id_on_server is not read here, so each returned object keeps
     * InstitutionProfile's initial value for it.
     */
    public List<InstitutionProfile> getUploadPendingList(Context context, int swachhagrahiId) {
        String query = "SELECT * FROM institution_profile"
                + " WHERE Swachhagrahi_Id=" + swachhagrahiId
                + " AND Is_Uploaded=0";
        List<InstitutionProfile> instances = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // moveToFirst is false on an empty result, which skips the loop. The do-while reads the
        // current row before each moveToNext, so the first row is not skipped.
        if (cursor.moveToFirst()) {
            do {
                InstitutionProfile instance = new InstitutionProfile();
                // Columns are looked up by name for every row, so column order in the table does
                // not matter; a name that is not in the table makes getColumnIndex return -1.
                instance.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                instance.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                instance.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                instance.setLocalBodyId(cursor.getInt(cursor.getColumnIndex("Lb_id")));
                instance.setGpId(cursor.getInt(cursor.getColumnIndex("GP_id")));
                instance.setInstitutionTypeId(cursor.getInt(cursor.getColumnIndex("institution_Type_id")));
                instance.setInstitutionSubTypeId(cursor.getInt(cursor.getColumnIndex("institute_sub_category_Id")));
                instance.setInstitutionCode(cursor.getString(cursor.getColumnIndex("institution_Code")));
                instance.setInstitutionName(cursor.getString(cursor.getColumnIndex("Institution_name")));
                instance.setHeadName(cursor.getString(cursor.getColumnIndex("head_name")));
                instance.setHeadDesignation(cursor.getString(cursor.getColumnIndex("head_designation")));
                instance.setGender(cursor.getInt(cursor.getColumnIndex("head_Gender")));
                instance.setHeadMobile(cursor.getString(cursor.getColumnIndex("head_mobile")));
                instance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                instance.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                instance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                // Any stored value above zero reads back as true, so 1 gives true and 0 gives
                // false.
                instance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return instances;
    }


    /**
     * Returns a village's uploaded rows behind the placeholder. For a village with no uploaded
     * rows the list still has size 1, and with three rows it has size 4, with the stored rows at
     * indexes 1 to 3.
     */
    public List<InstitutionProfile> getList(Context context, int villageId) {
        String query = "SELECT * FROM institution_profile"
                + " WHERE Village_Id=" + villageId
                + " AND Is_Uploaded=1";
        List<InstitutionProfile> instances = new ArrayList<>();
        // first entry is the "select" prompt
        InstitutionProfile defaultInstitution = new InstitutionProfile();
        // Only id and name are set on the placeholder; its other fields keep InstitutionProfile's
        // defaults, so code reading them should skip index 0.
        defaultInstitution.setId(0);
        defaultInstitution.setInstitutionName("\u091a\u0941\u0928\u0947\u0902");
        instances.add(defaultInstitution);
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                InstitutionProfile instance = new InstitutionProfile();
                instance.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                instance.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                instance.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                instance.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                instance.setLocalBodyId(cursor.getInt(cursor.getColumnIndex("Lb_id")));
                instance.setGpId(cursor.getInt(cursor.getColumnIndex("GP_id")));
                instance.setInstitutionTypeId(cursor.getInt(cursor.getColumnIndex("institution_Type_id")));
                instance.setInstitutionSubTypeId(cursor.getInt(cursor.getColumnIndex("institute_sub_category_Id")));
                instance.setInstitutionCode(cursor.getString(cursor.getColumnIndex("institution_Code")));
                instance.setInstitutionName(cursor.getString(cursor.getColumnIndex("Institution_name")));
                instance.setHeadName(cursor.getString(cursor.getColumnIndex("head_name")));
                instance.setHeadDesignation(cursor.getString(cursor.getColumnIndex("head_designation")));
                instance.setGender(cursor.getInt(cursor.getColumnIndex("head_Gender")));
                instance.setHeadMobile(cursor.getString(cursor.getColumnIndex("head_mobile")));
                instance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                instance.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                instance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                instance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return instances;
    }

    /**
     * Same shape as getList but for the village's pending rows (Is_Uploaded=0). The placeholder
     * still comes first, so a size of 1 means no pending rows exist.
     */
    public List<InstitutionProfile> getOfflineList(Context context, int villageId) {
        String query = "SELECT * FROM institution_profile"
                + " WHERE Village_Id=" + villageId
                + " AND Is_Uploaded=0";
        List<InstitutionProfile> instances = new ArrayList<>();
        // first entry is the "select" prompt
        InstitutionProfile defaultInstitution = new InstitutionProfile();
        defaultInstitution.setId(0);
        defaultInstitution.setInstitutionName("\u091a\u0941\u0928\u0947\u0902");
        instances.add(defaultInstitution);
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                InstitutionProfile instance = new InstitutionProfile();
                instance.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                instance.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                instance.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                instance.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                instance.setLocalBodyId(cursor.getInt(cursor.getColumnIndex("Lb_id")));
                instance.setGpId(cursor.getInt(cursor.getColumnIndex("GP_id")));
                instance.setInstitutionTypeId(cursor.getInt(cursor.getColumnIndex("institution_Type_id")));
                instance.setInstitutionSubTypeId(cursor.getInt(cursor.getColumnIndex("institute_sub_category_Id")));
                instance.setInstitutionCode(cursor.getString(cursor.getColumnIndex("institution_Code")));
                instance.setInstitutionName(cursor.getString(cursor.getColumnIndex("Institution_name")));
                instance.setHeadName(cursor.getString(cursor.getColumnIndex("head_name")));
                instance.setHeadDesignation(cursor.getString(cursor.getColumnIndex("head_designation")));
                instance.setGender(cursor.getInt(cursor.getColumnIndex("head_Gender")));
                instance.setHeadMobile(cursor.getString(cursor.getColumnIndex("head_mobile")));
                instance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                instance.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
                instance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                instance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return instances;
    }

    /**
     * Removes only the village's uploaded rows. Its pending rows stay, so entries not yet sent are
     * kept while the uploaded set can be reloaded.
     */
    public void delete(Context context, int villageId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        database.delete("institution_profile", "Village_Id=? AND Is_Uploaded=?", new String[]{String.valueOf(villageId), String.valueOf(1)});
        db.closeDB();
    }

    /**
     * Looks up one uploaded row by local Id. When no uploaded row has that Id, including a pending
     * row with that Id, it returns a fresh InstitutionProfile with default fields instead of null.
     */
    public InstitutionProfile getInstitutionById(Context context, int instId) {
        String query = "SELECT * FROM institution_profile"
                + " WHERE Id=" + instId
                + " AND Is_Uploaded=1";
        InstitutionProfile instance = new InstitutionProfile();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // Only the first matching row is read; with a unique Id there is at most one.
        if (cursor.moveToFirst()) {
            instance = new InstitutionProfile();
            instance.setId(cursor.getInt(cursor.getColumnIndex("Id")));
            instance.setIdOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
            instance.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
            instance.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
            instance.setLocalBodyId(cursor.getInt(cursor.getColumnIndex("Lb_id")));
            instance.setGpId(cursor.getInt(cursor.getColumnIndex("GP_id")));
            instance.setInstitutionTypeId(cursor.getInt(cursor.getColumnIndex("institution_Type_id")));
            instance.setInstitutionSubTypeId(cursor.getInt(cursor.getColumnIndex("institute_sub_category_Id")));
            instance.setInstitutionCode(cursor.getString(cursor.getColumnIndex("institution_Code")));
            instance.setInstitutionName(cursor.getString(cursor.getColumnIndex("Institution_name")));
            instance.setHeadName(cursor.getString(cursor.getColumnIndex("head_name")));
            instance.setHeadDesignation(cursor.getString(cursor.getColumnIndex("head_designation")));
            instance.setGender(cursor.getInt(cursor.getColumnIndex("head_Gender")));
            instance.setHeadMobile(cursor.getString(cursor.getColumnIndex("head_mobile")));
            instance.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
            instance.setCrudBy(cursor.getString(cursor.getColumnIndex("Crud_By")));
            instance.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
            instance.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded")) > 0);
        }
        cursor.close();
        db.closeDB();
        return instance;
    }

    /**
     * Deletes by local Id whatever the row's upload state; only getId of the given profile is
     * used, and no other field is matched.
     */
    public void deleteById(Context context, InstitutionProfile instance) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();
        database.delete("institution_profile", "Id=?", new String[]{String.valueOf(instance.getId())});
        db.closeDB();
    }
}
