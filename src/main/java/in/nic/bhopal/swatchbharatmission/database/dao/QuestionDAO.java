/*
 * Stores questions in msr_questions as a two-level tree in which each row has an id, a name and a
 * parent_id. Rows with parent_id 0 are read back as top-level categories, and other rows as
 * children of the row whose id they name. Rows are written by the list or single insert, and
 * isAlreadyExist checks for an id. Reads return the categories, the children of one parent, or
 * every row. Each method takes the writable database from the shared DatabaseHandler and calls
 * closeDB when done.
 */
package in.nic.bhopal.swatchbharatmission.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionDAO {
    public static QuestionDAO sInstance;

    public static QuestionDAO getInstance() {
        if (sInstance == null)
            sInstance = new QuestionDAO();
        return sInstance;
    }

    /**
     * Inserts every question in one transaction and returns true after a commit, or false if any
     * exception is thrown.
     */
    public boolean insert(Context context, List<Question> questionList) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            //insert list of new data
            sqLiteDatabase.beginTransaction();
            // The inner finally runs endTransaction and closeDB even when an insert throws.
            // setTransactionSuccessful is then skipped, so endTransaction rolls back the whole
            // batch, and the exception reaches the outer catch, which returns false.
            try {
                for (Question question : questionList) {
                    ContentValues values = new ContentValues();
                    values.put("id", question.getId());
                    values.put("name", question.getName());
                    // parent_id is what places a row in the tree: 0 makes it a category, and any
                    // other value links it to a parent row.
                    values.put("parent_id", question.getParentId());
                    sqLiteDatabase.insert("msr_questions", null, values);
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
                db.closeDB();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Inserts one question without a transaction and returns true unless an exception is thrown.
     * The row id returned by insert is not checked.
     */
    public boolean insert(Context context, Question question) {
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(context);
            SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", question.getId());
            values.put("name", question.getName());
            values.put("parent_id", question.getParentId());
            sqLiteDatabase.insert("msr_questions", null, values);
            db.closeDB();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean isAlreadyExist(Context context, int id) {
        // Matches on id alone, whatever the row's parent_id is.
        String query = "SELECT * FROM msr_questions WHERE id=" + id;
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        db.closeDB();
        if (count > 0)
            return true;
        else
            return false;
    }


    /**
     * Selects only the top-level rows. For stored rows (1, parent 0), (2, parent 1) and (3, parent
     * 0), it returns ids 1 and 3.
     */
    public List<Question> getQuestionCatagory(Context context) {
        List<Question> questionList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String query = "SELECT * FROM msr_questions WHERE parent_id=0";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // The Question constructor takes its arguments in the order id, parent_id, name,
                // which differs from the order in which insert puts the columns.
                Question question = new Question(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("parent_id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return questionList;
    }

    /**
     * Continuing the example, parentId 1 returns only id 2, and parentId 0 gives the same rows as
     * getQuestionCatagory.
     */
    public List<Question> getQuestionSubcatagory(Context context, int parentId) {
        String query = "SELECT * FROM msr_questions WHERE parent_id=" + parentId;
        List<Question> questionList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("parent_id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return questionList;
    }

    /**
     * Returns both levels in one flat list, in the order the database yields them. No placeholder
     * entry is added.
     */
    public List<Question> getAllQuestion(Context context) {
        List<Question> questionList = new ArrayList<>();
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        String query = "SELECT * FROM msr_questions";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("parent_id")),
                        cursor.getString(cursor.getColumnIndex("name")));
                questionList.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.closeDB();
        return questionList;
    }

    public void deleteAll(Context context) {
        DatabaseHandler db = DatabaseHandler.getInstance(context);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        // Removes categories and children alike, because nothing is filtered by parent_id.
        sqLiteDatabase.execSQL("delete from msr_questions");
        db.closeDB();
    }
}
