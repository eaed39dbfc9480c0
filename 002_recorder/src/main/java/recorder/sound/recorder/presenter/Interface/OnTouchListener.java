package recorder.sound.recorder.presenter.Interface;

import recorder.sound.recorder.model.Record;

/**
 * Only Onclick also receives the list position; labelOnclick adds an item string.
 */
public interface OnTouchListener {
    void CollectOnclick(Record Record);

    void Onclick(Record file, int position);

    void labelOnclick(Record Record, String item);

    void DeleteOnclick(Record Record);

    void PrivacyOnclick(Record Record);


}
