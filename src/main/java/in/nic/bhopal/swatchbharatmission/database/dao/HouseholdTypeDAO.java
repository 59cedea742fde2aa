/*
 * Keeps the household-type lookup list in the SQLite table Msr_Household_Types as id and name
 * pairs. Rows are added one at a time or as a batch in a single transaction, and deleteAll empties
 * the table. getList returns the stored types after a placeholder entry with id 0.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HouseholdType;

import java.util.ArrayList;
import java.util.List;

public class HouseholdTypeDAO {
    public static HouseholdTypeDAO sInstance;

    public static HouseholdTypeDAO getInstance()
    {
        if (sInstance==null)
        {
            sInstance=new HouseholdTypeDAO();
        }
        return sInstance;
    }


    /**
     * Inserts every type in one transaction and commits it through setTransactionSuccessful before
     * endTransaction. Returns false only when an exception is thrown, not when SQLite rejects a
     * single row.
     */
    public boolean insert(Context context, List<HouseholdType>list)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            db.beginTransaction();
            for (HouseholdType ht:list)
            {
                ContentValues values=new ContentValues();
                // The type's own id is written into the id column, so a second insert of the same
                // type depends on the table's constraints and is not checked here.
                values.put("id",ht.getTypeId());
                values.put("name",ht.getName());
                db.insert("Msr_Household_Types",null,values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            databaseHandler.closeDB();

            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    public boolean insert(Context context,HouseholdType ht)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",ht.getTypeId());
            values.put("name",ht.getName());
            db.insert("Msr_Household_Types",null,values);
            databaseHandler.closeDB();

            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    /**
     * The returned list always starts with the placeholder at id 0, so an empty table gives a list
     * of size 1 and stored types begin at index 1.
     */
    public List<HouseholdType> getList(Context context)
    {
        List<HouseholdType>list=new ArrayList<>();
        DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
        SQLiteDatabase db=databaseHandler.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM Msr_Household_Types",null);
        // leading "select" entry for the spinner
        list.add(new HouseholdType(0,"चुनें"));
        if (cursor.moveToFirst())
        {
            do {
                HouseholdType ht=new HouseholdType(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                list.add(ht);
            }while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;

    }

    /**
     * Clears every stored type with one unconditional DELETE.
     */
    public void deleteAll(Context context)
    {
        DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
        SQLiteDatabase db=databaseHandler.getWritableDatabase();
        db.execSQL("delete from Msr_Household_Types");
        databaseHandler.closeDB();
    }

}
