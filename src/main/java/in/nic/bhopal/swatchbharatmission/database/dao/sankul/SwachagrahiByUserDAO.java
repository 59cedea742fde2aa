/*
 * Keeps a local copy of the swachagrahis linked to a user in the SwachagrahisByUser table. Rows
 * are added one at a time or as a transactional batch. getList reads them back for one User_ID
 * behind a selection placeholder, and deleteAll clears one user's rows, so a refresh can delete
 * first and then insert the new list.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.SwachagrahiByUser;

import java.util.ArrayList;
import java.util.List;

public class SwachagrahiByUserDAO {
    public static SwachagrahiByUserDAO sInstance;

    public static SwachagrahiByUserDAO getInstance() {
        if(sInstance == null) {
            sInstance = new SwachagrahiByUserDAO();
        }
        return sInstance;
    }

    /**
     * Wraps every insert in one transaction so the batch commits together. Returns false if an
     * exception escapes; an empty list returns true.
     */
    public boolean insert(Context context, List<SwachagrahiByUser> swachagrahis) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            sdb.beginTransaction();
            for (SwachagrahiByUser swachagrahi : swachagrahis) {
                ContentValues values = new ContentValues();
                values.put("id", swachagrahi.getId());
                values.put("User_ID", swachagrahi.getUserId());
                values.put("name", swachagrahi.getName());
                sdb.insert("SwachagrahisByUser", null, values);
            }
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public boolean insert(Context context, SwachagrahiByUser swachagrahi) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", swachagrahi.getId());
            values.put("User_ID", swachagrahi.getUserId());
            values.put("name", swachagrahi.getName());
            sdb.insert("SwachagrahisByUser", null, values);

            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * The returned list is never empty. Index 0 always holds the placeholder, so three stored rows
     * give a list of size four.
     */
    public List<SwachagrahiByUser> getList(Context context, int userId) {
        String query = "SELECT * FROM " + "SwachagrahisByUser" + " WHERE " + "User_ID" + "=" + userId;
        List<SwachagrahiByUser> swachagrahis = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor c = db.getWritableDatabase().rawQuery(query, null);
        // The placeholder has id 0 and no user id set, so a selection of id 0 can be treated as
        // nothing chosen.
        SwachagrahiByUser swachagrahi = new SwachagrahiByUser();
        swachagrahi.setId(0);
        swachagrahi.setName("चुनें");
        swachagrahis.add(swachagrahi);
        if (c.moveToFirst()) {
            do {
                swachagrahi = new SwachagrahiByUser();
                swachagrahi.setId(c.getInt(c.getColumnIndex("id")));
                swachagrahi.setUserId(c.getInt(c.getColumnIndex("User_ID")));
                swachagrahi.setName(c.getString(c.getColumnIndex("name")));
                swachagrahis.add(swachagrahi);
            } while (c.moveToNext());
        }
        c.close();
        db.closeDB();
        return swachagrahis;
    }

    /**
     * Removes only the rows whose User_ID equals the argument. For example, userId 7 builds the
     * clause "User_ID=7", and rows of other users stay.
     */
    public void deleteAll(Context context, int userId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sdb = db.getWritableDatabase();
        sdb.delete("SwachagrahisByUser", "User_ID" + "=" + userId, null);
        db.closeDB();
    }
}
