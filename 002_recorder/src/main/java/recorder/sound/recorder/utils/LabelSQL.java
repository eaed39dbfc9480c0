/*
 * Keeps label titles in an SQLite database named "Label", in one table of auto-numbered ids and
 * titles. The constructor opens the database once and keeps the handle for the other methods.
 * LabelSelect reads every title newest first, and Insert asks checkLable, which rereads that whole
 * list, so a title already present is not stored twice.
 */
package recorder.sound.recorder.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelSQL {
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public LabelSQL(Context context){
        helper = new SQLiteOpenHelper(context,"Label", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table Label(Labelid integer primary key autoincrement," +
                        "title varchar)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        db = helper.getReadableDatabase();
    }

    public List<String> LabelSelect(){
        List<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from Label order by Labelid desc",null);
        // moveToNext only tests that at least one row exists; the loop then seeks each position
        // from 0, so an empty table gives an empty list.
        if (cursor.moveToNext()){
            try {
                for (int i =0 ; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Column 1 is title, since select * returns Labelid first.
                    list.add(cursor.getString(1));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        return list;
    }

    public void Delete(String title){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Every row whose title equals the argument is removed, not just one.
        db.execSQL("delete from Label where title=?",new Object[]{title});
    }

    public void Insert(String Label){
        // A duplicate title is silently skipped, with no result returned to the caller.
        if (!checkLable(Label)){
            db.execSQL("insert into Label (title) values(?)",
                    new Object[]{Label});
        }
    }

    /**
     * id is matched against Labelid, and title becomes the row's new title.
     */
    public void UpdateData(String id,String title){
        ContentValues values = new ContentValues();
        values.put("title", title);
        db.update("Label", values, "Labelid = ?", new String[]{id});
    }


    public boolean checkLable(String label){
        List<String> list = LabelSelect();
        if (list != null && list.size() > 0){
            return list.contains(label);
        }else {
            return false;
        }
    }

}
