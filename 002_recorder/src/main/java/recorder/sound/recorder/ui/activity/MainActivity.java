/*
 * Main screen of a sound recorder: it lists saved recordings from SQLite under four tabs (all,
 * collected, private, by label), records new audio, and plays back a chosen recording. Recording
 * runs through btn_play and save_record, which drive RecordService, MediaRecorderUtils and a
 * MyHandler timer that writes elapsed time into the duration view. Playback runs through
 * RecordLogic.StartRecord with the seek bar and this activity's handler, which reads each
 * message's what as a position in milliseconds, except 1, which refreshes the list. The flags
 * ISPAUSE, IVPLAY and ISCONVERSION together track playback state, and Records with position is
 * shared by list taps and the prev and next buttons. New recordings arrive as EventBus events, are
 * inserted into the database and put at the top of the list.
 */
package recorder.sound.recorder.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbedor.lib.ad.NewInteractionExpressUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import recorder.sound.recorder.R;
import recorder.sound.recorder.base.BaseActivity;
import recorder.sound.recorder.controller.AudioRecorder;
import recorder.sound.recorder.controller.MediaRecorderUtils;
import recorder.sound.recorder.controller.MyHandler;
import recorder.sound.recorder.controller.RecordLogic;
import recorder.sound.recorder.controller.RecordService;
import recorder.sound.recorder.model.Record;
import recorder.sound.recorder.presenter.Interface.DialogListener;
import recorder.sound.recorder.presenter.Interface.LabelListener;
import recorder.sound.recorder.presenter.Interface.MyEdit;
import recorder.sound.recorder.presenter.Interface.OnTouchListener;
import recorder.sound.recorder.presenter.Interface.PermissionListener;
import recorder.sound.recorder.ui.adapter.LabelAdapter;
import recorder.sound.recorder.ui.adapter.MyAdapter;
import recorder.sound.recorder.ui.view.MyEditText;
import recorder.sound.recorder.utils.ApplyForPermissions;
import recorder.sound.recorder.utils.LabelSQL;
import recorder.sound.recorder.utils.SQLCreate;
import recorder.sound.recorder.utils.SaveShare;
import recorder.sound.recorder.utils.SqlGain;
import recorder.sound.recorder.utils.Utils;

