package recorder.sound.recorder.presenter.Interface;

/**
 * Valid bytes are data[offset, offset+length); offset 0 with length 1024 covers data[0..1023].
 */
public interface RecordStreamListener {
    /**
     * 实时采样回调（录音数据）
     * @param data 录音数据
     * @param offset 偏移量
     * @param length data读取的长度
     */
    void recordOfByte(byte[] data, int offset, int length);
}
