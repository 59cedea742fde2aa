/*
 * Keeps the hygiene-awareness options in the SQLite table hygiene_awareness as id, name and an
 * active flag. Rows are inserted singly or as a batch in one transaction. isAlreadyExist checks an
 * id, update rewrites the name and flag for that id, and deleteAll empties the table. getList
 * returns every row after a placeholder entry with id 0, whether or not the row is active.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.HygieneAwareness;

import java.util.ArrayList;
import java.util.List;

public class HygieneAwarenessDAO {
    public static HygieneAwarenessDAO sInstance;

    public static HygieneAwarenessDAO getInstance()
    {
        if (sInstance==null)
        {
            sInstance=new HygieneAwarenessDAO();
        }
        return sInstance;
    }


    /**
     * Inserts every option inside one transaction, which setTransactionSuccessful commits. The
     * result is false only when an exception is thrown.
     */
    public boolean insert(Context context,List<HygieneAwareness>list)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            db.beginTransaction();
            for (HygieneAwareness ha:list)
            {
                ContentValues values=new ContentValues();
                values.put("id",ha.getId());
                values.put("name",ha.getName());
                // The active flag is stored as 1 or 0 and read back in getList with getInt(...) >
                // 0.
                values.put("Is_active",ha.isActive());
                db.insert("hygiene_awareness",null,values);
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

    public boolean insert(Context context,HygieneAwareness ha)
    {
        try
        {

            DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
            SQLiteDatabase db=databaseHandler.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",ha.getId());
            values.put("name",ha.getName());
            values.put("Is_active",ha.isActive());
            db.insert("hygiene_awareness",null,values);
            databaseHandler.closeDB();

            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Rewrites name and Is_active for the row whose id equals ha.getId() and returns how many rows
     * changed; the id itself is never changed.
     */
    public int update(Context context,HygieneAwareness ha)
    {
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("name",ha.getName());
        values.put("Is_active",ha.isActive());
        String whClause="id = ?";
        return sqLiteDatabase.update("hygiene_awareness",values,whClause,new String[]{String.valueOf(ha.getId())});
    }

    /**
     * True when at least one row has this id. A caller can use it to choose between update and
     * insert.
     */
    public boolean isAlreadyExist(Context context,int id)
    {
        String query="SELECT * FROM hygiene_awareness"+
                " WHERE id="+id;
        DatabaseHandler db=DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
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
     * Returns every stored option, with no filter on Is_active, after a placeholder entry.
     */
    public List<HygieneAwareness> getList(Context context)
    {
        List<HygieneAwareness>list=new ArrayList<>();
        DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
        SQLiteDatabase db=databaseHandler.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM hygiene_awareness",null);
        // leading "select" entry for the spinner
        HygieneAwareness ha=new HygieneAwareness();
        // Id 0 marks the placeholder; its active flag is left at the model's default because only
        // id and name are set.
        ha.setId(0);
        ha.setName("चुनें");
        list.add(ha);
        // With an empty table, moveToFirst returns false and the list holds only the placeholder.
        if (cursor.moveToFirst())
        {
            do {
                ha=new HygieneAwareness();
                ha.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ha.setName(cursor.getString(cursor.getColumnIndex("name")));
                ha.setActive(cursor.getInt(cursor.getColumnIndex("Is_active"))>0);
                list.add(ha);
            }while (cursor.moveToNext());
        }
        cursor.close();
        databaseHandler.closeDB();
        return list;

    }

    /**
     * Removes every option, active or not, with one unconditional DELETE.
     */
    public void deleteAll(Context context)
    {
        DatabaseHandler databaseHandler=DatabaseHandler.getInstance(context);
        SQLiteDatabase db=databaseHandler.getWritableDatabase();
        db.execSQL("delete from hygiene_awareness");
        databaseHandler.closeDB();
    }
}
