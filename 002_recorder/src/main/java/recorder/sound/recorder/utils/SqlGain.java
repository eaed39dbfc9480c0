/*
 * Turns rows from SQLCreate.select into Record objects and writes a size and count summary into a
 * TextView. One lazily created instance is shared through getSqlGain and holds no other state.
 */
package recorder.sound.recorder.utils;

import android.database.Cursor;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import recorder.sound.recorder.model.Record;

public class SqlGain {

    private static SqlGain sqlGain;

    public static SqlGain getSqlGain(){
        if (sqlGain == null){
            synchronized (SqlGain.class){
                if (sqlGain == null){
                    sqlGain = new SqlGain();
                }
            }
        }
        return sqlGain;
    }

    public List<Record> getRecords(SQLCreate sqlCreate, String column, String value
            , TextView overallSize){
        List<Record> list = new ArrayList<>();
        // With a null sqlCreate the list comes back empty and the TextView is left untouched.
        if (sqlCreate != null){
            Cursor cursor = sqlCreate.select(column,value);
            try {
                int totalSize = 0;
                if (cursor.moveToNext()){
                    // Columns are read by position, so this depends on the Records table's column
                    // order: 0 is Recordid and 11 is ISPrivacy.
                    for (int i = 0 ; i < cursor.getCount() ; i++){
                        cursor.moveToPosition(i);
                        Record record = new Record();
                        record.Recordid = cursor.getInt(0);
                        record.id = cursor.getString(1);
                        record.title = cursor.getString(2);
                        record.format = cursor.getString(3);
                        record.time = cursor.getString(4);
                        record.label = cursor.getString(5);
                        record.duration = cursor.getString(6);
                        record.path = cursor.getString(7);
                        record.fileName = cursor.getString(8);
                        record.fileSize = cursor.getString(9);
                        record.ISCollect = cursor.getString(10);
                        record.ISPrivacy = cursor.getString(11);
                        list.add(record);
                        // fileSize must parse as an int; otherwise NumberFormatException leaves
                        // the summary unset, while finally still closes the cursor.
                        totalSize += Integer.parseInt(record.fileSize);
                    }
                }
                // Sizes are summed, divided by 1024 and rounded half up to two places: 1536 and
                // 512 give "2.0MB/2项", a single 1000 gives "0.98MB/1项", and no rows give
                // "0.0MB/0项".
                BigDecimal b = new BigDecimal(totalSize/1024.0);
                overallSize.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue() + "MB/"+cursor.getCount()+"项");
            } finally {
                cursor.close();
            }
        }
        return list;
    }


}
