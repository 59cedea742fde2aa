/*
 * Stores per-question answers of toilet verifications in the verification_QA table, one row per
 * pair of verification id and question id with a yes/no Status. Answers are written singly or as a
 * list in one transaction and read back for one verification by getList, which is how the answers
 * tied to a survey are collected.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerificationQA;

import java.util.ArrayList;
import java.util.List;

public class PrebuiltToiletVerificationQADAO {
    /**
     * Created on the first getInstance call and reused; no other state.
     */
    public static PrebuiltToiletVerificationQADAO sInstance;

    public static PrebuiltToiletVerificationQADAO getInstance() {
        if (sInstance == null)
            sInstance = new PrebuiltToiletVerificationQADAO();
        return sInstance;
    }

    public boolean insert(Context context, PrebuiltToiletVerificationQA prebuiltToiletVerificationQA) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();

            // The model's id goes into verification_id, tying the answer to its verification
            // rather than giving the row its own key.
            values.put("verification_id", prebuiltToiletVerificationQA.getId());
            values.put("question_id", prebuiltToiletVerificationQA.getQuestionId());
            // Status is stored as 1 or 0 and read back in getList as greater than 0.
            values.put("Status", prebuiltToiletVerificationQA.isStatus());

            sqLiteDatabase.insert("verification_QA", null, values);
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * All answers go in one transaction; setTransactionSuccessful before endTransaction commits
     * them, without it they roll back. True means no exception was thrown, since insert results
     * are not read.
     */
    public boolean insert(Context context, List<PrebuiltToiletVerificationQA> prebuiltToiletVerificationQAList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (PrebuiltToiletVerificationQA prebuiltToiletVerificationQA : prebuiltToiletVerificationQAList) {

                ContentValues values = new ContentValues();

                values.put("verification_id", prebuiltToiletVerificationQA.getId());
                values.put("question_id", prebuiltToiletVerificationQA.getQuestionId());
                values.put("Status", prebuiltToiletVerificationQA.isStatus());

                sqLiteDatabase.insert("verification_QA", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            db.closeDB();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns every answer stored for one verification id, or an empty list if there are none.
     */
    public List<PrebuiltToiletVerificationQA> getList(Context context, int verificationId) {
        String selectQuery = "SELECT * FROM verification_QA" +
                               " WHERE verification_id=" + verificationId;

        List<PrebuiltToiletVerificationQA> prebuiltToiletVerificationQAList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        Cursor cursor = db.getWritableDatabase().rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Constructor arguments follow the order verification id, question id, status, the
                // same fields insert writes.
                PrebuiltToiletVerificationQA prebuiltToiletVerificationQA = new PrebuiltToiletVerificationQA(
                        cursor.getInt(cursor.getColumnIndex("verification_id")),
                        cursor.getInt(cursor.getColumnIndex("question_id")),
                        cursor.getInt(cursor.getColumnIndex("Status")) > 0
                );
                prebuiltToiletVerificationQAList.add(prebuiltToiletVerificationQA);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return prebuiltToiletVerificationQAList;
    }
}
