/*
 * Callbacks a player uses to report track changes, start, pause and two integer values.
 */
package recorder.sound.recorder.presenter.Interface;

import recorder.sound.recorder.model.Record;

public interface OnPlayerEventListener {

    void onChange(Record music);

    void onPlayerStart();

    void onPlayerPause();

    void onReplay(int max);
    void onPublish(int undate);
}
