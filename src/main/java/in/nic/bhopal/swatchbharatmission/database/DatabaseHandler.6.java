package in.nic.bhopal.swatchbharatmission.database;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import in.nic.bhopal.swatchbharatmission.activity.ToiletAvailability;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamiti;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Janpad;
import in.nic.bhopal.swatchbharatmission.helper.User;
import in.nic.bhopal.swatchbharatmission.helper.Village;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;
import in.nic.bhopal.swatchbharatmission.model.FamilyJsonModel;
import in.nic.bhopal.swatchbharatmission.model.ToiletStatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite store for the location lists, toilet status records, family records and diary entries;
 * every public method opens the database and closes it again before returning, except the threaded
 * family insert.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Shared by every call to insertFamiliesIntoDb; a second call replaces the dialog the first
     * one is still updating.
     */
    ProgressDialog progress;
    Context context;

	/*
     * 
	 * ********************************************************************** 
	 * ************************** District  - Janpad  - GP  -  Village  *******************
	 * **********************************************************************
	 */

    public List<District> getDistrict() {
        List<District> districtList = new ArrayList<District>();

        // Index 0 is a placeholder with id 0 used as the "choose" prompt, so callers must treat id
        // 0 as no selection; real districts start at index 1.
        District d_no = new District();
        d_no.setdID(0);
        d_no.setdName("जिला चुनें");
        districtList.add(d_no);

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery("SELECT * FROM District", null);

        if (cursor.moveToFirst()) {
            do {

                District district = new District();
                // SELECT * is read by position, so the District table must keep id in column 0 and
                // name in column 1.
                district.setdID(cursor.getInt(0));
                district.setdName(cursor.getString(1));
                districtList.add(district);

            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return districtList;

    }

    //Delete all data from district table.
    public void deleteDistricts() {
        SQLiteDatabase database = open();
        database.delete("District", null, null);
        closeDB();
    }



    // We insert data into JanpadPanchayat table.
    public void insertJanpadPanchayat(List<Janpad> janpads) {
        SQLiteDatabase database = open();

        for (int i = 0; i < janpads.size(); i++) {

            Janpad janpad = janpads.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("districtId", janpad.getdID());
            contentValues.put("JpID", janpad.getjID());
            contentValues.put("JpName", janpad.getjName());

            // insert returns -1 on a failed row instead of throwing, so a row that breaks a
            // constraint is skipped and the loop goes on.
            database.insert("JanpadPanchayat", null, contentValues);
        }
        closeDB();
    }

    //We fetch data from JanpadPanchayat Table.
    public List<Janpad> getJanpadPanchayat(int districtId) {
        List<Janpad> janpadList = new ArrayList<Janpad>();

        // Placeholder with ids 0 at index 0; a district with no janpads still returns a list of
        // size 1.
        Janpad j_no = new Janpad();
        j_no.setdID(0);
        j_no.setjID(0);
        j_no.setjName("जनपद चुनें");
        janpadList.add(j_no);

        String selectQuery = "SELECT * FROM " + "JanpadPanchayat" + " WHERE " + "districtId" + "='" + districtId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Janpad janpad = new Janpad();
                // Positional reads assume the column order districtId, JpID, JpName, the same
                // order used by the insert above.
                janpad.setdID(cursor.getInt(0));
                janpad.setjID(cursor.getInt(1));
                janpad.setjName(cursor.getString(2));
                janpadList.add(janpad);
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();
        return janpadList;

    }


    //We delete all data from JanpadPanchayat table.
    public void deleteJanpadPanchayat() {
        SQLiteDatabase database = open();
        database.delete("JanpadPanchayat", null, null);
        closeDB();
    }



    //We insert data into Gram_Panchayat table.
    public void insertGramPanchayat(List<GP> gp) {
        SQLiteDatabase database = open();

        for (int i = 0; i < gp.size(); i++) {
            GP gPanchayat = gp.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("JpID", gPanchayat.getJpId());
            contentValues.put("gpId", gPanchayat.getGpId());
            contentValues.put("gpName", gPanchayat.getGpName());

            database.insert("Gram_Panchayat", null, contentValues);

        }
        closeDB();
    }



    // We fetch data from Gram_Panchayat table
    public List<GP> getGramPanchayat(int janpadId) {
        List<GP> gramPanchayatList = new ArrayList<GP>();

        // Placeholder with ids 0 at index 0, as in the other location lists.
        GP g_no = new GP();
        g_no.setJpId(0);
        g_no.setGpId(0);
        g_no.setGpName("ग्राम पंचायत चुनें");
        gramPanchayatList.add(g_no);

        String selectQuery = "SELECT * FROM " + "Gram_Panchayat" + " WHERE " + "JpID" + "='" + janpadId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                GP gp = new GP();
                // Positional reads assume the column order JpID, gpId, gpName.
                gp.setJpId(cursor.getInt(0));
                gp.setGpId(cursor.getInt(1));
                gp.setGpName(cursor.getString(2));
                gramPanchayatList.add(gp);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return gramPanchayatList;
    }

    public void deleteGramPanchayat() {
        SQLiteDatabase database = open();
        database.delete("Gram_Panchayat", null, null);
        closeDB();
    }



    //We insert data into Village table.
    public void insertVillages(List<Village> villages) {
        SQLiteDatabase database = open();

        for (int i = 0; i < villages.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", villages.get(i).getvID());
            contentValues.put("gpId", villages.get(i).getGpID());
            contentValues.put("VillageName", villages.get(i).getvName());
            // Rows are inserted one by one outside a transaction, so a failure partway leaves the
            // earlier villages stored.
            database.insert("Village", null, contentValues);
        }
        closeDB();
    }

    //We insert data into Samitis table
    public void insertSamitis(List<NigraniSamiti> samitis) {

        SQLiteDatabase database = open();

        for (int i = 0; i < samitis.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", samitis.get(i).getId());
            contentValues.put("village_id", samitis.get(i).getVid());
            contentValues.put("samiti_name", samitis.get(i).getName());
            contentValues.put("member_count", samitis.get(i).getTotalMember());
            contentValues.put("insert_on", samitis.get(i).getInsertOn());
            contentValues.put("crud_by", samitis.get(i).getCrudBy());

            // A failed row is skipped silently, since insert returns -1 rather than throwing.
            database.insert("Samitis", null, contentValues);
        }
        closeDB();
    }

    //We delete all data from Samitis table.
    public void deleteNigraniSamitis() {
        SQLiteDatabase database = open();
        database.delete("Samitis", null, null);
        closeDB();
    }


    //We fetch data from Samitis table.
    public List<NigraniSamiti> getSamitis(int villageId) {
        List<NigraniSamiti> nigraniSamitiList = new ArrayList<NigraniSamiti>();

        // Placeholder with ids 0 at index 0; member count, insert time and author are not read
        // back into these objects.
        NigraniSamiti n_no = new NigraniSamiti();
        n_no.setId(0);
        n_no.setVid(0);
        n_no.setName("समिति चुनें");
        nigraniSamitiList.add(n_no);

        String selectQuery = "SELECT * FROM " + "Samitis" + " WHERE " + "village_id" + "=" + villageId;
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                NigraniSamiti samiti = new NigraniSamiti();
                samiti.setId(cursor.getInt(0));
                samiti.setVid(cursor.getInt(1));
                samiti.setName(cursor.getString(2));
                nigraniSamitiList.add(samiti);

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return nigraniSamitiList;
    }


    // We fetch data from Village table.
    public List<Village> getVillages(int gpId) {
        List<Village> villages_list = new ArrayList<Village>();

        // Placeholder with ids 0 at index 0; a gram panchayat with no villages gives a list of
        // size 1.
        Village v_no = new Village();
        v_no.setvID(0);
        v_no.setGpID(0);
        v_no.setvName("ग्राम चुनें");
        villages_list.add(v_no);

        String selectQuery = "SELECT * FROM " + "Village" + " WHERE " + "gpId" + "='" + gpId + "'";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Village village = new Village();
                // Positional reads assume the column order id, gpId, VillageName.
                village.setvID(cursor.getInt(0));
                village.setGpID(cursor.getInt(1));
                village.setvName(cursor.getString(2));
                villages_list.add(village);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return villages_list;
    }

    //We delete all data from Village table.
    public void deleteVillages() {
        SQLiteDatabase database = open();
        database.delete("Village", null, null);
        closeDB();
    }




	/*
	 * 
	 * ********************************************************************** 
	 * ******************************** TOILET STATUS CHANGE ***************************** 
	 * **********************************************************************
	 */

    // We insert data into ToiletStatus table.
    public void insertToiletStatus(String toiletStatusString) {
        SQLiteDatabase database = open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ToiletStatusJson", toiletStatusString);
        // The whole status is kept as one JSON string; the row id comes from the table and is what
        // deleteToiletStatusDetails takes.
        database.insert("ToiletStatus", null, contentValues);
        closeDB();
    }

    // We fetch data from Toilet Status table.
    public List<ToiletStatusModel> getToiletStatus() {

        // No placeholder is added here, so an empty table gives an empty list.
        List<ToiletStatusModel> list = new ArrayList<>();

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery("SELECT * FROM ToiletStatus", null);

        if (cursor.moveToFirst()) {
            do {
                ToiletStatusModel statusModel = new ToiletStatusModel();
                // Column 0 is read as the row id and column 1 as the stored JSON.
                statusModel.setId(cursor.getInt(0));
                statusModel.setToiletJson(cursor.getString(1));
                list.add(statusModel);

            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return list;
    }

    //We delete toilet status details on the basis of id.
    public void deleteToiletStatusDetails(int id) {
        SQLiteDatabase database = open();
        database.delete("ToiletStatus", "id=" + id, null);
        closeDB();
    }


	/*
	 * ******************************************************************** 
	 * ****************************** NOT AVAILABLE FAMILIES *****************************
	 * ********************************************************************
	 */

    // We insert data into familiesAvailableForStatusChange table.
    public void addFamilyByEmployeeId(String familyJsonString, String familyId, String goiId) {
        SQLiteDatabase database = open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("FamilyJson", familyJsonString);
        contentValues.put("familyId", familyId);
        contentValues.put("GoiId", goiId);
        // New families start as neither uploaded nor inspected.
        contentValues.put("isUploaded", 0);
        contentValues.put("isInspected", 0);
        database.insert("familiesAvailableForStatusChange", null, contentValues);
        closeDB();
    }

    // Saves the families JSON array on a background thread while showing a progress dialog.
    public void insertFamiliesIntoDb(final String familiesJson) {

        // The context field is cast to ToiletAvailability here, so this method works only when the
        // handler was built with that activity; any other context throws ClassCastException before
        // anything is saved.
        progress = new ProgressDialog((ToiletAvailability) context);
        progress.setProgress(0);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("डाटा सेव किया जा रहा है...");
        progress.show();

        // This Handler binds to the looper of the calling thread, so the method must be called
        // from a thread that has one, normally the main thread; each message's what value becomes
        // the bar position.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                // Update the progress bar
                progress.setProgress(mesg.what);
            }
        };
        // The database is opened on the calling thread but written and then closed by the worker
        // thread below, so no other method should close it while the insert loop runs.
        final SQLiteDatabase database = open();


        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(familiesJson);
                    // The bar's maximum is the number of families, so the last value sent is that
                    // length minus one.
                    progress.setMax(jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ContentValues contentValues = new ContentValues();
                        // getString on an array element that is an object returns that object's
                        // JSON text, so each row keeps the full family record alongside the two
                        // ids pulled out of it.
                        contentValues.put("FamilyJson", jsonArray.getString(i));
                        // Every element must carry FamilyID and GOIID; a missing key throws
                        // JSONException and stops the loop, leaving the rows inserted so far in
                        // the table.
                        contentValues.put("familyId", jsonObject.getString("FamilyID"));
                        contentValues.put("GoiId", jsonObject.getString("GOIID"));
                        contentValues.put("isUploaded", 0);
                        contentValues.put("isInspected", 0);
                        database.insert("familiesAvailableForStatusChange", null, contentValues);

                        progress.setProgress(i);
                        mHandler.sendEmptyMessage(i);
                    }
                    progress.dismiss();

                    closeDB();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        myThread.start();
    }

    //We clear the user's families and store the given ones, skipping those already saved.
    public boolean isFamilyDownloaded(User u, List<Families> families) {
        boolean isFamilyDownloaded = false;
        try {
            // The user's families are deleted first, so the comparison below only sees families
            // that still remain from other users.
            deleteAllFamilies(u.getUserId());
            ArrayList<Families> families_all = getAllFamilies();
            for (int i = 0; i < families_all.size(); i++) {
                Families family = families_all.get(i);
                for (int j = 0; j < families.size(); j++) {
                    Families family2 = families.get(j);
                    // Ids match ignoring case, so "F12" and "f12" count as the same family; a
                    // matched family is removed from the caller's list, which this method
                    // modifies.
                    if (family.getFamilyId().equalsIgnoreCase(family2.getFamilyId())) {
                        families.remove(j);
                    }
                }
            }
            for (Families family2 : families) {
                addFamily(family2);
            }
            // True is returned only when the delete, the read and every insert finish without
            // throwing; any rows already deleted stay deleted when it returns false.
            isFamilyDownloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFamilyDownloaded;
    }

    private boolean isInspected(String goiId) {
        boolean isInspected = false;

        String selectQuery = "SELECT  isInspected FROM familiesAvailableForStatusChange WHERE GoiId = ?";

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiId)});
        if (cursor.moveToFirst()) {
            do {
                // If several rows share the GoiId, the last row read decides the result; no row
                // gives false.
                isInspected = cursor.getInt(0) != 0;
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return isInspected;
    }

    // This method changes family status "isInspected" from false to true.
    public void changeInspectionStatus(String goiId) {
        try {
            SQLiteDatabase database = open();
            ContentValues contentValues = new ContentValues();
            // A Boolean in ContentValues is stored as 1 or 0, so this sets isInspected to 1 on
            // every row with this GoiId.
            contentValues.put("isInspected", true);
            database.update("familiesAvailableForStatusChange", contentValues, "GoiId = ?", new String[]{String.valueOf(goiId)});
            closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method changes family status "isUploaded" from "0" to "1"
    public void changeInspectionUploadStatus(String goiId) {
        try {
            SQLiteDatabase database = open();
            ContentValues contentValues = new ContentValues();
            // isUploaded becomes 1 here, which is what makes the row eligible for
            // deleteFamilyTableByEmpId.
            contentValues.put("isUploaded", true);
            database.update("familiesAvailableForStatusChange", contentValues, "GoiId = ?", new String[]{String.valueOf(goiId)});
            closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This method fetches details of family on the basis of GOI id.
    public FamilyJsonModel getFamilyByGoiID(String goiID) {

        FamilyJsonModel familyJsonModel = null;

        String selectQuery = "SELECT  * FROM familiesAvailableForStatusChange WHERE GoiId = ?";
        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiID)});

        // With duplicate GoiId rows the last one read is returned; no match returns null.
        if (cursor.moveToFirst()) {
            do {
                familyJsonModel = new FamilyJsonModel();
                // Columns are read by position, so the table must keep the order id, GoiId,
                // familyId, isUploaded, isInspected, FamilyJson; a reordered schema would fill the
                // wrong fields.
                familyJsonModel.setFamilyJsonId(cursor.getString(0));
                familyJsonModel.setGoiID(cursor.getString(1));
                familyJsonModel.setFamilyid(cursor.getString(2));
                familyJsonModel.setUploaded(cursor.getInt(3) != 0);
                familyJsonModel.setInspected(cursor.getInt(4) != 0);
                familyJsonModel.setFamilyJson(cursor.getString(5));

            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDB();

        return familyJsonModel;
    }

    // We get name of family head on the basis of goi id.
    public String getHeadName(String goiID) {
        // The empty string is returned when no row matches or the stored JSON lacks
        // FamilyHeadName; a parse error on one row is logged and the loop moves on.
        String head = "";
        String selectQuery = "SELECT  FamilyJson FROM familiesAvailableForStatusChange WHERE GoiId = ?";

        SQLiteDatabase database = open();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(goiID)});

        if (cursor.moveToFirst()) {
            do {
                String familyJson = cursor.getString(0);
                JSONObject jsonModel;
                try {
                    jsonModel = new JSONObject(familyJson);
                    head = jsonModel.getString("FamilyHeadName");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDB();

        return head;
    }

    //We delete all data from families where "isUploaded" value is set to "1".
    public void deleteFamilyTableByEmpId() {
        SQLiteDatabase database = open();
        // Only rows marked uploaded are removed; rows still pending upload stay so they can be
        // sent later.
        database.delete("familiesAvailableForStatusChange", "isUploaded =\"1\"", null);
        closeDB();

    }


	/*
     * ********************************************************************** 
	 * ************************** DIARY **********************
	 * **********************************************************************
	 */
    //Insert Diary details in DB
    public void insertDiary(Diary diary){
        SQLiteDatabase database=open();
        ContentValues contentValues=new ContentValues();
        contentValues.put("districtId", diary.getdID());
        contentValues.put("lbId", diary.getLbID());
        contentValues.put("gpId", diary.getGpID());
        contentValues.put("vwId", diary.getvID());
        contentValues.put("lat", diary.getLat());
        contentValues.put("longi", diary.getLon());
        contentValues.put("Date", diary.getDate());
        contentValues.put("LocationId",diary.getLocationID());
        contentValues.put("DiaryPlace",diary.getDiaryPlace());
        contentValues.put("Remark",diary.getRemark());
        contentValues.put("CrudBy",diary.getCrudBy());
        contentValues.put("isUploaded", 0);
        database.insert("Diary", null, contentValues);
        closeDB();
    }


    /**
     * get Diary date wise
     * @param cDate date wise
     * @return diaries of that date
     */
    public List<Diary> getDiary(String cDate){
        List<Diary> diaryList=new ArrayList<Diary>();
        String selectQuery = "SELECT * FROM " + "Diary" + " WHERE Date = ?";
        SQLiteDatabase database=open();
        Cursor cursor=database.rawQuery(selectQuery,new String[]{String.valueOf(cDate)});
        if (cursor.moveToFirst()) {
            do {

                Diary diary=new Diary();
                // Columns are looked up by name here, so these reads do not depend on the column
                // order of the Diary table.
                diary.setDiaryID(cursor.getInt(cursor.getColumnIndex("id")));
                diary.setdID(cursor.getInt(cursor.getColumnIndex("districtId")));
                diary.setLbID(cursor.getInt(cursor.getColumnIndex("lbId")));
                diary.setGpID(cursor.getInt(cursor.getColumnIndex("gpId")));
                diary.setvID(cursor.getString(cursor.getColumnIndex("vwId")));
                diary.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                diary.setLon(cursor.getDouble(cursor.getColumnIndex("longi")));
                diary.setDate(cursor.getString(cursor.getColumnIndex("Date")));
                diary.setLocationID(cursor.getInt(cursor.getColumnIndex("LocationId")));
                diary.setDiaryPlace(cursor.getString(cursor.getColumnIndex("DiaryPlace")));
                diary.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
                diary.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
                diary.setCrudBy(cursor.getString(cursor.getColumnIndex("CrudBy")));
                // getDiaryActivityCount is called once per row while this cursor is still open.
                diary.setNoOfActivities(getDiaryActivityCount(cursor.getInt(cursor.getColumnIndex("id"))));
                diaryList.add(diary);

            }while(cursor.moveToNext());
        }
        cursor.close();
        closeDB();
        return diaryList;
    }


    /**
     * get Diary detail by DiaryID
     * @param diaryID Diary id
     * @return the diary, or null if none has that id
     */
    public Diary getDiaryByID(int diaryID){
        Diary diary = null;
        String selectQuery = "SELECT * FROM " + "Diary" + " WHERE id=\"" + diaryID + "\"";

        SQLiteDatabase db = open();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the first matching row is read; no match leaves the result null.
        if (cursor.moveToFirst()) {
            diary = new Diary();
            diary.setDiaryID(cursor.getInt(cursor.getColumnIndex("id")));
            diary.setdID(cursor.getInt(cursor.getColumnIndex("districtId")));
            diary.setLbID(cursor.getInt(cursor.getColumnIndex("lbId")));
            diary.setGpID(cursor.getInt(cursor.getColumnIndex("gpId")));
            diary.setvID(cursor.getString(cursor.getColumnIndex("vwId")));
            diary.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            diary.setLon(cursor.getDouble(cursor.getColumnIndex("longi")));
            diary.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            diary.setLocationID(cursor.getInt(cursor.getColumnIndex("LocationId")));
            diary.setDiaryPlace(cursor.getString(cursor.getColumnIndex("DiaryPlace")));
            diary.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
            diary.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
            diary.setCrudBy(cursor.getString(cursor.getColumnIndex("CrudBy")));
            diary.setNoOfActivities(getDiaryActivityCount(cursor.getInt(cursor.getColumnIndex("id"))));
        }

        cursor.close();
        closeDB();
        return diary;
    }


    /**
     * GET Diary count date wise
     * @param cDate date wise
     * @return Diary Count
     */
    public int getDiaryCount(String cDate){
        int count=0;
        String countQuery = "SELECT * FROM " + "Diary" + " WHERE Date = ?";
        SQLiteDatabase database=open();
        Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(cDate)});
        // The count comes from the rows the query returns; a date with no diaries gives 0.
        count = cursor.getCount();
        cursor.close();
        closeDB();
        return count;
    }


    /**
     * delete all diaries having the same date as the given diary
     * @param diary Diary info
     */
    public void deleteDiary(Diary diary){
        // Every diary with the same date is deleted, not only the one passed in; diary ids play no
        // part.
        String deleteQuery="DELETE FROM Diary WHERE Date = ?";
        SQLiteDatabase database=open();
        database.execSQL(deleteQuery, new Object[]{String.valueOf(diary.getDate())});
        closeDB();
    }

}
