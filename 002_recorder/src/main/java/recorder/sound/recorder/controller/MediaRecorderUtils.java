/*
 * Starts, pauses and resumes one microphone recording to an m4a file named after its start time.
 * On stop, it releases the recorder and turns the file into a Record posted on EventBus. The
 * recorder and file are static fields shared by all calls, so only one recording is open at a
 * time. stopRecord reads the file set by the latest startRecord.
 */
package recorder.sound.recorder.controller;

import android.content.Context;
import android.media.MediaRecorder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import recorder.sound.recorder.model.Record;

/**
 * Records the microphone to an m4a file in the app's own storage.
 */
public class MediaRecorderUtils {
    /**
     * Null while no recording is open; pause, resume and stop all check it before use.
     */
    private static MediaRecorder mediaRecorder;
    private static File file;

    public static void startRecord(Context context) {
        // Locale.US keeps the digits in the file name ASCII whatever the device language is.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        file = new File(context.getExternalFilesDir(null), name + ".m4a");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source before the format, and the format before the encoder and
        // output file, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void pauseRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.pause();
        }
    }

    public static void resumeRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.resume();
        }
    }

    /**
     * Stops the recording and posts it as a Record on EventBus. type 2 marks it collected, type 3
     * private.
     */
    public static void stopRecord(String duration, int type) {
        // A stop with no open recording, including a second stop, returns here and posts nothing.
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        // Cleared so that later pause, resume and stop calls do nothing until the next start.
        mediaRecorder = null;
        Record record = new Record();
        record.id = UUID.randomUUID().toString();
        record.fileName = file.getName();
        // title is the file name without its extension, e.g. rec.m4a gives rec.
        record.title = record.fileName.substring(0, record.fileName.lastIndexOf('.'));
        record.format = "m4a";
        record.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        record.label = "";
        record.duration = duration;
        record.path = file.getAbsolutePath();
        // Size in whole KiB, rounded down: 1536000 bytes give 1500.
        record.fileSize = String.valueOf(file.length() / 1024);
        // Any type other than 2 or 3 leaves both flags "false".
        record.ISCollect = String.valueOf(type == 2);
        record.ISPrivacy = String.valueOf(type == 3);
        EventBus.getDefault().post(record);
    }
}
