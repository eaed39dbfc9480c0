/*
 * Stores string settings in one private preferences file named SaveShare. apply writes to disk in
 * the background, but a getValue right after the save already sees the new value.
 */
package recorder.sound.recorder.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in SharedPreferences. A key never saved reads as "".
 */
public class SaveShare {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("SaveShare", Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
