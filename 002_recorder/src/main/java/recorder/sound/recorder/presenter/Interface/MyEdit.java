package recorder.sound.recorder.presenter.Interface;

/**
 * Only query carries data; OnTouch and OnEmpty take no arguments.
 */
public interface MyEdit {


    void query(String query);
    void OnTouch();
    void OnEmpty();


}
