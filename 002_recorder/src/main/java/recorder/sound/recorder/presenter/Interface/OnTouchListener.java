/*
 * Callbacks for actions on a Record item; only Onclick also receives the item's position, and only
 * labelOnclick receives a label string.
 */
package recorder.sound.recorder.presenter.Interface;

import recorder.sound.recorder.model.Record;

public interface OnTouchListener {
    void CollectOnclick(Record record);

    void Onclick(Record file, int position);

    void labelOnclick(Record record, String item);

    void DeleteOnclick(Record record);

    void PrivacyOnclick(Record record);


}
