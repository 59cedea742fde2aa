/*
 * Keeps the reasons chosen for a toilet verification in the local table
 * Sankul_Toilet_Verification_Disagreed_Reason; each row pairs a GOI_ID with a REASON_ID. Reasons
 * are saved singly or as a batch, and getList returns every reason stored for one GOI_ID. Each
 * call reaches the database through the shared DatabaseHandler obtained from the given Context.
 */
package in.nic.bhopal.swatchbharatmission.database.dao.sankul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.sankul.ToiletVerificationDisagreedReason;

import java.util.ArrayList;
import java.util.List;

public class SankulToiletVerificationDisagreedReasonDAO {

    /**
     * Lazily created single instance with no state; each method uses its Context argument to reach
     * the database.
     */
    public static SankulToiletVerificationDisagreedReasonDAO sInstance = null;

    public static SankulToiletVerificationDisagreedReasonDAO getInstance() {
        if (sInstance == null) {
            sInstance = new SankulToiletVerificationDisagreedReasonDAO();
        }
        return sInstance;
    }

    // CRUD -> Create

    public boolean insert(Context context, List<ToiletVerificationDisagreedReason> toiletVerificationDisagreedReasonList) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            // The pairs are inserted inside one transaction and committed together at
            // endTransaction. An empty list commits nothing and returns true.
            db.beginTransaction();
            for (ToiletVerificationDisagreedReason toiletVerificationDisagreedReason : toiletVerificationDisagreedReasonList) {
                ContentValues values = new ContentValues();
                // Only the two ids are stored, so several rows with the same GOI_ID hold several
                // reasons for one toilet.
                values.put("GOI_ID", toiletVerificationDisagreedReason.getGoiId());
                values.put("REASON_ID", toiletVerificationDisagreedReason.getReasonId());
                db.insert("Sankul_Toilet_Verification_Disagreed_Reason", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insert(Context context, ToiletVerificationDisagreedReason toiletVerificationDisagreedReason) {
        try {
            DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(context);
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("GOI_ID", toiletVerificationDisagreedReason.getGoiId());
            values.put("REASON_ID", toiletVerificationDisagreedReason.getReasonId());
            // The insert result is not checked, so true only means that no exception was thrown.
            db.insert("Sankul_Toilet_Verification_Disagreed_Reason", null, values);

            mDatabaseHandler.closeDB();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // CRUD -> Read

    public List<ToiletVerificationDisagreedReason> getList(Context context, int goiId) {
        // goiId is concatenated into the SQL as an int, so only that toilet's reason rows are
        // read.
        String selectQuery = "SELECT * FROM Sankul_Toilet_Verification_Disagreed_Reason WHERE GOI_ID=" + goiId;
        List<ToiletVerificationDisagreedReason> toiletVerificationDisagreedReasonList = new ArrayList<>();
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = databaseHandler.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        // Unlike the selection lists of the other DAOs, no fixed first entry is added here. When
        // no reasons are stored, the result is an empty list.
        if (c.moveToFirst()) {
            do {
                int gGoiId = c.getInt(c.getColumnIndex("GOI_ID"));
                int reasonId = c.getInt(c.getColumnIndex("REASON_ID"));

                // Each row is built through the two-argument constructor, in the order GOI_ID and
                // then REASON_ID.
                ToiletVerificationDisagreedReason toiletVerificationDisagreedReason = new ToiletVerificationDisagreedReason(gGoiId, reasonId);
                toiletVerificationDisagreedReasonList.add(toiletVerificationDisagreedReason);
            } while (c.moveToNext());
        }

        c.close();
        databaseHandler.closeDB();
        return toiletVerificationDisagreedReasonList;
    }

}
