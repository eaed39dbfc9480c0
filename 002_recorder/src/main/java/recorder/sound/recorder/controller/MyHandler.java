/*
 * Drives the recording clock on the main looper. countTime shows the current count and starts a
 * tick every second, SetISRecord turns counting on or off, and removeCallbacks stops the ticks.
 * seconds is never reset here.
 */
package recorder.sound.recorder.controller;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import recorder.sound.recorder.utils.Utils;

/**
 * The recording clock: counts a second at each tick while recording and stands still while
 * paused.
 */
public class MyHandler extends Handler {
    private boolean isRecord;
    private int seconds;
    private TextView textView;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isRecord) {
                seconds++;
                textView.setText(Utils.getTime(seconds));
            }
            // Reposts itself even while paused, so resuming only has to flip isRecord.
            postDelayed(this, 1000);
        }
    };

    public MyHandler() {
        super(Looper.getMainLooper());
    }

    public void countTime(TextView textView) {
        this.textView = textView;
        textView.setText(Utils.getTime(seconds));
        postDelayed(tick, 1000);
    }

    public void SetISRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public void removeCallbacks() {
        removeCallbacks(tick);
    }
}
