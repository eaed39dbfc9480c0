/*
 * Reports the outcome of a permission request: granted, or denied with a list of names.
 */
package recorder.sound.recorder.presenter.Interface;

import java.util.List;

public interface PermissionListener {


    void granted();

    void denied(List<String> deniedList);
}
