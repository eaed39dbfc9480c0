package recorder.sound.recorder.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import recorder.sound.recorder.model.Record;

/**
 * Holds the "Records" table. Every column except Recordid is stored as text.
 */
public class SQLCreate {
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;


    public SQLCreate(Context context){
        helper = new SQLiteOpenHelper(context,"Records", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Column order is fixed here. SqlGain reads the columns by position, 0 to 11, so
                // the two must change together.
                db.execSQL("create table Records(Recordid integer primary key autoincrement," +
                        "id varchar,title varchar,format varchar,time varchar,label varchar," +
                        "duration varchar,path varchar,fileName varchar,fileSize varchar," +
                        "ISCollect varchar,ISPrivacy varchar)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        db = helper.getReadableDatabase();
    }

    /**
     * Both arguments empty returns all rows. Both set means column is a column name and value an
     * exact value. Otherwise it is a substring match on title.
     */
    public Cursor select(String column, String value){
        Cursor cursor;
        if (TextUtils.isEmpty(column) && TextUtils.isEmpty(value)){
            cursor = db.rawQuery("select * from Records order by Recordid desc",null);
        }else if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)){
            // the column name cannot be bound, so it is quoted as an identifier
            String quotedColumn = "\"" + column.replace("\"", "\"\"") + "\"";
            cursor = db.rawQuery("select * from Records where "+quotedColumn+"=?"+" order by Recordid desc",
                    new String[]{value});
        }else {
            // Rows from this branch come back in no set order. With value empty the pattern is
            // "%%", which matches every non-null title.
            cursor = db.rawQuery("select * from Records where title like ?",
                    new String[]{"%"+value+"%"});
        }

        return cursor;
    }


    public void delete(int id){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Deletes by the autoincrement Recordid, not by the text id column.
        db.execSQL("delete from Records where Recordid=?",new Object[]{id});
    }

    public void Insert(Record record){
        // Recordid is left out so SQLite assigns it.
        db.execSQL("insert into Records (id,title,format,time,label,duration,path," +
                        "fileName,fileSize,ISCollect,ISPrivacy) values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{record.id, record.title, record.format, record.time,
                record.label, record.duration, record.path, record.fileName, record.fileSize,
                record.ISCollect, record.ISPrivacy});
        // The row's new Recordid, which delete needs for a record saved in this session.
        Cursor cursor = db.rawQuery("select last_insert_rowid()", null);
        if (cursor.moveToFirst()) {
            record.Recordid = cursor.getInt(0);
        }
        cursor.close();
    }

    public void updateData(Record record){
        ContentValues values = new ContentValues();
        values.put("title", record.title);
        values.put("format",record.format);
        values.put("time",record.time);
        values.put("label",record.label);
        values.put("duration",record.duration);
        values.put("path",record.path);
        values.put("fileName",record.fileName);
        values.put("fileSize",record.fileSize);
        values.put("ISCollect",record.ISCollect);
        values.put("ISPrivacy",record.ISPrivacy);
        // Rows are matched on the text id column, so every row sharing that id gets the same
        // values.
        db.update("Records", values, "id = ?", new String[]{record.id});
    }
}
