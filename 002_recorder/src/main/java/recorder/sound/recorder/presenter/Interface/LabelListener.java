/*
 * Callbacks for a label item: one for a click and one for deletion.
 */
package recorder.sound.recorder.presenter.Interface;

public interface LabelListener {
        void DeleteOnclick(String item);
        void Onclick(String item);

}
