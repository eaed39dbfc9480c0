/*
 * Dialog that edits a name and an optional label, prefilled by show, and hands the result to the
 * caller's DialogListener when the confirm button is pressed. The two values reach the listener as
 * one string joined by "&".
 */
package recorder.sound.recorder.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import recorder.sound.recorder.R;
import recorder.sound.recorder.presenter.Interface.DialogListener;
import recorder.sound.recorder.presenter.Interface.MyEdit;
import recorder.sound.recorder.ui.view.MyEditText;

public class ModifyNameDialog extends Dialog implements MyEdit {

    private Context context;

    MyEditText new_name_edit;
    MyEditText label_name_edit;

    private DialogListener dialogListener;
    TextView modify_name_ensure;


    public ModifyNameDialog(Context context,DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.modify_name_dialog);
        InitView();
    }

    private void InitView(){
        new_name_edit = findViewById(R.id.new_name_edit);
        label_name_edit = findViewById(R.id.label_name_edit);
        modify_name_ensure = findViewById(R.id.modify_name_ensure);
        // Clear is given this dialog once, here at construction, not on every show.
        new_name_edit.Clear(this);
        label_name_edit.Clear(this);
        modify_name_ensure.setOnClickListener(v -> {
            onViewClicked();
        });
    }


        /**
         * Sets both fields before show(), so text left from an earlier showing is replaced.
         */
        public void show(String name,String label, boolean cancel, boolean isoutside) {
            setCancelable(cancel);
            setCanceledOnTouchOutside(isoutside);
            new_name_edit.setText(name);
            label_name_edit.setText(label);
            show();
        }

        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

    /**
     * These MyEdit callbacks do nothing in this dialog.
     */
    @Override
    public void OnTouch() {

    }

    @Override
    public void OnEmpty() {

    }

    @Override
    public void query(String s) {

    }

    private void onViewClicked() {
        Log.e("TAG", "onViewClicked: " + label_name_edit.getText());
        // An empty name sends nothing to the listener, yet the dialog still closes below. Example:
        // name "memo" with label "work" sends "memo&work"; with an empty label it sends "memo".
        if (!TextUtils.isEmpty(new_name_edit.getText())){
            if (!TextUtils.isEmpty(label_name_edit.getText())){
                dialogListener.Dismiss(new_name_edit.getText().toString() +
                        "&" + label_name_edit.getText());
            }else {
                dialogListener.Dismiss(new_name_edit.getText().toString());
            }
        }
        dismiss();
    }
}
