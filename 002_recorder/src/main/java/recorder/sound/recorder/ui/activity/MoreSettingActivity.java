package recorder.sound.recorder.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import recorder.sound.recorder.R;

/**
 * The more-settings screen that iv_private opens. It shows its title; the app keeps no settings
 * here yet.
 */
public class MoreSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.more_setting);
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        setContentView(title);
    }
}
