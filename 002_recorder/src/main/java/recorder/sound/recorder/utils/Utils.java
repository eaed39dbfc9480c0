/*
 * Turns a second count into a minutes:seconds label and shares a recording through a FileProvider
 * content URI.
 */
package recorder.sound.recorder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class Utils {

    /**
     * 75 seconds give "01:15".
     */
    public static String getTime(int seconds) {
        // Minutes are not capped at 59: 3725 seconds give "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Offers the audio file to other apps through the system share sheet.
     */
    public static void share(Context context, String path) {
        // A content URI with a read grant lets the receiving app open the file without any storage
        // permission of its own.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("audio/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