public class MainActivity extends BaseActivity implements OnTouchListener, LabelListener, MyEdit {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.play)
    RelativeLayout play;
    @BindView(R.id.conversion)
    ImageView conversion;
    @BindView(R.id.iv_prev)
    ImageView ivPrev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.save_record)
    ImageView saveRecord;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.encryption)
    ImageView encryption;
    @BindView(R.id.label)
    ImageView label;
    @BindView(R.id.novel_input_box)
    MyEditText novelInputBox;
    @BindView(R.id.overall_size)
    TextView overallSize;
    @BindView(R.id.edit_cancel)
    TextView editCancel;
    @BindView(R.id.transcribe)
    RelativeLayout transcribe;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.label_recyclerview)
    RecyclerView labelRecyclerview;
    @BindView(R.id.iv_private)
    ImageView iv_private;
    @BindView(R.id.edit_father)
    LinearLayout editFather;
    @BindView(R.id.time_size)
    RelativeLayout timeSize;
    @BindView(R.id.compile_password)
    TextView compilePassword;
    /**
     * True until the first recording starts after a save; btn_play creates the timer only while it
     * is true, and save_record flips it back.
     */
    private boolean ISPLAY = true;
    /**
     * Recordings currently shown by myAdapter; each tab switch, label pick or search replaces it.
     */
    private List<Record> Records;
    private String mFileName = "";
    /**
     * Index in Records of the recording last played; list taps set it, and prev and next step from
     * it.
     */
    private int position;
    private MyAdapter myAdapter;
    private LabelAdapter labelAdapter;
    /**
     * Tab id: 1 for all, 2 for collected, 3 for private; save_record passes it to
     * MediaRecorderUtils.stopRecord.
     */
    private int type = 1;
    private RecordLogic recordLogic;
    /**
     * True while the playback panel is showing; the conversion button reads it to choose which
     * panel to show next.
     */
    private boolean ISCONVERSION;
    /**
     * True when the next play press must restart the file with StartRecord rather than resume with
     * onStart; set after playback ends or the panels are switched.
     */
    private boolean ISPAUSE;
    /**
     * When true and a file is chosen, the next iv_play press plays; otherwise it pauses. Each
     * press flips it, and startPlay leaves it false because playback is then running.
     */
    private boolean IVPLAY;
    private SQLCreate sqlCreate;
    private ActivityManager activityManager;
    private String packageName;
    private boolean isAppFrondesk;
    /**
     * Receives progress from RecordLogic during playback, and message 1 from load, which reposts
     * the updated Records to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                myAdapter.setRecords(Records);
            } else {
                // Shows remaining and elapsed whole seconds; with a max of 65000 and what of 5999,
                // the total reads 59 s and the current reads 5 s, as integer division drops the
                // 999 ms.
                tvTotalTime.setText(Utils.getTime((sbProgress.getMax() - msg.what) / 1000));
                tvCurrentTime.setText(Utils.getTime(msg.what / 1000));
                // A position equal to the seek bar maximum ends playback and resets the bar and
                // both labels to the start.
                if (sbProgress.getMax() == msg.what) {
                    recordLogic.StopRecord(MainActivity.this);
                    ivPlay.setSelected(false);
                    tvTotalTime.setText(Utils.getTime(sbProgress.getMax() / 1000));
                    tvCurrentTime.setText(Utils.getTime(0));
                    sbProgress.setProgress(0);
                    // ISPAUSE true makes the next play press restart with StartRecord, and IVPLAY,
                    // false while playing, flips back to true so that press plays instead of
                    // pausing.
                    ISPAUSE = true;
                    IVPLAY = !IVPLAY;
                }
            }
        }
    };
    /**
     * Column and value of the current tab's query; the label tab and searches leave them
     * unchanged.
     */
    private String filterColumn;
    private String filterValue;
    private LabelSQL labelSQL;
    private AudioRecorder audioRecorder;
    /**
     * True when btn_play should start recording; false while recording is running, so the next
     * press pauses.
     */
    private boolean ISRecord;
    /**
     * Timer that counts elapsed recording time into duration; created lazily on the first start or
     * resume, and cleared by save_record.
     */
    private MyHandler handlerrecord;
    /**
     * True while MediaRecorderUtils holds a paused recording, so btn_play resumes instead of
     * starting.
     */
    private boolean isPause = false;
    private Intent serviceIntent;
    private boolean stop;
    /**
     * Static, so it is shared by all instances; onCreate resets it and the change-password dialog
     * sets it.
     */
    private static boolean ISPassword;
    /**
     * Set by a permitted btn_play press; save_record acts only when it is true, so pressing save
     * before any recording does nothing.
     */
    private boolean isStartRecord = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    protected void loadViewLayout() {
        // filterColumn and filterValue hold the column and value of the tab being shown.
        // edit_cancel uses them to reload the same list after a search.
        filterColumn = "ISPrivacy";
        filterValue = "false";
        sqlCreate = new SQLCreate(this);
        // The first list shows non-private recordings, matching the All tab; overallSize is handed
        // to the query so it can write into that view.
        Records = SqlGain.getSqlGain().getRecords(sqlCreate, filterColumn, "false", overallSize);
        myAdapter = new MyAdapter(getContext(), Records, this);
        setRecyclerview(recyclerview, myAdapter);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews() {
        labelSQL = new LabelSQL(this);
        labelSQL.LabelSelect();
        labelAdapter = new LabelAdapter(this, labelSQL.LabelSelect(), this);
        setRecyclerview(labelRecyclerview, labelAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        audioRecorder = AudioRecorder.getInstance();
        recordLogic = RecordLogic.getRecordLogic();
        // The search box starts empty with no cursor and the cancel button hidden; OnTouch shows
        // them once the user touches the box.
        novelInputBox.clearFocus();
        novelInputBox.setText("");
        editCancel.setVisibility(View.GONE);
        novelInputBox.setCursorVisible(false);
        novelInputBox.Clear(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout holds an edit
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starting state: the recording panel shows, btn_play will start recording, and iv_play
        // will play once a file is chosen.
        ISCONVERSION = false;
        ISRecord = true;
        IVPLAY = true;
        ISPassword = false;
        serviceIntent = new Intent(this, RecordService.class);
        // Registers load as an event subscriber; onDestroy unregisters it, and the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume(novelInputBox);
        // The change-password button appears only once a password is saved, and is checked again
        // each time the screen returns.
        if (!TextUtils.isEmpty(SaveShare.getValue(this, "Password"))) {
            compilePassword.setVisibility(View.VISIBLE);
        } else {
            compilePassword.setVisibility(View.GONE);
        }
        NewInteractionExpressUtils.showExpressAdByDay(this,false);
    }

    @OnClick({R.id.all, R.id.iv_private, R.id.collect, R.id.encryption, R.id.label, R.id.iv_prev, R.id.iv_play, R.id.iv_next, R.id.btn_play, R.id.conversion, R.id.save_record, R.id.edit_cancel, R.id.compile_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.conversion:
                // Either way, the next play press restarts the file from the start, because
                // switching panels leaves no paused playback to resume.
                ISPAUSE = true;
                if (ISCONVERSION) {
                    duration.setText("00:00");
                    // Leaving the playback panel stops playback and clears the title shown in
                    // duration.
                    recordLogic.StopRecord(this);
                    ISCONVERSION = !ISCONVERSION;
                    play.setVisibility(View.GONE);
                    transcribe.setVisibility(View.VISIBLE);
                } else {
                    ISCONVERSION = !ISCONVERSION;
                    play.setVisibility(View.VISIBLE);
                    transcribe.setVisibility(View.GONE);
                }
                break;
            case R.id.encryption:
                PrivacyLayout();
                break;
            // Steps back through the list and wraps around. With 3 records at position 0, it moves
            // to position 2. An empty list, or a position beyond it, does nothing.
            case R.id.iv_prev:
                String prevTitle = "";
                if (Records != null && Records.size() > 0) {
                    if (position >= 0 && (position + 1) <= Records.size()) {
                        if (position != 0) {
                            position--;
                            mFileName = Records.get(position).path;
                            prevTitle = Records.get(position).title;
                        } else {
                            mFileName = Records.get(Records.size() - 1).path;
                            position = Records.size() - 1;
                            prevTitle = Records.get(Records.size() - 1).title;
                        }
                        duration.setText(prevTitle);
                        recordLogic.StopRecord(MainActivity.this);
                        ISPAUSE = false;
                        IVPLAY = false;
                        recordLogic.StartRecord(this, mFileName, sbProgress, handler);
                        ISCONVERSION = true;
                        ivPlay.setSelected(true);
                    }

                }
                break;
            case R.id.iv_play:
                // Three outcomes: a chosen file with ISPAUSE false resumes with onStart; with
                // ISPAUSE true it restarts with StartRecord; otherwise playback pauses. Any press
                // with no file chosen takes the pause branch.
                if (!TextUtils.isEmpty(mFileName) && IVPLAY) {
                    if (!ISPAUSE) {
                        recordLogic.onStart();
                    } else {
                        ISPAUSE = !ISPAUSE;
                        recordLogic.StartRecord(this, mFileName, sbProgress, handler);
                    }
                    IVPLAY = !IVPLAY;
                    ivPlay.setSelected(true);
                } else {
                    recordLogic.PauseRecord(this);
                    IVPLAY = !IVPLAY;
                    ivPlay.setSelected(false);
                }

                break;
            // Steps forward through the list and wraps around. With 3 records at position 2, it
            // moves to position 0, as it does from a position beyond a shorter list. An empty list
            // does nothing.
            case R.id.iv_next:
                String nextTitle = "";
                if (Records != null && Records.size() > 0) {
                    if (position < Records.size() - 1) {
                        position++;
                        mFileName = Records.get(position).path;
                        nextTitle = Records.get(position).title;
                    } else {
                        mFileName = Records.get(0).path;
                        position = 0;
                        nextTitle = Records.get(0).title;
                    }
                    duration.setText(nextTitle);
                    recordLogic.StopRecord(MainActivity.this);
                    ISPAUSE = false;
                    IVPLAY = false;
                    recordLogic.StartRecord(this, mFileName, sbProgress, handler);
                    ISCONVERSION = true;
                    ivPlay.setSelected(true);
                }
                break;
            case R.id.save_record:
                // Resetting isStartRecord first makes a second save press do nothing until
                // recording starts again.
                if (isStartRecord){
                    isStartRecord = false;
                    try {
                        ISPLAY = !ISPLAY;
                        ISRecord = true;
                        // The timer stops before the recording, so duration still holds the final
                        // elapsed time passed to stopRecord.
                        if (handlerrecord != null) {
                            handlerrecord.removeCallbacks();
                            handlerrecord = null;
                        }
                        MediaRecorderUtils.stopRecord(duration.getText().toString(), type);
                        stopService(serviceIntent);
                        // After saving, the state is idle again: ISRecord true and isPause false,
                        // so the next btn_play press starts a new recording.
                        duration.setText(getResources().getText(R.string.play_time_start));
                        btnPlay.setImageResource(R.mipmap.fac_spund_play);
                        SqlGain.getSqlGain().getRecords(sqlCreate, "ISPrivacy", "false", overallSize);
                        isPause = false;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.all:
                // Each tab case sets type, highlights its own icon, reloads Records and keeps
                // filterColumn and filterValue so that edit_cancel can reload the same list.
                type = 1;
                recyclerview.setVisibility(View.VISIBLE);
                labelRecyclerview.setVisibility(View.GONE);
                timeSize.setVisibility(View.VISIBLE);
                all.setImageResource(R.mipmap.all_pre);
                collect.setImageResource(R.mipmap.collect);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label);
                title.setText(getResources().getText(R.string.all));
                editFather.setVisibility(View.VISIBLE);
                Records = SqlGain.getSqlGain().getRecords(sqlCreate, "ISPrivacy", "false", overallSize);
                myAdapter.setRecords(Records);
                filterColumn = "ISPrivacy";
                filterValue = "false";
                break;
            case R.id.collect:
                type = 2;
                recyclerview.setVisibility(View.VISIBLE);
                labelRecyclerview.setVisibility(View.GONE);
                timeSize.setVisibility(View.VISIBLE);
                all.setImageResource(R.mipmap.all);
                collect.setImageResource(R.mipmap.collect_pre);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label);
                title.setText(getResources().getText(R.string.collect));
                editFather.setVisibility(View.VISIBLE);
                Records = SqlGain.getSqlGain().getRecords(sqlCreate, "ISCollect", "true", overallSize);
                myAdapter.setRecords(Records);
                filterColumn = "ISCollect";
                filterValue = "true";
                break;
            // Shows the label list in place of the recordings and hides search and the size row;
            // the label list is re-read each time.
            case R.id.label:
                all.setImageResource(R.mipmap.all);
                collect.setImageResource(R.mipmap.collect);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label_pre);
                title.setText(getResources().getText(R.string.label));
                editFather.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                labelRecyclerview.setVisibility(View.VISIBLE);
                timeSize.setVisibility(View.GONE);
                labelAdapter.setRecords(labelSQL.LabelSelect());
                break;
            case R.id.edit_cancel:
                // Runs this activity's onResume again, which rechecks the change-password button,
                // then clears the search and reloads the current tab's list.
                onResume();
                novelInputBox.setText("");
                novelInputBox.setCursorVisible(false);
                editCancel.setVisibility(View.GONE);
                Records = SqlGain.getSqlGain().getRecords(sqlCreate, filterColumn, filterValue, overallSize);
                myAdapter.setRecords(Records);
                break;
            case R.id.iv_private:
                startActivity(new Intent(MainActivity.this, MoreSettingActivity.class));
                break;
            case R.id.btn_play:
                // btn_play is a state machine: the first press starts the service and timer, the
                // next pauses, the next resumes, and so on, alternating pause and resume until
                // save_record. Nothing starts unless every permission in mPermissions is granted.
                if(hasPermissions(MainActivity.this,mPermissions)){
                    isStartRecord = true;
                    if (!isPause) {
                        if (ISRecord) {
                            startService(serviceIntent);
                            // The timer is created only for the first start after a save; later
                            // starts reuse it.
                            if (ISPLAY) {
                                ISPLAY = !ISPLAY;
                                if (handlerrecord == null) {
                                    handlerrecord = new MyHandler();
                                    handlerrecord.countTime(duration);
                                }
                            }
                            ISRecord = !ISRecord;
                            btnPlay.setImageResource(R.mipmap.ic_lfac_luyin);
                            // Tells the running timer that recording is active so the elapsed time
                            // keeps counting.
                            if (handlerrecord != null)
                                handlerrecord.SetISRecord(true);
                        } else {
                            ISRecord = !ISRecord;
                            btnPlay.setImageResource(R.mipmap.fac_spund_play);
                            // The timer is told recording stopped before MediaRecorderUtils
                            // pauses, and isPause sends the next press to the resume branch.
                            if (handlerrecord != null)
                                handlerrecord.SetISRecord(false);
                            MediaRecorderUtils.pauseRecord();
                            isPause = true;
                        }
                    } else {
                        btnPlay.setImageResource(R.mipmap.ic_lfac_luyin);
                        MediaRecorderUtils.resumeRecord();
                        ISRecord = !ISRecord;
                        isPause = false;
                        if (handlerrecord != null)
                            handlerrecord.SetISRecord(true);
                        // If save_record cleared the timer while paused, resuming creates a new
                        // one.
                        if (handlerrecord == null) {
                            handlerrecord = new MyHandler();
                            handlerrecord.countTime(duration);
                        }
                    }
                }else {
                    // Without permissions, a dialog explains why they are needed; its positive
                    // button starts the permission request and its negative button only closes it.
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
                    normalDialog.setTitle("需要存储和麦克风权限");
                    normalDialog.setMessage("存储：该权限用于存储录音文件等。\n麦克风：该权限用于录音。");
                    normalDialog.setPositiveButton("授予权限",
                            (dialog, which) -> {
                                PermissionListener permissionListener = new PermissionListener() {
                                    @Override
                                    public void granted() {

                                    }

                                    @Override
                                    public void denied(List<String> deniedPermission) {
                                        for (int i = 0; i < deniedPermission.size(); i++) {
                                            showToast(deniedPermission.size() + "");
                                        }
                                    }
                                };
                                // getInstence must run before ApplyFor, since ApplyFor takes no
                                // context of its own.
                                ApplyForPermissions.getInstence(mContext);
                                ApplyForPermissions.ApplyFor(permissionListener);
                            });
                    normalDialog.setNegativeButton("取消",
                            (dialog, which) -> {
                            });
                    // 显示
                    normalDialog.show();
                }
                break;
            case R.id.compile_password:
                // The dialog reports how it closed; any result other than "play" marks ISPassword
                // true.
                showLoadingDialog("修改密码", "", new DialogListener() {
                    @Override
                    public void Dismiss(String title) {
                        if (!title.equals("play")) {
                            ISPassword = true;
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running playback before RecordLogic is released and the event subscription
        // ends.
        if (recordLogic != null) {
            recordLogic.StopRecord(this);
        }
        recordLogic.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void DeleteOnclick(Record record) {
        // Removes the database row by its id; the shown list is not reloaded here.
        sqlCreate.delete(record.Recordid);
    }

    @Override
    public void Onclick(final Record record, int Position) {
        // The tapped index is stored first so prev and next continue from this recording.
        position = Position;
        // A private recording plays only after the password dialog returns "play"; if no password
        // is saved yet, the dialog creates one instead.
        if (record.getISPrivacy().equals("true")) {
            if (!TextUtils.isEmpty(SaveShare.getValue(this, "Password"))) {
                showLoadingDialog("输入密码", "play", new DialogListener() {
                    @Override
                    public void Dismiss(String title) {
                        if (title.equals("play")) {
                            startPlay(record);
                            // Checked again here because the dialog may just have saved a
                            // password.
                            if (!TextUtils.isEmpty(SaveShare.getValue(MainActivity.this, "Password"))) {
                                compilePassword.setVisibility(View.VISIBLE);
                            } else {
                                compilePassword.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                showLoadingDialog("创建密码", "play", new DialogListener() {
                    @Override
                    public void Dismiss(String title) {
                        if (title.equals("play")) {
                            startPlay(record);
                            if (!TextUtils.isEmpty(SaveShare.getValue(MainActivity.this, "Password"))) {
                                compilePassword.setVisibility(View.VISIBLE);
                            } else {
                                compilePassword.setVisibility(View.GONE);
                            }
                        }
                    }

                });
            }
        } else {
            startPlay(record);
        }

    }

    @Override
    public void PrivacyOnclick(Record record) {
        // Saves the record's changed fields, such as its privacy flag; the current list is not
        // reloaded.
        sqlCreate.updateData(record);
    }

    private void startPlay(Record record) {
        // Any running playback is stopped before the new file starts, so two files never play at
        // once.
        recordLogic.StopRecord(this);
        mFileName = record.path;
        // IVPLAY false makes the next play press pause, and ISPAUSE false makes a later play press
        // resume with onStart instead of restarting.
        IVPLAY = false;
        ISPAUSE = false;
        recordLogic.StartRecord(this, mFileName, sbProgress, handler);
        ISCONVERSION = true;
        play.setVisibility(View.VISIBLE);
        transcribe.setVisibility(View.GONE);
        ivPlay.setSelected(true);
        duration.setText(record.title);
    }

    /**
     * The database work runs on a background thread. If the old label is held by exactly one
     * record, this one, that label is deleted before the record's new label is inserted and the
     * record is saved.
     */
    @Override
    public void labelOnclick(final Record record, final String oldLabel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(oldLabel)) {

                    // A detached view takes the count's text: this thread may not touch the screen.
                    List<Record> oldLabelRecords = SqlGain.getSqlGain().getRecords(sqlCreate, "label", oldLabel, new TextView(MainActivity.this));
                    if (oldLabelRecords != null && oldLabelRecords.size() == 1) {
                        labelSQL.Delete(oldLabel);
                    }
                }
                if (!TextUtils.isEmpty(record.label)) {
                    labelSQL.Insert(record.label);
                }
                sqlCreate.updateData(record);
            }
        }).start();
    }

    @Override
    public void CollectOnclick(Record record) {
        sqlCreate.updateData(record);
    }

    /**
     * Switches to the private tab: type 3, only records whose ISPrivacy is "true", and filter
     * fields kept for edit_cancel. Any exception is printed and the screen stays as it was.
     */
    private void PrivacyLayout() {
        try {
            type = 3;
            recyclerview.setVisibility(View.VISIBLE);
            labelRecyclerview.setVisibility(View.GONE);
            timeSize.setVisibility(View.VISIBLE);
            all.setImageResource(R.mipmap.all);
            collect.setImageResource(R.mipmap.collect);
            encryption.setImageResource(R.mipmap.encrypt_pre);
            label.setImageResource(R.mipmap.label);
            editFather.setVisibility(View.VISIBLE);
            Records = SqlGain.getSqlGain().getRecords(sqlCreate, "ISPrivacy", "true", overallSize);
            myAdapter.setRecords(Records);
            filterColumn = "ISPrivacy";
            filterValue = "true";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DeleteOnclick(String labelName) {
        // Removes the label from the label table only; recordings that carry it keep their label
        // text.
        labelSQL.Delete(labelName);
    }

    @Override
    public void Onclick(String labelName) {
        // Shows the recordings carrying this label in the recording list; the tab icons still show
        // the label tab.
        Records = SqlGain.getSqlGain().getRecords(sqlCreate, "label", labelName, overallSize);
        myAdapter.setRecords(Records);
        recyclerview.setVisibility(View.VISIBLE);
        labelRecyclerview.setVisibility(View.GONE);

    }

    @Override
    public void OnEmpty() {
        // When the search box is emptied, the list goes back to the non-private recordings,
        // whatever tab was shown.
        Records = SqlGain.getSqlGain().getRecords(sqlCreate, "ISPrivacy", "false", overallSize);
        myAdapter.setRecords(Records);

    }

    @Override
    public void OnTouch() {
        novelInputBox.setCursorVisible(true);
        editCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void query(String s) {
        // An empty query leaves the list as it is. Otherwise the text is wrapped as a LIKE
        // pattern: "abc" becomes "%abc%", matching any value containing it, with an empty column
        // name passed to getRecords.
        if (!TextUtils.isEmpty(s)) {
            Records = SqlGain.getSqlGain().getRecords(sqlCreate, "", "%" + s + "%", overallSize);
            myAdapter.setRecords(Records);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void load(Record record) {
        // Runs on the main thread. The record is stored, placed first in the shown list, and
        // message 1 makes the handler post the list to the adapter.
        sqlCreate.Insert(record);
        Records.add(0, record);
        handler.sendEmptyMessage(1);
    }

    //判断应用是否具有某个权限
    public  boolean hasPermissions(Context mContexts, String[] mPermissions) {
        // True only when no listed permission is denied; an empty array returns true.
        for (String permission : mPermissions) {
            if (lacksPermission(mContexts, permission)) {
                return false;
            }
        }
        return true;
    }

    //判断应用是否具有某个权限
    private static boolean lacksPermission(Context mContexts, String mPermission) {
        // Only PERMISSION_DENIED counts as missing, so any other result is treated as granted.
        return ContextCompat.checkSelfPermission(mContexts, mPermission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Microphone access to record, and storage read and write for the audio files; btn_play
     * requires all three before recording.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
