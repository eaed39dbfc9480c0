/*
 * Base for the app's activities. onCreate fixes one setup order, and small helpers cover toasts,
 * list setup, hiding the keyboard, the password dialog and permission results. mContext comes from
 * getContext before the layout is set, so every later hook can use it. Views are bound before
 * loadViewLayout, so bound fields are ready in all four hooks. Permission answers are forwarded to
 * ApplyForPermissions, which holds the listener of the latest request.
 */
package recorder.sound.recorder.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import recorder.sound.recorder.presenter.Interface.DialogListener;
import recorder.sound.recorder.ui.view.MyEditText;
import recorder.sound.recorder.utils.ApplyForPermissions;
import recorder.sound.recorder.utils.LoadingDialog;

/**
 * Sets the layout, binds the views, then runs loadViewLayout, bindViews, setListener and
 * processLogic in that order.
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    protected abstract int getContentId();

    protected abstract Activity getContext();

    public abstract String getName();

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so loadViewLayout and the later hooks can rely on it.
        mContext = getContext();
        setContentView(getContentId());
        // Binding looks views up in the content view, so it has to follow setContentView.
        ButterKnife.bind(this);
        loadViewLayout();
        bindViews();
        setListener();
        processLogic(savedInstanceState);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void setRecyclerview(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // A vertical LinearLayoutManager lays the rows out in one column; it is set before the
        // adapter so the first layout pass has a manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes the focus and the keyboard off the box.
     */
    protected void onResume(MyEditText editText) {
        editText.clearFocus();
        // The box's window token tells the input method whose keyboard to hide; flag 0 hides it
        // however it was opened.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Opens LoadingDialog in the type's mode ("创建密码", "修改密码" or "输入密码").
     */
    protected void showLoadingDialog(String type, String page, DialogListener dialogListener) {
        // The type string picks the dialog's mode; page and the listener go to the dialog, which
        // reports back through dialogListener.
        new LoadingDialog(this, page, dialogListener).show(type, true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so ApplyForPermissions can send granted or the denied list to the
        // listener that ApplyFor stored.
        ApplyForPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
