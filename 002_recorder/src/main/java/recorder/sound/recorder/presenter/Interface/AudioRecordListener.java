package recorder.sound.recorder.presenter.Interface;

import recorder.sound.recorder.model.Record;

/**
 * Called when recording ends; receives the resulting Record.
 */
public interface AudioRecordListener {
    /**
     * 录音结束监听
     * @param file 录音文件
     */
    void end(Record file);
}
