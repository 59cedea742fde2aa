/*
 * Saves and reads the ill-member records of households in the ill_members_detail table, each row
 * linked to its household by Household_Id. insert writes a whole list in one transaction, getList
 * reads back every row for a household including its ID column, and delete removes all of a
 * household's rows. Each method gets the writable database from the shared DatabaseHandler and
 * calls closeDB before returning.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.IllMemberDetail;

import java.util.ArrayList;
import java.util.List;

public class IllMemberDetailDAO {
    public static IllMemberDetailDAO sInstance;

    /**
     * Returns the single shared instance, built on the first call.
     */
    public static IllMemberDetailDAO getInstance() {
        if (sInstance == null) {
            sInstance = new IllMemberDetailDAO();
        }
        return sInstance;
    }

    /**
     * Writes every item in one transaction with no duplicate check, so calling it twice with the
     * same list stores each member twice. ID is not put, so that value is left to the table.
     */
    public void insert(Context context, List<IllMemberDetail> list) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            IllMemberDetail illMemberDetail = list.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("Household_Id", illMemberDetail.getHouseHoldId());
            contentValues.put("Ill_Members_Name", illMemberDetail.getMemberName());
            contentValues.put("Ill_Members_Age", illMemberDetail.getAge());
            contentValues.put("Disease_Name", illMemberDetail.getDiseaseName());
            contentValues.put("Treatment_Cost", illMemberDetail.getTreatmentCost());
            database.insert("ill_members_detail", null, contentValues);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        databaseHandler.closeDB();
    }

    public List<IllMemberDetail> getList(Context context, int houseHoldId) {
        String query = "SELECT * FROM ill_members_detail WHERE "
                + "Household_Id=" + houseHoldId;
        List<IllMemberDetail> list = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // Builds one model per row, including the table's ID; the list is empty when the household
        // has no stored members.
        if (cursor.moveToFirst()) {
            do {
                IllMemberDetail illMemberDetail = new IllMemberDetail();
                illMemberDetail.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                illMemberDetail.setHouseHoldId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                illMemberDetail.setMemberName(cursor.getString(cursor.getColumnIndex("Ill_Members_Name")));
                illMemberDetail.setAge(cursor.getInt(cursor.getColumnIndex("Ill_Members_Age")));
                illMemberDetail.setDiseaseName(cursor.getString(cursor.getColumnIndex("Disease_Name")));
                illMemberDetail.setTreatmentCost(cursor.getInt(cursor.getColumnIndex("Treatment_Cost")));
                list.add(illMemberDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;
    }

    /**
     * Deletes every ill-member row for the household in one statement.
     */
    public void delete(Context context, int houseHoldId) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase database = databaseHandler.getWritableDatabase();
        database.delete("ill_members_detail",
                "Household_Id=?",
                new String[]{String.valueOf(houseHoldId)});
        databaseHandler.closeDB();
    }
}
