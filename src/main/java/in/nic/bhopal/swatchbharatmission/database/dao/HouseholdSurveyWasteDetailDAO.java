/*
 * Stores household waste survey rows in the SQLite table HH_Survey_Form_B_Waste_Details and reads
 * them back, tracking their upload state. Each method gets the database through
 * DatabaseHandler.getInstance(context) and builds or reads rows column by column. The Is_Uploaded
 * flag splits the rows into groups. Rows with the flag at 0 are returned by getUploadPendingList.
 * update sets the flag for one local Id. getList returns the rows with the flag at 1 for one
 * swachhagrahi and village, and delete removes exactly that set.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;

import java.util.ArrayList;
import java.util.List;

public class HouseholdSurveyWasteDetailDAO
{
    /**
     * Created lazily on the first getInstance call and returned on every later call; the class has
     * no other fields, so the shared instance carries no state between calls.
     */
    public static HouseholdSurveyWasteDetailDAO sInstance;

    public static HouseholdSurveyWasteDetailDAO getInstance()
    {
        if (sInstance==null)
        {
            sInstance=new HouseholdSurveyWasteDetailDAO();
        }
        return sInstance;
    }


    /**
     * Writes every element of the list inside one transaction, so the rows are committed together.
     * Returns false only when an exception is thrown. SQLiteDatabase.insert reports a rejected row
     * by returning -1 rather than throwing, so true does not prove every row was stored.
     */
    public boolean insert(Context context,List<HouseholdSurveyWasteDetail>list)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            // Grouping the inserts into one transaction lets SQLite commit once for the whole
            // batch instead of once per row.
            db.beginTransaction();
            for (HouseholdSurveyWasteDetail hhw:list)
            {
                ContentValues values=new ContentValues();
                // The server's id goes into Id_on_server; the local Id column is not set here and
                // is later read back as the key that update matches on.
                values.put("Id_on_server",hhw.getiDOnServer());
                values.put("Swachhagrahi_Id",hhw.getSwachhagrahiId());
                values.put("Village_Id",hhw.getVillageId());
                values.put("Household_Id",hhw.getHouseholdId());
                values.put("Waste_Category_ID",hhw.getWaste_Category_ID());
                values.put("Waste_Sub_Category_Id",hhw.getWaste_Sub_Category_Id());
                values.put("Daily_Production_Quantity",hhw.getDaily_Production_Quantity());
                values.put("Production_Unit_ID",hhw.getProduction_Unit_ID());
                values.put("Disposal_Type_ID",hhw.getDisposal_Type_ID());
                values.put("Potential_Solution_Type_Id",hhw.getPotential_Solution_Type_Id());
                // ContentValues stores a Boolean as an integer 1 or 0, which is why the read
                // methods turn these columns back into booleans with getInt(...) > 0.
                values.put("Is_Land_Available_For_Disposal",hhw.isIs_Land_Available_For_Disposal());
                values.put("Is_Financial_Assistance_Available",hhw.isIs_Financial_Assistance_Available());
                values.put("Is_Financial_Assistance_Required",hhw.isIs_Financial_Assistance_Required());
                values.put("Is_Technical_Assistance_Required",hhw.isIs_Technical_Assistance_Required());
                values.put("IMEI",hhw.getImei());
                values.put("Crud_By",hhw.getCrudBy());
                values.put("Insert_On",hhw.getInsertOn());
                values.put("Is_Uploaded",hhw.isUploaded());

                db.insert("HH_Survey_Form_B_Waste_Details",null,values);
            }
            // Marking the transaction successful before endTransaction is what makes it commit;
            // endTransaction without this call rolls every insert of the batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();

            return true;
        }
        catch (Exception ex)
        {
            // An empty list throws nothing and reaches the true branch with no rows written; this
            // false covers only exceptions.
            return false;
        }
    }

    /**
     * Same column mapping as the list version, but for one row and without an explicit
     * transaction, so the insert commits on its own.
     */
    public boolean insert(Context context,HouseholdSurveyWasteDetail hhw)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("Id_on_server",hhw.getiDOnServer());
            values.put("Swachhagrahi_Id",hhw.getSwachhagrahiId());
            values.put("Village_Id",hhw.getVillageId());
            values.put("Household_Id",hhw.getHouseholdId());
            values.put("Waste_Category_ID",hhw.getWaste_Category_ID());
            values.put("Waste_Sub_Category_Id",hhw.getWaste_Sub_Category_Id());
            values.put("Daily_Production_Quantity",hhw.getDaily_Production_Quantity());
            values.put("Production_Unit_ID",hhw.getProduction_Unit_ID());
            values.put("Disposal_Type_ID",hhw.getDisposal_Type_ID());
            values.put("Potential_Solution_Type_Id",hhw.getPotential_Solution_Type_Id());
            values.put("Is_Land_Available_For_Disposal",hhw.isIs_Land_Available_For_Disposal());
            values.put("Is_Financial_Assistance_Available",hhw.isIs_Financial_Assistance_Available());
            values.put("Is_Financial_Assistance_Required",hhw.isIs_Financial_Assistance_Required());
            values.put("Is_Technical_Assistance_Required",hhw.isIs_Technical_Assistance_Required());
            values.put("IMEI",hhw.getImei());
            values.put("Crud_By",hhw.getCrudBy());
            values.put("Insert_On",hhw.getInsertOn());
            values.put("Is_Uploaded",hhw.isUploaded());

            db.insert("HH_Survey_Form_B_Waste_Details",null,values);
            databaseHandler.closeDB();

            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Flags one row as uploaded or not and returns the number of rows changed, which is 0 when no
     * row has that Id and 1 when it matches.
     */
    public int update(Context context,int id,boolean is_uploaded)
    {
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("Is_Uploaded",is_uploaded);
        // Matches the local Id column, the value filled by setiD in the read methods, not
        // Id_on_server.
        String whClause="Id = ?";
        return sqLiteDatabase.update("HH_Survey_Form_B_Waste_Details",values,whClause,new String[]{String.valueOf(id)});
    }

    /**
     * Checks only Household_Id, so any stored row for the household counts, whatever its waste
     * category or upload state.
     */
    public boolean isAlreadyExist(Context context,HouseholdSurveyWasteDetail hhw)
    {
        String query="SELECT * FROM HH_Survey_Form_B_Waste_Details"+
                " WHERE Household_Id="+hhw.getHouseholdId();
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
        // getCount runs the query and counts the matching rows; for example, two waste rows for
        // household 15 give 2, which is > 0, so the result is true.
        boolean exists=cursor.getCount()>0;
        cursor.close();
        if (exists)
        {
            return true;

        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the rows of one swachhagrahi whose Is_Uploaded is still 0, across all villages. The
     * list is empty when there are none.
     */
    public List<HouseholdSurveyWasteDetail> getUploadPendingList(Context context,int swachhagrahiId)
    {
        String query="SELECT * FROM HH_Survey_Form_B_Waste_Details"+
                " WHERE Swachhagrahi_Id="+swachhagrahiId+" AND Is_Uploaded=0";
        List<HouseholdSurveyWasteDetail>list=new ArrayList<>();
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
        // moveToFirst returns false on an empty result, which skips the do-while loop; this check
        // is what stops the loop from reading a row that does not exist.
        if (cursor.moveToFirst())
        {
            do {
                HouseholdSurveyWasteDetail hhw=new HouseholdSurveyWasteDetail();
                hhw.setiD(cursor.getInt(cursor.getColumnIndex("Id")));
                hhw.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                hhw.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                hhw.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                hhw.setHouseholdId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                hhw.setWaste_Category_ID(cursor.getInt(cursor.getColumnIndex("Waste_Category_ID")));
                hhw.setWaste_Sub_Category_Id(cursor.getInt(cursor.getColumnIndex("Waste_Sub_Category_Id")));
                // The daily quantity is the only column read as a double, so fractional amounts
                // such as 2.5 come back unchanged.
                hhw.setDaily_Production_Quantity(cursor.getDouble(cursor.getColumnIndex("Daily_Production_Quantity")));
                hhw.setProduction_Unit_ID(cursor.getInt(cursor.getColumnIndex("Production_Unit_ID")));
                hhw.setDisposal_Type_ID(cursor.getInt(cursor.getColumnIndex("Disposal_Type_ID")));
                hhw.setPotential_Solution_Type_Id(cursor.getInt(cursor.getColumnIndex("Potential_Solution_Type_Id")));
                // The 1 or 0 stored by insert is turned back into true or false by comparing with
                // 0.
                hhw.setIs_Land_Available_For_Disposal(cursor.getInt(cursor.getColumnIndex("Is_Land_Available_For_Disposal"))>0);
                hhw.setIs_Financial_Assistance_Available(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Available"))>0);
                hhw.setIs_Financial_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Required"))>0);
                hhw.setIs_Technical_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Technical_Assistance_Required"))>0);
                hhw.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                hhw.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                // Insert_On is read as a long, so the full value written by insert is kept rather
                // than cut to an int.
                hhw.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                hhw.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded"))>0);
                list.add(hhw);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return list;

    }

    /**
     * Narrower than getUploadPendingList: it filters by village as well and returns only rows
     * already flagged as uploaded (Is_Uploaded=1).
     */
    public List<HouseholdSurveyWasteDetail> getList(Context context,int swachhagrahiId,int villageId)
    {
        String query="SELECT * FROM HH_Survey_Form_B_Waste_Details"+
                " WHERE Swachhagrahi_Id="+swachhagrahiId+" AND Village_Id="+villageId+" AND Is_Uploaded=1";
        List<HouseholdSurveyWasteDetail>list=new ArrayList<>();
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
        if (cursor.moveToFirst())
        {
            do {
                HouseholdSurveyWasteDetail hhw=new HouseholdSurveyWasteDetail();
                hhw.setiD(cursor.getInt(cursor.getColumnIndex("Id")));
                hhw.setiDOnServer(cursor.getInt(cursor.getColumnIndex("Id_on_server")));
                hhw.setSwachhagrahiId(cursor.getInt(cursor.getColumnIndex("Swachhagrahi_Id")));
                hhw.setVillageId(cursor.getInt(cursor.getColumnIndex("Village_Id")));
                hhw.setHouseholdId(cursor.getInt(cursor.getColumnIndex("Household_Id")));
                hhw.setWaste_Category_ID(cursor.getInt(cursor.getColumnIndex("Waste_Category_ID")));
                hhw.setWaste_Sub_Category_Id(cursor.getInt(cursor.getColumnIndex("Waste_Sub_Category_Id")));
                hhw.setDaily_Production_Quantity(cursor.getDouble(cursor.getColumnIndex("Daily_Production_Quantity")));
                hhw.setProduction_Unit_ID(cursor.getInt(cursor.getColumnIndex("Production_Unit_ID")));
                hhw.setDisposal_Type_ID(cursor.getInt(cursor.getColumnIndex("Disposal_Type_ID")));
                hhw.setPotential_Solution_Type_Id(cursor.getInt(cursor.getColumnIndex("Potential_Solution_Type_Id")));
                hhw.setIs_Land_Available_For_Disposal(cursor.getInt(cursor.getColumnIndex("Is_Land_Available_For_Disposal"))>0);
                hhw.setIs_Financial_Assistance_Available(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Available"))>0);
                hhw.setIs_Financial_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Financial_Assistance_Required"))>0);
                hhw.setIs_Technical_Assistance_Required(cursor.getInt(cursor.getColumnIndex("Is_Technical_Assistance_Required"))>0);
                hhw.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                hhw.setCrudBy(cursor.getInt(cursor.getColumnIndex("Crud_By")));
                hhw.setInsertOn(cursor.getLong(cursor.getColumnIndex("Insert_On")));
                hhw.setUploaded(cursor.getInt(cursor.getColumnIndex("Is_Uploaded"))>0);
                list.add(hhw);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return list;

    }

    /**
     * Removes only the rows of the given swachhagrahi and village that are flagged as uploaded;
     * rows still pending upload for that village are kept.
     */
    public void delete(Context context,int swachhagrahiId,int villageId)
    {
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String whidClause="Swachhagrahi_Id=?"+" AND Village_Id=?"
                +" AND Is_Uploaded=?";
        // The three values bind in order to the three ? placeholders, and String.valueOf(1)
        // matches the 1 that insert stores for a true Is_Uploaded.
        sqLiteDatabase.delete("HH_Survey_Form_B_Waste_Details",whidClause,new String[]{String.valueOf(swachhagrahiId),String.valueOf(villageId),String.valueOf(1)});
        db.closeDB();
    }

}
