/*
 * Runs every query and update against the Questions table of a database shipped as an app asset.
 * Lookups return either a Cursor left open for the caller or a list of Id_main strings.
 * Per-question progress lives in N_Correct, N_Wrong and Marking. The mark and reset methods write
 * these as 0 or 1 flags, and the id lists read them back by exact value. Each method gets the
 * database from the helper when it runs, so no call order is required.
 */
package app.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class QuestionDatabase extends SQLiteAssetHelper {

    public QuestionDatabase(Context context) {
        // Opens database.db at schema version 1, copied from the app's assets by the helper on
        // first use.
        super(context, "database.db", null, 1);
    }

    public Cursor getQuestionsByCategory(String category, String limitPattern){
        String[] columns = new String[]{"Id_main", "Question", "A1", "A2", "A3", "A4", "Explaining"};
        SQLiteDatabase db = getWritableDatabase();
        // Permit is matched as '#'-delimited tokens. With limitPattern "B" the pattern is %#B#%,
        // which matches "#A#B#" but not "#BE#".
        String pattern = "%#"+ limitPattern +"#%";
        return db.query("Questions", columns, "Category=? AND Permit LIKE ?", new String[]{category, pattern}, null, null, null);
    }

    public Cursor getQuestionById(String id){
        String[] columns = new String[]{"Id_main", "Question", "A1", "A2", "A3", "A4", "Explaining", "Category", "Image", "Permit", "Reference", "CorrectAnswer", "N_Correct", "N_Wrong", "Marking"};
        SQLiteDatabase db = getWritableDatabase();
        // The cursor comes back unmoved, so callers must move to a row before reading any column.
        return db.query("Questions", columns, "Id_main=?", new String[]{id}, null, null, "Marking");
    }

    public ArrayList getCorrectIds(){
        ArrayList IdList = new ArrayList();
        String[] columns = new String[]{"Id_main"};
        SQLiteDatabase db = getWritableDatabase();
        // Only rows whose N_Correct is exactly 1 qualify, which is the value markCorrect writes.
        // Results are ordered by Reference.
        Cursor cursor = db.query("Questions", columns, "N_Correct=?", new String[]{"1"}, null, null, "Reference");
        while(cursor.moveToNext()){
            IdList.add(cursor.getString(cursor.getColumnIndex("Id_main")));
        }
        cursor.close();
        return IdList;
    }

    public boolean isMarked(String id){
        String query = "SELECT * FROM Questions WHERE Id_main=?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{id});
        // An id with no row counts as unmarked, the same as Marking 0.
        if (cursor.moveToFirst()){
            if(cursor.getInt(cursor.getColumnIndex("Marking")) == 1){
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } else {
            cursor.close();
            return false;
        }
    }

    public ArrayList getMarkedIds(){
        ArrayList IdList = new ArrayList();
        String[] columns = new String[]{"Id_main"};
        SQLiteDatabase db = getWritableDatabase();
        // There is no ORDER BY, so the list follows whatever order SQLite returns.
        Cursor cursor = db.query("Questions", columns, "Marking=?", new String[]{"1"}, null, null, null);
        while(cursor.moveToNext()){
            IdList.add(cursor.getString(cursor.getColumnIndex("Id_main")));
        }
        cursor.close();
        return IdList;
    }

    public ArrayList getUnansweredIds(){
        ArrayList IdList = new ArrayList();
        String[] columns = new String[]{"Id_main"};
        SQLiteDatabase db = getWritableDatabase();
        // Both counters at 0 means the question has not been answered since the last
        // resetCounters.
        Cursor cursor = db.query("Questions", columns, "N_Wrong=? AND N_Correct=?", new String[]{"0", "0"}, null, null, "Reference");
        while(cursor.moveToNext()){
            IdList.add(cursor.getString(cursor.getColumnIndex("Id_main")));
        }
        cursor.close();
        return IdList;
    }

    public ArrayList getWrongIds(){
        ArrayList IdList = new ArrayList();
        String[] columns = new String[]{"Id_main"};
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("Questions", columns, "N_Wrong=?", new String[]{"1"}, null, null, "Reference");
        while(cursor.moveToNext()){
            IdList.add(cursor.getString(cursor.getColumnIndex("Id_main")));
        }
        cursor.close();
        return IdList;
    }

    public void resetMarking(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Marking", 0);
        // A null where clause applies the update to every row in the table.
        db.update("Questions", values,null, new String[]{});
    }

    public void resetCounters(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("N_Correct", 0);
        values.put("N_Wrong", 0);
        db.update("Questions", values,null, new String[]{});
    }

    public void markCorrect(String id){
        ContentValues values = new ContentValues();
        // Id_main is rewritten with its own value, so only N_Correct changes. N_Wrong is left as
        // it was, so a question answered both ways appears in both the correct and the wrong
        // lists.
        values.put("Id_main", id);
        values.put("N_Correct", 1);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("Questions", values, "Id_main=?", new String[]{id});
    }

    public void markWrong(String id){
        ContentValues values = new ContentValues();
        values.put("Id_main", id);
        // Mirrors markCorrect: N_Correct is untouched, and the flag stays 1 until resetCounters.
        values.put("N_Wrong", 1);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("Questions", values, "Id_main=?", new String[]{id});
    }

    public void setMarking(String id, boolean mark) {
        ContentValues values = new ContentValues();
        values.put("Id_main", id);
        // Ternary operator to set Marking value based on the 'mark' boolean value
        values.put("Marking", (mark ? 1 : 0));
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("Questions", values, "Id_main=?", new String[]{id});
    }
}
