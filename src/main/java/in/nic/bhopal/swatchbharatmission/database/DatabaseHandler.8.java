package in.nic.bhopal.swatchbharatmission.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiGPVillage;
import in.nic.bhopal.swatchbharatmission.model.VillageMap;
import in.nic.bhopal.swatchbharatmission.services.response.FAMILY;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for activity types, village maps, new household records and photos, Samagra
 * family details and swachhagrahi villages. In the village map, household and photo tables a row
 * with isUploaded stored as 0 is still pending upload; the getters filter on that and the id-based
 * updaters clear it.
 */
public class DatabaseHandler extends  SQLiteOpenHelper{
    //Activity_category modules functions
    public void deleteActivityCategory() {
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_Categories", null, null);
        closeDB();
    }

    //Activity type functions
    public void insertActivityType(List<ActivityType> activityTypes) {
        SQLiteDatabase db = this.open();
        // There is no transaction, so each insert commits on its own. A failing row returns -1 and
        // is skipped without notice.
        for (int i=0; i<activityTypes.size(); i++){
            ActivityType activityType = activityTypes.get(i);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(activityType.getTypeId()));
            values.put("name", activityType.getTypeName());
            values.put("Activity_category", Integer.valueOf(activityType.getCategoryId()));
            values.put("has_subactivity", Boolean.valueOf(activityType.getHasSubactivity()));
            values.put("Sub_Activity_Label", activityType.getSubActivityLabel());
            values.put("parent_activity_id", Integer.valueOf(activityType.getParentActivityId()));
            db.insert("msr_Activity_types", null, values);
        }
        closeDB();
    }

    /**
     * Removes every activity type whose Activity_category equals categoryId.
     */
    public void deleteActivityType(int categoryId) {
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_types", "Activity_category=?", new String[]{String.valueOf(categoryId)});
        closeDB();
    }

    // The first entry is a "choose" placeholder with id 0
    public List<ActivityType> getActivityType(int categoryId){
        // The placeholder keeps list positions one ahead of the table rows. Callers must treat id
        // 0 as "nothing chosen".
        List<ActivityType> activityTypes = new ArrayList<ActivityType>();
        ActivityType placeholder = new ActivityType();
        placeholder.setTypeId(0);
        placeholder.setTypeName("\u091a\u0941\u0928\u0947\u0902");
        activityTypes.add(placeholder);
        String selectQuery = "SELECT * FROM msr_Activity_types WHERE Activity_category=" + categoryId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        // moveToFirst is false on an empty result, so the loop never runs and only the placeholder
        // is returned. A column name missing from the table gives index -1, and reading it throws.
        if(cursor.moveToFirst()){
            do {
                ActivityType activityType = new ActivityType();
                activityType.setTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                activityType.setTypeName(cursor.getString(cursor.getColumnIndex("name")));
                activityType.setCategoryId(cursor.getInt(cursor.getColumnIndex("Activity_category")));
                // has_subactivity was stored from a Boolean as 1 or 0, so any value above zero
                // reads as true.
                activityType.setHasSubactivity(cursor.getInt(cursor.getColumnIndex("has_subactivity"))>0);
                activityType.setSubActivityLabel(cursor.getString(cursor.getColumnIndex("Sub_Activity_Label")));
                activityType.setParentActivityId(cursor.getInt(cursor.getColumnIndex("parent_activity_id")));
                activityTypes.add(activityType);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return activityTypes;
    }

    // The first entry is a "choose" placeholder with id 0
    public List<ActivityType> getSubActivityType(int parentActivityId){
        List<ActivityType> activityTypes = new ArrayList<ActivityType>();
        ActivityType placeholder = new ActivityType();
        placeholder.setTypeId(0);
        placeholder.setTypeName("\u091a\u0941\u0928\u0947\u0902");
        activityTypes.add(placeholder);
        String selectQuery = "SELECT * FROM msr_Activity_types WHERE parent_activity_id=" + parentActivityId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                ActivityType activityType = new ActivityType();
                activityType.setTypeId(cursor.getInt(cursor.getColumnIndex("id")));
                activityType.setTypeName(cursor.getString(cursor.getColumnIndex("name")));
                activityType.setCategoryId(cursor.getInt(cursor.getColumnIndex("Activity_category")));
                activityType.setHasSubactivity(cursor.getInt(cursor.getColumnIndex("has_subactivity"))>0);
                activityType.setSubActivityLabel(cursor.getString(cursor.getColumnIndex("Sub_Activity_Label")));
                activityType.setParentActivityId(cursor.getInt(cursor.getColumnIndex("parent_activity_id")));
                activityTypes.add(activityType);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return activityTypes;
    }

    /**
     * Removes every type whose parent_activity_id equals parentActivityId.
     */
    public void deleteSubActivityType(int parentActivityId) {
        SQLiteDatabase db = this.open();
        db.delete("msr_Activity_types", "parent_activity_id=?", new String[]{String.valueOf(parentActivityId)});
        closeDB();
    }

    //Village map functions
    public void insertVillageMap(VillageMap villageMap){
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", Integer.valueOf(villageMap.getSwachhagrahiId()));
        values.put("village_id", Integer.valueOf(villageMap.getVillageId()));
        values.put("ward_id", Integer.valueOf(villageMap.getWardId()));
        values.put("image_path", villageMap.getImagePath());
        values.put("xmlString", villageMap.getXmlString());
        values.put("isUploaded", Boolean.valueOf(villageMap.isUploaded()));
        db.insert("village_map",null,values);
        closeDB();
    }

    /**
     * Matches on the swachhagrahi, village and ward triple, the same one isVillageMapAlreadyExist
     * checks, and returns the number of rows changed, 0 when none match. isUploaded is also taken
     * from the object, so saving a map whose flag is false puts it back in the pending set.
     */
    public int updateVillageMap(VillageMap villageMap){
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", Integer.valueOf(villageMap.getSwachhagrahiId()));
        values.put("village_id", Integer.valueOf(villageMap.getVillageId()));
        values.put("ward_id", Integer.valueOf(villageMap.getWardId()));
        values.put("image_path", villageMap.getImagePath());
        values.put("xmlString", villageMap.getXmlString());
        values.put("isUploaded", Boolean.valueOf(villageMap.isUploaded()));
        // The key columns are written with the values they are matched on, so they never change
        // here.
        int i =db.update("village_map",values,"swachhagrahi_id=? AND village_id=? AND ward_id=?",
                new String[]{String.valueOf(villageMap.getSwachhagrahiId()), String.valueOf(villageMap.getVillageId()),
                String.valueOf(villageMap.getWardId())});
        closeDB();
        return  i;
    }

    public int updateVillageMap(int id,boolean isUploaded){
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        // Android binds a Boolean as 1 or 0, which is what the "isUploaded=0" filters and the ">
        // 0" reads depend on. Setting true removes the row from getVillageMap and the pending
        // count.
        values.put("isUploaded",isUploaded);
        int i =db.update("village_map",values,selection,selectionArgs);
        closeDB();
        return  i;
    }

    public List<VillageMap> getVillageMap(int swachId){
        List<VillageMap> villageMaps = new ArrayList<VillageMap>();
        // Only rows not yet uploaded are returned, in no guaranteed order; an empty result gives
        // an empty list.
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                VillageMap villageMap = new VillageMap();
                villageMap.setId(cursor.getInt(cursor.getColumnIndex("id")));
                villageMap.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                villageMap.setWardId(cursor.getInt(cursor.getColumnIndex("ward_id")));
                villageMap.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
                villageMap.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                villageMap.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                villageMaps.add(villageMap);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return villageMaps;
    }

    /**
     * Counts by fetching every matching row and reading the cursor size; the filter must stay the
     * same as in getVillageMap so the count equals the list length.
     */
    public int getPendingVillageMapCount(int swachId){
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count;
    }

    /**
     * Upload state is ignored, so an uploaded map for the same swachhagrahi, village and ward
     * still counts as existing.
     */
    public boolean isVillageMapAlreadyExist(int swachId, int villageId, int wardId){
        String selectQuery = "SELECT * FROM village_map WHERE swachhagrahi_id=" + swachId +" AND village_id=" + villageId
                + " AND ward_id=" + wardId;
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count > 0;
    }

    /**
     * The argument is compared with the swachhagrahi_id column. The filter matches
     * getNewHouseHold(int), so the count equals that list's size.
     */
    public int getPendingNewHouseHoldCount(int samagraCode){
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        closeDB();
        return count;

    }
    /**
     * Matches on the row id only. Passing true drops the household out of both getNewHouseHold
     * results and the pending count.
     */
    public int updateNewHouseHold(int id,boolean isUploaded){
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("isUploaded",isUploaded);
        int i =db.update("New_households",values,selection,selectionArgs);
        closeDB();
        return  i;
    }
    public List<NewHouseHold> getNewHouseHold(int samagraCode){
        List<NewHouseHold> newHouseHolds = new ArrayList<NewHouseHold>();
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHold newHouseHold = new NewHouseHold();
                newHouseHold.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHold.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHold.setSamagraId(cursor.getInt(cursor.getColumnIndex("samagra_id")));
                newHouseHold.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                newHouseHold.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                newHouseHold.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHold.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHolds.add(newHouseHold);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHolds;
    }
    /**
     * Same as getNewHouseHold(int), narrowed to one village, still only rows not yet uploaded.
     */
    public List<NewHouseHold> getNewHouseHold(int samagraCode, int villageId){
        List<NewHouseHold> newHouseHolds = new ArrayList<NewHouseHold>();
        String selectQuery = "SELECT * FROM New_households WHERE swachhagrahi_id=" + samagraCode +" AND village_id="+villageId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHold newHouseHold = new NewHouseHold();
                newHouseHold.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHold.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHold.setSamagraId(cursor.getInt(cursor.getColumnIndex("samagra_id")));
                newHouseHold.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
                newHouseHold.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                newHouseHold.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHold.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHolds.add(newHouseHold);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHolds;
    }
    /**
     * isUploaded is stored as 1 or 0 from the boolean. A record inserted with false is pending
     * until updateNewHouseHold sets it true.
     */
    public void insertNewHouseHold(NewHouseHold newHouseHold){
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", newHouseHold.getSwachhagrahiId());
        values.put("samagra_id", newHouseHold.getSamagraId());
        values.put("village_id", newHouseHold.getVillageId());
        values.put("detail", newHouseHold.getDetail());
        values.put("xmlString", newHouseHold.getXmlString());
        values.put("isUploaded",(newHouseHold.isUploaded()));
        db.insert("New_households",null,values);
        closeDB();
    }

    /**
     * Matches on the row id. Returns the number of rows changed, 0 when the id is absent.
     */
    public int updateNewHouseHoldPhoto(int id,boolean isUploaded){
        SQLiteDatabase db = this.open();
        String selection = "id = ?" ;
        String[] selectionArgs = {String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("isUploaded",isUploaded);
        int i =db.update("New_household_photos",values,selection,selectionArgs);
        closeDB();
        return  i;
    }
    /**
     * Photo rows are keyed by swachhagrahi only. Only photos not yet uploaded are returned.
     */
    public List<NewHouseHoldPhoto> getNewHouseHoldPhoto(int swachId){
        List<NewHouseHoldPhoto> newHouseHoldPhotos = new ArrayList<NewHouseHoldPhoto>();
        String selectQuery = "SELECT * FROM New_household_photos WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do {
                NewHouseHoldPhoto newHouseHoldPhoto = new NewHouseHoldPhoto();
                newHouseHoldPhoto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                newHouseHoldPhoto.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                newHouseHoldPhoto.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
                newHouseHoldPhoto.setXmlString(cursor.getString(cursor.getColumnIndex("xmlString")));
                newHouseHoldPhoto.setUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded"))>0);
                newHouseHoldPhotos.add(newHouseHoldPhoto);

            }while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return newHouseHoldPhotos;
    }

    /**
     * Uses the same filter as getNewHouseHoldPhoto, so the count equals that list's size.
     */
    public int getPendingNewHouseHoldPhotoCount(int swachId){
        String selectQuery = "SELECT * FROM New_household_photos WHERE swachhagrahi_id=" + swachId +" AND isUploaded=0";
        SQLiteDatabase db =this.open();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count= cursor.getCount();
        cursor.close();
        return count;

    }
    /**
     * isUploaded is stored as 1 or 0. The photo stays pending until updateNewHouseHoldPhoto sets
     * it true.
     */
    public void insertNewHouseHoldPhoto(NewHouseHoldPhoto newHouseHoldPhoto){
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", newHouseHoldPhoto.getSwachhagrahiId());
        values.put("image_path", newHouseHoldPhoto.getImagePath());
        values.put("xmlString", newHouseHoldPhoto.getXmlString());
        values.put("isUploaded",(newHouseHoldPhoto.isUploaded()));
        db.insert("New_household_photos",null,values);
        closeDB();
    }
    //Samagra FAMILY functions
    public void insertSamagraFAMILY(FAMILY familyModel) {
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("family_id", familyModel.getSamagrFamilyID());
        values.put("Member_Id", familyModel.getMemberId());
        values.put("Family_Head_Name",familyModel.getFamilyHeadName());
        values.put("father_name", familyModel.getFatherName());
        values.put("category_id", familyModel.getCategoryId());
        values.put("Gender_Id", familyModel.getGenderId());
        values.put("is_BPL", familyModel.getIsBPL());
        db.insert("Samagra_family_details", null, values);
        closeDB();
    }

    /**
     * Every row with this family_id is overwritten. Returns the number of rows changed, 0 when the
     * family is not stored.
     */
    public int updateSamagraFAMILY(FAMILY familyModel) {
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("family_id", familyModel.getSamagrFamilyID());
        values.put("Member_Id", familyModel.getMemberId());
        values.put("Family_Head_Name", familyModel.getFamilyHeadName());
        values.put("father_name", familyModel.getFatherName());
        values.put("category_id", familyModel.getCategoryId());
        values.put("Gender_Id", familyModel.getGenderId());
        values.put("is_BPL", familyModel.getIsBPL());
        return db.update("Samagra_family_details",values,"family_id=?",new String[]{String.valueOf(familyModel.getSamagrFamilyID())});
    }

    /**
     * Returns null when no row has this family_id. If several rows share it, only the first one
     * read is used.
     */
    public FAMILY getSamagraFAMILY(int samagrFamilyID) {
        String selectQuery = "SELECT * FROM Samagra_family_details WHERE family_id = " + samagrFamilyID;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        FAMILY familyModel = null;
        if (cursor.moveToFirst()) {
            familyModel = new FAMILY();
            // Every column is read back as a string, matching the FAMILY setters.
            familyModel.setSamagrFamilyID(cursor.getString(cursor.getColumnIndex("family_id")));
            familyModel.setMemberId(cursor.getString(cursor.getColumnIndex("Member_Id")));
            familyModel.setFamilyHeadName(cursor.getString(cursor.getColumnIndex("Family_Head_Name")));
            familyModel.setFatherName(cursor.getString(cursor.getColumnIndex("father_name")));
            familyModel.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
            familyModel.setGenderId(cursor.getString(cursor.getColumnIndex("Gender_Id")));
            familyModel.setIsBPL(cursor.getString(cursor.getColumnIndex("is_BPL")));
        }
        cursor.close();
        closeDB();
        return familyModel;
    }

    public void deleteSamagraFAMILY(int samagrFamilyID) {
        SQLiteDatabase db = this.open();
        db.delete("Samagra_family_details",
                "family_id=?",
                new String[]{String.valueOf(samagrFamilyID)});
        closeDB();
    }

    /**
     * True when at least one row has this family_id.
     */
    public boolean isSamagraFAMILYAlreadyExist(int samagrFamilyID) {
        String selectQuery = "SELECT * FROM Samagra_family_details WHERE family_id = " + samagrFamilyID;

        SQLiteDatabase db = this.open();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();
        return count > 0;

    }

    public void insertSwachhagrahiGPVillage(List<SwachhagrahiGPVillage>  swachhagrahiGpVillageList) {
        SQLiteDatabase db = this.open();
        // All rows go in one transaction so the list is committed at once instead of row by row.
        // setTransactionSuccessful must run before endTransaction, or every insert in the loop is
        // rolled back. A failing insert returns -1 rather than throwing, so one bad row does not
        // stop the rest.
        db.beginTransaction();
        for (int i=0; i<swachhagrahiGpVillageList.size(); i++){
            SwachhagrahiGPVillage obj = swachhagrahiGpVillageList.get(i);
            ContentValues values = new ContentValues();
            values.put("swachhagrahi_id", (obj.getSwachhaGrihiID()));
            values.put("gpid", (obj.getgPID()));
            values.put("gpname", obj.getgPName());
            values.put("village_id", (obj.getVillageID()));
            values.put("village_name", obj.getVillageName());
            db.insert("Swachhagrahi_villages", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        closeDB();
    }

    public int updateSwachhagrahiGPVillage(SwachhagrahiGPVillage swachhagrahiGPVillage) {
        SQLiteDatabase db = this.open();
        ContentValues values = new ContentValues();
        values.put("swachhagrahi_id", (swachhagrahiGPVillage.getSwachhaGrihiID()));
        values.put("gpid", (swachhagrahiGPVillage.getgPID()));
        values.put("gpname", swachhagrahiGPVillage.getgPName());
        values.put("village_id", (swachhagrahiGPVillage.getVillageID()));
        values.put("village_name", swachhagrahiGPVillage.getVillageName());
        return db.update("Swachhagrahi_villages", values, "swachhagrahi_id=?", new String[]{String.valueOf(swachhagrahiGPVillage.getSwachhaGrihiID())});
    }

    /**
     * Returns every village row for this swachhagrahi, or an empty list when there are none.
     */
    public List<SwachhagrahiGPVillage> getSwachhagrahiGPVillage(int swachhagrahiID) {
        String selectQuery = "SELECT * FROM Swachhagrahi_villages WHERE swachhagrahi_id = " + swachhagrahiID;
        List<SwachhagrahiGPVillage> swachhagrahiGPVillageList=new ArrayList<>();

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiGPVillage swachhagrahiGPVillage = new SwachhagrahiGPVillage();
                swachhagrahiGPVillage.setSwachhaGrihiID(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
                swachhagrahiGPVillage.setgPID(cursor.getInt(cursor.getColumnIndex("gpid")));
                swachhagrahiGPVillage.setgPName(cursor.getString(cursor.getColumnIndex("gpname")));
                swachhagrahiGPVillage.setVillageID(cursor.getInt(cursor.getColumnIndex("village_id")));
                swachhagrahiGPVillage.setVillageName(cursor.getString(cursor.getColumnIndex("village_name")));
                swachhagrahiGPVillageList.add(swachhagrahiGPVillage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return swachhagrahiGPVillageList;
    }
    /**
     * A null where clause clears the whole table for all swachhagrahis.
     */
    public void deleteSwachhagrahiGPVillage() {
        SQLiteDatabase db = this.open();
        db.delete("Swachhagrahi_villages",null,null);
        closeDB();
    }

}
