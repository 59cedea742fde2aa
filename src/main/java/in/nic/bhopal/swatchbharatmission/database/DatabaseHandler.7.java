package in.nic.bhopal.swatchbharatmission.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import in.nic.bhopal.swatchbharatmission.helper.CardType;
import in.nic.bhopal.swatchbharatmission.helper.Category;
import in.nic.bhopal.swatchbharatmission.helper.DefacePlace;
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;
import in.nic.bhopal.swatchbharatmission.model.ActivityCategory;
import in.nic.bhopal.swatchbharatmission.model.MappedWard;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for lookup lists and diary activities. Every method opens the database and
 * closes it before returning, so no cursor or handle outlives a call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// replaces the local diary id with the server id and marks the diary uploaded
	public void updateDiaryID(int newid, int oldId) {
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("id", newid);
		updateValues.put("isUploaded", 1);
		database.update("Diary", updateValues, "id = ?", new String[]{String.valueOf(oldId)});
		this.closeDB();
	}

	/**
	 * Moves every activity of the local diary oldId onto the server id newid. Activities keep
	 * their own isUploaded value, so pending ones are still found through the new id.
	 */
	public void updateDiaryIDForActivities(int newid, int oldId) {
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("DiaryID", newid);
		database.update("DiaryActivity", updateValues, "DiaryID = ?", new String[]{String.valueOf(oldId)});
		this.closeDB();
	}

	public void insertDiaryActivity(DiaryActivity diaryActivity) {
		SQLiteDatabase db = this.open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("DiaryID", diaryActivity.getDiaryID());
		initialValues.put("PurposeID", diaryActivity.getPurposeID());
		initialValues.put("SubPurposeID", diaryActivity.getSubPurposeID());
		initialValues.put("PurposeValue", diaryActivity.getPurposeValue());
		initialValues.put("FromTime", diaryActivity.getFromTime());
		initialValues.put("ToTime", diaryActivity.getToTime());
		initialValues.put("Date", diaryActivity.getDate());
		initialValues.put("imgPath", diaryActivity.getImagePath());
		initialValues.put("Purpose", diaryActivity.getPurpose());
		initialValues.put("SubPurpose", diaryActivity.getSubPurpose());
		initialValues.put("Status", diaryActivity.getWorkStatus());
		// New activities start as not uploaded so getPendingDiaryActivity returns them. ID is not
		// set here and is left to the table.
		initialValues.put("isUploaded", 0);


		db.insert("DiaryActivity", null, initialValues);
		this.closeDB();
	}

	//get All Dairy Activity
	public List<DiaryActivity> getDiaryActivity(int diaryID) {
		List<DiaryActivity> list = new ArrayList<DiaryActivity>();
		// The diary id is quoted, so the match relies on SQLite converting the text for the
		// DiaryID column. An id of 5 builds WHERE DiaryID="5".
		String selectQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\"";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DiaryActivity ob = new DiaryActivity();
				// Columns are read by name here, so these readers do not depend on column order in
				// DiaryActivity.
				ob.setActivityID(cursor.getInt(cursor.getColumnIndex("ID")));
				ob.setDiaryID(cursor.getInt(cursor.getColumnIndex("DiaryID")));
				ob.setPurposeID(cursor.getInt(cursor.getColumnIndex("PurposeID")));
				ob.setSubPurposeID(cursor.getInt(cursor.getColumnIndex("SubPurposeID")));
				ob.setPurposeValue(cursor.getString(cursor.getColumnIndex("PurposeValue")));
				ob.setFromTime(cursor.getString(cursor.getColumnIndex("FromTime")));
				ob.setToTime(cursor.getString(cursor.getColumnIndex("ToTime")));
				ob.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				ob.setImagePath(cursor.getString(cursor.getColumnIndex("imgPath")));
				ob.setPurpose(cursor.getString(cursor.getColumnIndex("Purpose")));
				ob.setSubPurpose(cursor.getString(cursor.getColumnIndex("SubPurpose")));
				ob.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
				ob.setWorkStatus(cursor.getInt(cursor.getColumnIndex("Status")));

				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	//get only pending  Dairy Activity
	public List<DiaryActivity> getPendingDiaryActivity(int diaryID) {
		List<DiaryActivity> list = new ArrayList<DiaryActivity>();
		// Only rows with isUploaded=0 are returned. Rows marked 1 by updateDiaryActivityUploaded
		// or updateAllDiaryActivityUploaded are excluded.
		String selectQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\" AND isUploaded=0";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DiaryActivity ob = new DiaryActivity();
				ob.setActivityID(cursor.getInt(cursor.getColumnIndex("ID")));
				ob.setDiaryID(cursor.getInt(cursor.getColumnIndex("DiaryID")));
				ob.setPurposeID(cursor.getInt(cursor.getColumnIndex("PurposeID")));
				ob.setSubPurposeID(cursor.getInt(cursor.getColumnIndex("SubPurposeID")));
				ob.setPurposeValue(cursor.getString(cursor.getColumnIndex("PurposeValue")));
				ob.setFromTime(cursor.getString(cursor.getColumnIndex("FromTime")));
				ob.setToTime(cursor.getString(cursor.getColumnIndex("ToTime")));
				ob.setDate(cursor.getString(cursor.getColumnIndex("Date")));
				ob.setImagePath(cursor.getString(cursor.getColumnIndex("imgPath")));
				ob.setPurpose(cursor.getString(cursor.getColumnIndex("Purpose")));
				ob.setSubPurpose(cursor.getString(cursor.getColumnIndex("SubPurpose")));
				ob.setIsUploaded(cursor.getInt(cursor.getColumnIndex("isUploaded")));
				ob.setWorkStatus(cursor.getInt(cursor.getColumnIndex("Status")));

				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// gets rows count in Dairy Activity
	public int getDiaryActivityCount(int diaryID) {
		// Loads every matching row just to count them, and returns 0 when the diary has no
		// activities.
		String countQuery = "SELECT * FROM DiaryActivity WHERE DiaryID=\"" + diaryID + "\"";
		SQLiteDatabase database = this.open();
		Cursor cursor = database.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		this.closeDB();
		return count;
	}

	// delete Dairy Activity
	public void deleteDiaryActivity(DiaryActivity activity) {
		// Matches by Date and FromTime, not by row id, so this removes every activity with that
		// date and start time in any diary. A null date or time becomes the text "null" through
		// String.valueOf and never matches a SQL NULL.
		String deleteQuery = "DELETE FROM DiaryActivity WHERE Date=? AND FromTime=?";
		SQLiteDatabase database = this.open();
		database.execSQL(deleteQuery, new Object[]{String.valueOf(activity.getDate()), String.valueOf(activity.getFromTime())});
		this.closeDB();
	}

	public int updateDiaryActivityUploaded(int id) {
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("isUploaded", 1);
		// The returned count is 0 when no activity has this id. The lower-case "id" matches the ID
		// column because SQLite column names ignore case.
		int update = database.update("DiaryActivity", updateValues, "id = ?", new String[]{String.valueOf(id)});
		this.closeDB();
		return update;
	}

	//update Diary Activity by diary id
	public int updateAllDiaryActivityUploaded(int diaryID) {
		SQLiteDatabase database = this.open();
		ContentValues updateValues = new ContentValues();
		updateValues.put("isUploaded", 1);
		int update = database.update("DiaryActivity", updateValues, "DiaryID = ?", new String[]{String.valueOf(diaryID)});
		this.closeDB();
		return update;
	}

	//Insert Genders
	public void insertGenders(List<Gender> genderList) {
		// Inserts append, so refreshing the list means calling deleteGender first. The other
		// lookup insert methods follow the same rule with their matching delete.
		SQLiteDatabase db = this.open();
		// Each insert commits on its own with no surrounding transaction, so rows written before a
		// failure stay. SQLiteDatabase.insert returns -1 instead of throwing, so a row the table
		// rejects, such as a duplicate id where id is a key, is skipped without notice.
		for (int i = 0; i < genderList.size(); i++) {
			Gender gender = genderList.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", gender.getGenderID());
			initialValues.put("gender_type", gender.getGenderName());
			db.insert("genders", null, initialValues);
		}
		this.closeDB();
	}

	// gets Genders
	public List<Gender> getGenders() {
		List<Gender> list = new ArrayList<Gender>();
		// Index 0 is always a prompt row with id 0 ahead of the stored rows, so list position
		// equals spinner position and stored rows start at 1. A stored row with id 0 cannot be
		// told apart from the prompt.
		Gender gen = new Gender();
		gen.setGenderID(0);
		gen.setGenderName("लिंग चुनें");
		list.add(gen);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM genders";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Gender ob = new Gender();
				// Lookup readers take the id from column 0 and the name from column 1, so each
				// lookup table must keep id first and name second. Reordering the schema silently
				// swaps the values.
				ob.setGenderID(cursor.getInt(0));
				ob.setGenderName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete Genders from Gender Table
	public void deleteGender() {
		SQLiteDatabase database = this.open();
		database.delete("genders", null, null);
		this.closeDB();
	}


	public void insertOccupations(List<Occupation> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Occupation occupation = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", occupation.getOccupationID());
			initialValues.put("name", occupation.getOccupationName());
			db.insert("occupations", null, initialValues);
		}
		this.closeDB();
	}

	public List<Occupation> getOccupations() {
		List<Occupation> list = new ArrayList<Occupation>();
		Occupation occp = new Occupation();
		occp.setOccupationID(0);
		occp.setOccupationName("व्यवसाय चुनें");
		list.add(occp);
		SQLiteDatabase database = this.open();
		String selectQuery = "SELECT * FROM occupations";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Occupation ob = new Occupation();
				ob.setOccupationID(cursor.getInt(0));
				ob.setOccupationName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	public void deleteOccupation() {
		SQLiteDatabase database = this.open();
		database.delete("occupations", null, null);
		this.closeDB();
	}

	//Insert Wards
	public void insertWards(List<Ward> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Ward ward = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", ward.getId());
			initialValues.put("name", ward.getName());
			db.insert("wards", null, initialValues);
		}
		this.closeDB();
	}

	// gets Wards
	public List<Ward> getWards() {
		List<Ward> list = new ArrayList<Ward>();
		Ward wd = new Ward();
		wd.setId(0);
		wd.setName("चुनें");
		list.add(wd);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM wards";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Ward ob = new Ward();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// delete wards from Wards Table
	public void deleteWards() {
		SQLiteDatabase database = this.open();
		database.delete("wards", null, null);
		this.closeDB();
	}


	//Insert mapped_wards
	public void insertMappedWards(List<MappedWard> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			MappedWard ward = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", ward.getId());
			initialValues.put("village_id", ward.getVillageId());
			initialValues.put("swachhagrahi_id", ward.getSwachhagrahiId());
			initialValues.put("name", ward.getName());
			db.insert("mapped_wards", null, initialValues);
		}
		this.closeDB();
	}

	// gets mapped_wards
	public List<MappedWard> getMappedWards(int swachhagrahiId, int villageId) {
		List<MappedWard> wardList = new ArrayList<MappedWard>();
		MappedWard ward = new MappedWard();
		ward.setId(0);
		ward.setName("चुनें");
		wardList.add(ward);
		SQLiteDatabase database = this.open();
		// The ids are ints joined straight into the SQL, so the text can only hold numbers.
		String selectQuery = "SELECT * FROM mapped_wards WHERE swachhagrahi_id=" + swachhagrahiId + " AND village_id=" + villageId;
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				MappedWard ob = new MappedWard();
				ob.setId(cursor.getInt(cursor.getColumnIndex("id")));
				ob.setVillageId(cursor.getInt(cursor.getColumnIndex("village_id")));
				ob.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("swachhagrahi_id")));
				ob.setName(cursor.getString(cursor.getColumnIndex("name")));
				wardList.add(ob);
			} while (cursor.moveToNext());
		}

		cursor.close();
		this.closeDB();
		return wardList;
	}

	// delete wards from Mapped wards Table
	public void deleteAllMappedWard(int swachhagrahiId) {
		SQLiteDatabase database = this.open();
		String query = "delete from mapped_wards WHERE swachhagrahi_id=" + swachhagrahiId;
		database.execSQL(query);
		this.closeDB();
	}


	//Insert Water sources
	public void insertWaterSources(List<WaterSource> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			WaterSource src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("waterSources", null, initialValues);
		}
		this.closeDB();
	}

	// gets water sources
	public List<WaterSource> getWaterSources() {
		List<WaterSource> list = new ArrayList<WaterSource>();
		WaterSource ws = new WaterSource();
		ws.setId(0);
		ws.setName("चुनें");
		list.add(ws);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM waterSources";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				WaterSource ob = new WaterSource();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	// delete waterSources from waterSources Table
	public void deleteWaterSource() {
		SQLiteDatabase database = this.open();
		database.delete("waterSources", null, null);
		this.closeDB();
	}

	//Insert deface places
	public void insertDefacePlaces(List<DefacePlace> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			DefacePlace src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("defacePlaces", null, initialValues);
		}
		this.closeDB();
	}

	// gets deface places
	public List<DefacePlace> getDefacePlace() {
		List<DefacePlace> list = new ArrayList<DefacePlace>();
		DefacePlace dp = new DefacePlace();
		dp.setId(0);
		dp.setName("चुनें");
		list.add(dp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM defacePlaces";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				DefacePlace ob = new DefacePlace();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete defacePlaces from defacePlaces Table
	public void deleteDefacePlace() {
		SQLiteDatabase database = this.open();
		database.delete("defacePlaces", null, null);
		this.closeDB();
	}

	// gets categories
	public List<Category> getCategory() {
		List<Category> list = new ArrayList<Category>();
		Category dp = new Category();
		dp.setId(0);
		dp.setName("चुनें");
		list.add(dp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM categories";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Category ob = new Category();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}

	public void insertCategory(List<Category> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			Category ob = list.get(i);
			ContentValues cv = new ContentValues();
			cv.put("id", ob.getId());
			cv.put("name", ob.getName());
			db.insert("categories", null, cv);
		}
		this.closeDB();
	}

	// delete categories from categories Table
	public void deleteCategory() {
		SQLiteDatabase database = this.open();
		database.delete("categories", null, null);
		this.closeDB();
	}

	//Insert SwachhagrahiGP
	public void insertSwachhagrahiGP(List<SwachhagrahiGP> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			SwachhagrahiGP src = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", src.getId());
			initialValues.put("name", src.getName());
			db.insert("SwachhagrahiVillageWardGP", null, initialValues);
		}
		this.closeDB();
	}

	// gets SwachhagrahiGP
	public List<SwachhagrahiGP> getSwachhagrahiGP() {
		List<SwachhagrahiGP> list = new ArrayList<SwachhagrahiGP>();
		SwachhagrahiGP sgp = new SwachhagrahiGP();
		sgp.setId(0);
		sgp.setName("चुनें");
		list.add(sgp);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM SwachhagrahiVillageWardGP";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				SwachhagrahiGP ob = new SwachhagrahiGP();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	// delete SwachGrahigp from SwachGrahigp Table
	public void deleteSwachgrahiGP() {
		// Empties the whole table without a WHERE clause, like the other lookup delete methods.
		SQLiteDatabase database = this.open();
		String query = "delete from SwachhagrahiVillageWardGP";
		database.execSQL(query);
		this.closeDB();
	}


	public void insertCardType(List<CardType> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			CardType cardType = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", cardType.getId());
			initialValues.put("name", cardType.getName());
			db.insert("cardTypes", null, initialValues);
		}
		this.closeDB();
	}

	// gets card types
	public List<CardType> getCardType() {
		// Card types are only read and inserted here, and no method in this class empties
		// cardTypes before insertCardType runs again.
		List<CardType> list = new ArrayList<CardType>();
		CardType cardType = new CardType();
		cardType.setId(0);
		cardType.setName("चुनें");
		list.add(cardType);
		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM cardTypes";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				CardType ob = new CardType();
				ob.setId(cursor.getInt(0));
				ob.setName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


	public void insertActivityCategory(List<ActivityCategory> list) {
		SQLiteDatabase db = this.open();
		for (int i = 0; i < list.size(); i++) {
			ActivityCategory category = list.get(i);
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", category.getCategoryId());
			initialValues.put("name", category.getCategoryName());
			db.insert("msr_Activity_Categories", null, initialValues);
		}
		this.closeDB();
	}

	public List<ActivityCategory> getActivityCategory() {
		// Unlike the other lookup readers, this one adds no prompt row, so index 0 is the first
		// stored category and callers must not skip it.
		List<ActivityCategory> list = new ArrayList<ActivityCategory>();

		SQLiteDatabase database = this.open();
		String countQuery = "SELECT * FROM msr_Activity_Categories";
		Cursor cursor = database.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				ActivityCategory ob = new ActivityCategory();
				ob.setCategoryId(cursor.getInt(0));
				ob.setCategoryName(cursor.getString(1));
				list.add(ob);
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.closeDB();
		return list;
	}


}
