/*
 * An EditText that forwards its text changes and touches to a MyEdit listener once Clear has been
 * called.
 */
package recorder.sound.recorder.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import recorder.sound.recorder.presenter.Interface.MyEdit;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands this box's events to myEdit: changed text to query, the box becoming empty to
     * OnEmpty, a touch to OnTouch.
     */
    public void Clear(MyEdit myEdit) {
        // Each Clear call adds another watcher and replaces the touch listener, so changes reach
        // every myEdit passed so far.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting the last character gives OnEmpty instead of
                // query with an empty string.
                if (s.length() == 0) {
                    myEdit.OnEmpty();
                } else {
                    myEdit.query(s.toString());
                }
            }
        });
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                myEdit.OnTouch();
            }
            // Returning false lets the EditText handle the touch too, so focus and the caret
            // behave as usual.
            return false;
        });
    }
}
