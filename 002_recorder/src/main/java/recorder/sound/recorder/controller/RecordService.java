package recorder.sound.recorder.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by btn_play: starts the recording, which MainActivity stops and saves through
 * MediaRecorderUtils.
 */
public class RecordService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaRecorderUtils.startRecord(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
