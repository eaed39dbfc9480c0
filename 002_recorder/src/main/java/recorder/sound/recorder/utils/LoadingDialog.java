/*
 * Password dialog whose mode is the type string given to show: "创建密码" takes a new password twice,
 * "修改密码" takes the stored one plus a new one twice, and "输入密码" takes one entry to check. show sets
 * field visibility and clears text for that mode. The confirm button runs onViewClicked, which
 * compares entries with the value stored under "Password" through SaveShare, saves any new
 * password there, and reports through dialogListener.Dismiss before closing. show(type, ...) must
 * run before the button is pressed, since onViewClicked switches on the type it stores and a
 * switch on a null String throws NullPointerException.
 */
package recorder.sound.recorder.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import recorder.sound.recorder.R;
import recorder.sound.recorder.presenter.Interface.DialogListener;
import recorder.sound.recorder.presenter.Interface.MyEdit;
import recorder.sound.recorder.ui.view.MyEditText;

public class LoadingDialog extends Dialog implements MyEdit {

    private Context context;
    /**
     * While this stays empty or is null, a successful confirm sends the typed password to the
     * listener; any other value makes it send the fixed string "play".
     */
    private String page = "";

    TextView importPassword;
    TextView formerPassword;
    MyEditText formerEditPassword;
    TextView createPassword;
    MyEditText create_edit_password;
    TextView affirmPassword;
    MyEditText affirmEditPassword;
    TextView ensure;

    private DialogListener dialogListener;

    private String type;

    /**
     * Any non-empty page makes every successful confirm report "play" instead of the password.
     */
    public LoadingDialog(Context context, String  page,DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.page = page;
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_loading);
        InitView();
    }


    /**
     * Leaves page as "", so this dialog always reports the typed password rather than "play".
     */
    public LoadingDialog(Context context,DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_loading);
        InitView();
    }

    private void InitView(){
        importPassword = findViewById(R.id.import_password);
        formerPassword = findViewById(R.id.former_password);
        formerEditPassword = findViewById(R.id.former_edit_password);
        createPassword = findViewById(R.id.create_password);
        create_edit_password = findViewById(R.id.password);
        affirmPassword = findViewById(R.id.affirm_password);
        affirmEditPassword = findViewById(R.id.affirm_edit_password);
        ensure = findViewById(R.id.ensure);
        ensure.setOnClickListener(v -> {onViewClicked();});
    }

    public void show(String type, boolean cancel, boolean isoutside) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(isoutside);
        this.type = type;
        // A type matching no case leaves the fields as an earlier showing left them, and the
        // confirm button then does nothing.
        switch (type){
            case "创建密码":
                affirmPassword.setVisibility(View.VISIBLE);
                importPassword.setText("创建密码");
                formerPassword.setVisibility(View.GONE);
                formerEditPassword.setVisibility(View.GONE);
                createPassword.setVisibility(View.VISIBLE);
                create_edit_password.setVisibility(View.VISIBLE);
                create_edit_password.setText("");
                affirmEditPassword.Clear(this);
                create_edit_password.Clear(this);
                break;
            case "修改密码":
                importPassword.setText("修改密码");
                formerPassword.setVisibility(View.VISIBLE);
                formerPassword.setText("原密码");
                formerEditPassword.setVisibility(View.VISIBLE);
                formerEditPassword.setText("");
                createPassword.setVisibility(View.VISIBLE);
                create_edit_password.setVisibility(View.VISIBLE);
                create_edit_password.setText("");
                affirmPassword.setVisibility(View.VISIBLE);
                affirmEditPassword.setText("");
                affirmEditPassword.Clear(this);
                formerEditPassword.Clear(this);
                create_edit_password.Clear(this);
                break;

            // affirmEditPassword's visibility is never changed in any mode, so it is the field
            // left for the single entry here while the other rows go GONE.
            case "输入密码":
                importPassword.setText("输入密码");
                affirmEditPassword.Clear(this);
                formerPassword.setVisibility(View.GONE);
                formerEditPassword.setVisibility(View.GONE);
                createPassword.setVisibility(View.GONE);
                create_edit_password.setVisibility(View.GONE);
                affirmPassword.setVisibility(View.GONE);
                formerEditPassword.setText("");
                create_edit_password.setText("");
                affirmEditPassword.setText("");
                break;
        }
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

    public void onViewClicked() {
        switch (type){
            case "创建密码":
                // Both entries must be non-empty and equal: empty gives the "输入为空!" toast and a
                // mismatch gives "输入错误!", and either way the dialog stays open for another try.
                if (!TextUtils.isEmpty(create_edit_password.getText().toString())
                && !TextUtils.isEmpty(affirmEditPassword.getText().toString())){
                    if (create_edit_password.getText().toString()
                            .equals(affirmEditPassword.getText().toString())){
                        // No old password is checked in this mode, so any value already stored
                        // under "Password" is overwritten.
                        SaveShare.saveValue(context,"Password",create_edit_password.getText().toString());
                        if (TextUtils.isEmpty(page)){
                            dialogListener.Dismiss(create_edit_password.getText().toString());
                        }else {
                            dialogListener.Dismiss("play");
                        }
                        dismiss();
                    }else {
                        Toast.makeText(context,"输入错误!",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context,"输入为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case "修改密码":
                // Checks run in order: old entry non-empty, old entry equal to the stored
                // password, new and confirm non-empty, then new equal to confirm; the first
                // failure shows its toast and stops. Example: stored "1234", old "1234", new and
                // confirm "5678" saves "5678" and, with page empty, sends "5678" to the listener.
                if (!TextUtils.isEmpty(formerEditPassword.getText().toString())){
                if (SaveShare.getValue(context,"Password").equals(formerEditPassword.getText().toString())){
                if (!TextUtils.isEmpty(create_edit_password.getText().toString())
                        && !TextUtils.isEmpty(affirmEditPassword.getText().toString())){
                    if (create_edit_password.getText().toString()
                            .equals(affirmEditPassword.getText().toString())){
                        SaveShare.saveValue(context,"Password",create_edit_password.getText().toString());
                        if (TextUtils.isEmpty(page)){
                            dialogListener.Dismiss(create_edit_password.getText().toString());
                        }else {
                            dialogListener.Dismiss("play");
                        }

                        dismiss();
                    }else {
                        Toast.makeText(context,"输入错误!",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context,"输入为空!",Toast.LENGTH_SHORT).show();
                }
                }else {
                    Toast.makeText(context,"输入错误!",Toast.LENGTH_SHORT).show();
                }
                }else {
                    Toast.makeText(context,"输入为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case "输入密码":
                // The entry is compared with the stored password but nothing is saved; on a match
                // the listener gets the entry itself or "play", and the dialog closes.
                if (!TextUtils.isEmpty(affirmEditPassword.getText().toString())){
                if (SaveShare.getValue(context,"Password")
                        .equals(affirmEditPassword.getText().toString())){
                    if (TextUtils.isEmpty(page)){
                        dialogListener.Dismiss(affirmEditPassword.getText().toString());
                    }else {
                        dialogListener.Dismiss("play");
                    }
                    dismiss();
                }else {
                    Toast.makeText(context,"密码错误!",Toast.LENGTH_SHORT).show();
                }
                }else {
                    Toast.makeText(context,"输入密码为空!",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
