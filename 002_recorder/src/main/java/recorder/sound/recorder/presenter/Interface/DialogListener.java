/*
 * Callback run when a dialog is dismissed, passing back one string result.
 */
package recorder.sound.recorder.presenter.Interface;

public interface DialogListener {

    /**
     * 对话框dismiss监听
     */
    void Dismiss(String result);

}
