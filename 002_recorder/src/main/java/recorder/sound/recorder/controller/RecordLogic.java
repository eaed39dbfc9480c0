/*
 * Plays one file at a time with one MediaPlayer, one seek bar and one handler, kept in a singleton
 * made on first use. StartRecord releases any earlier player, then links the bar both ways: every
 * 500 ms, progress moves the bar and sends the position, and a user drag seeks the player.
 * PauseRecord, onStart and StopRecord each cancel pending ticks first, and completion cancels them
 * too, so at most one tick chain runs. onDestroy also drops the bar and the handler.
 */
package recorder.sound.recorder.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Plays one file at a time. While it plays, the seek bar follows and the position in ms goes to
 * the caller's handler; at the end the handler gets the bar's max.
 */
public class RecordLogic {
    /**
     * Made on the first getRecordLogic call and reused afterwards.
     */
    private static RecordLogic recordLogic;
    /**
     * Only schedules progress ticks; the caller's handler only receives the positions.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private Handler handler;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Position in ms; sendEmptyMessage carries it as the message's what, so the receiver
            // reads msg.what.
            int position = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(position);
            handler.sendEmptyMessage(position);
            ticker.postDelayed(this, 500);
        }
    };

    public static RecordLogic getRecordLogic() {
        if (recordLogic == null) {
            recordLogic = new RecordLogic();
        }
        return recordLogic;
    }

    public void StartRecord(Context context, String path, SeekBar seekBar, Handler handler) {
        // Releases a player left from an earlier file and stops its ticks before the fields are
        // replaced.
        StopRecord(context);
        this.seekBar = seekBar;
        this.handler = handler;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A file that cannot be opened is released at once, and the method returns before the
            // bar or any listener is touched.
            StopRecord(context);
            Toast.makeText(context, "无法播放", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bar counts milliseconds: a 65 s file gives a max of 65000.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                // Only drags seek; setProgress from the tick also calls this, but with fromUser
                // false.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // At the end, the ticks stop and the last message equals the bar's max, e.g. 65000 for a
        // 65 s file.
        mediaPlayer.setOnCompletionListener(player -> {
            ticker.removeCallbacks(progress);
            seekBar.setProgress(seekBar.getMax());
            handler.sendEmptyMessage(seekBar.getMax());
        });
        mediaPlayer.start();
        // Runs the first tick now instead of 500 ms later.
        progress.run();
    }

    public void PauseRecord(Context context) {
        ticker.removeCallbacks(progress);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Resumes a paused file.
     */
    public void onStart() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Removed before run, so a resume with a tick already pending does not start a second
            // chain.
            ticker.removeCallbacks(progress);
            progress.run();
        }
    }

    public void StopRecord(Context context) {
        ticker.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onDestroy() {
        // StopRecord does not use its context, so null is passed.
        StopRecord(null);
        seekBar = null;
        handler = null;
    }
}
