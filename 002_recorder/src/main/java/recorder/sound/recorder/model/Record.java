package recorder.sound.recorder.model;

/**
 * One recording: a row of the Records table, in its column order. ISCollect and ISPrivacy hold
 * "true" or "false".
 */
public class Record {
    public int Recordid;
    public String id;
    public String title;
    public String format;
    public String time;
    public String label;
    public String duration;
    public String path;
    public String fileName;
    public String fileSize;
    public String ISCollect;
    public String ISPrivacy;

    public String getISPrivacy() {
        return ISPrivacy;
    }
}
