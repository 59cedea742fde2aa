/*
 * Keeps a local copy of the swachagrahis for each village in the Swachagrahis table, with columns
 * id, Village_ID, User_ID and name. Rows are inserted singly or as a transactional batch. getList
 * reads one village's rows behind a selection placeholder, and deleteAll removes exactly that
 * village's rows, so the two pair for replacing a village's list.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.Swachagrahi;

import java.util.ArrayList;
import java.util.List;

public class SwachagrahiDAO {
    public static SwachagrahiDAO sInstance;

    public static SwachagrahiDAO getInstance() {
        if(sInstance == null) {
            sInstance = new SwachagrahiDAO();
        }
        return sInstance;
    }

    /**
     * The whole list is committed in one transaction. Returns false when an exception escapes, and
     * true for an empty list.
     */
    public boolean insert(Context context, List<Swachagrahi> swachagrahis) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            sdb.beginTransaction();
            for (Swachagrahi swachagrahi : swachagrahis) {
                ContentValues values = new ContentValues();
                values.put("id", swachagrahi.getId());
                // The model's getVid value fills the Village_ID column, which getList and
                // deleteAll filter on.
                values.put("Village_ID", swachagrahi.getVid());
                values.put("User_ID", swachagrahi.getUserId());
                values.put("name", swachagrahi.getName());
                sdb.insert("Swachagrahis", null, values);
            }
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public boolean insert(Context context, Swachagrahi swachagrahi) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sdb = db.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("id", swachagrahi.getId());
            values.put("Village_ID", swachagrahi.getVid());
            values.put("User_ID", swachagrahi.getUserId());
            values.put("name", swachagrahi.getName());
            sdb.insert("Swachagrahis", null, values);

            db.closeDB();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Index 0 of the result is always a placeholder with id 0, followed by the village's rows in
     * cursor order. A village with no rows yields a list holding only the placeholder.
     */
    public List<Swachagrahi> getList(Context context, int villageId) {
        // The village id is joined into the text. For example, 42 gives "SELECT * FROM
        // Swachagrahis WHERE Village_ID=42".
        String query = "SELECT * FROM " + "Swachagrahis" + " WHERE " + "Village_ID" + "=" + villageId;
        List<Swachagrahi> swachagrahis = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor c = db.getWritableDatabase().rawQuery(query, null);
        Swachagrahi swachagrahi = new Swachagrahi();
        swachagrahi.setId(0);
        swachagrahi.setName("चुनें");
        swachagrahis.add(swachagrahi);
        if (c.moveToFirst()) {
            do {
                swachagrahi = new Swachagrahi();
                swachagrahi.setId(c.getInt(c.getColumnIndex("id")));
                swachagrahi.setVid(c.getInt(c.getColumnIndex("Village_ID")));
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
     * Deletes only the rows whose Village_ID matches, leaving other villages untouched. The
     * handler is closed afterwards, as in the other write methods.
     */
    public void deleteAll(Context context, int villageId) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sdb = db.getWritableDatabase();
        sdb.delete("Swachagrahis", "Village_ID" + "=" + villageId, null);
        db.closeDB();
    }
}
