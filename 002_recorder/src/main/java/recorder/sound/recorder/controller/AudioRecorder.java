package recorder.sound.recorder.controller;

/**
 * The app's one recorder handle. The recording itself runs through MediaRecorderUtils.
 */
public class AudioRecorder {
    private static final AudioRecorder audioRecorder = new AudioRecorder();

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return audioRecorder;
    }
}
