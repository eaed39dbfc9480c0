/*
 * Drives MainActivity end to end under Robolectric. Records are stored in the app's database
 * before start, and the tests cover recording through RecordService, playback through
 * ShadowMediaPlayer, the tabs, search, row actions, labels, the password dialogs, the
 * more-settings screen and the ad call on resume. Time passes only when a test idles the main
 * looper, so the clocks and playback move by exact amounts. tearDown takes any started activity
 * through pause, stop and destroy.
 */
package recorder.sound.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbedor.lib.ad.NewInteractionExpressUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import recorder.sound.recorder.controller.RecordService;
import recorder.sound.recorder.model.Record;
import recorder.sound.recorder.ui.activity.MainActivity;
import recorder.sound.recorder.ui.activity.MoreSettingActivity;
import recorder.sound.recorder.utils.LabelSQL;
import recorder.sound.recorder.utils.SQLCreate;
import recorder.sound.recorder.utils.SaveShare;
import recorder.sound.recorder.utils.SqlGain;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three permissions MainActivity asks for, in the order it requests them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Robolectric's application, used as the context for files, the database and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Counts the records stored so far in this test, giving unique ids and times.
     */
    private int ids;

    @After
    public void tearDown() {
        // Null when a test never calls start.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // --- helpers ---

    /** Stores a record whose 65 s file the media host knows; flags is any of "collect", "private". */
    private Record store(String title, String label, String... flags) throws Exception {
        Record record = new Record();
        // Pre-increment, so the first record gets id1 and a time ending 10:01, and each later
        // record sorts as newer.
        record.id = "id" + ++ids;
        record.title = title;
        record.format = "m4a";
        record.time = "2026-12-17 10:0" + ids;
        record.label = label;
        record.duration = "01:05";
        record.fileName = title + ".m4a";
        File file = new File(app.getExternalFilesDir(null), record.fileName);
        // An empty file is enough, because the media info below gives the player its length.
        file.createNewFile();
        record.path = file.getAbsolutePath();
        record.fileSize = "512";
        // The flags become the "true" and "false" strings the table stores.
        record.ISCollect = String.valueOf(List.of(flags).contains("collect"));
        record.ISPrivacy = String.valueOf(List.of(flags).contains("private"));
        // Registers 65000 ms for this path so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        new SQLCreate(app).Insert(record);
        return record;
    }

    private void start() {
        // setup runs create, start, postCreate, resume and visible in that order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's duration label; list rows hold views of that id too. */
    private String duration() {
        // The same label shows the playing file's title, as the playback tests check.
        return ((TextView) ((View) view(R.id.conversion).getParent()).findViewById(R.id.duration)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // A zero idle runs whatever the click posted to the main looper without moving the clock.
        idle(Duration.ZERO);
    }

    private void idle(Duration duration) {
        // Moves Robolectric's paused main looper forward by the given time and runs every task
        // falling due, such as the 1 s clock ticks.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private RecyclerView list(int id) {
        RecyclerView list = view(id);
        // A measure and layout at 480 by 4000 px binds enough rows for
        // findViewHolderForAdapterPosition to find each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private List<String> titles() {
        RecyclerView list = list(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads the rows' titles in adapter order.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_text)).getText().toString());
        }
        return titles;
    }

    private void clickRow(int position, int id) {
        list(R.id.recyclerview).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    private List<Record> saved(String column, String value) {
        // Reads straight from the database through SqlGain; an empty column and value give every
        // record, and a fresh TextView keeps the screen's views out of it.
        return SqlGain.getSqlGain().getRecords(new SQLCreate(app), column, value, new TextView(app));
    }

    private int icon(int id) {
        // The resource id the drawable was made from, so icons are compared by id.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** Fills the shown dialog's boxes (in the order of ids) and confirms with ensureId. */
    private void fillDialog(int ensureId, int[] boxes, String... values) {
        // Takes the newest dialog, so this must follow the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < boxes.length; i++) {
            ((TextView) dialog.findViewById(boxes[i])).setText(values[i]);
        }
        // The ensure click runs the dialog's own checks, which answer empty or mismatched boxes
        // with a toast.
        dialog.findViewById(ensureId).performClick();
        idle(Duration.ZERO);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, for work done off the main thread; the final
        // assert fails if the condition never holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // --- start ---

    @Test
    public void startShowsNonPrivateRecordsNewestFirstWithTotalsAndLabels() throws Exception {
        // Older is stored first and gets the earlier time, so newest-first order puts Newer on top
        // and leaves Secret out.
        store("Older", "");
        store("Newer", "");
        store("Secret", "", "private");
        new LabelSQL(app).Insert("Work");
        start();
        assertEquals(List.of("Newer", "Older"), titles());
        // The two visible records of 512 KiB each give 1024 KiB, shown as "1.0MB" over 2 items;
        // the private one counts in neither.
        assertEquals("1.0MB/2项", text(R.id.overall_size));
        // One row for the one label inserted.
        assertEquals(1, list(R.id.label_recyclerview).getAdapter().getItemCount());
    }

    // --- record ---

    private void startRecording() {
        click(R.id.btn_play);
        // btn_play starts RecordService instead of recording itself, so the test checks the
        // intent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started services by itself; startCommand calls onStartCommand,
        // which starts the recording.
        Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void recordCountsTimePausesResumesAndSavesOnTop() throws Exception {
        store("Older", "");
        // With all three permissions granted, btn_play goes straight to recording without the
        // explanation dialog.
        shadowOf(app).grantPermissions(PERMISSIONS);
        start();
        startRecording();
        // 2.5 s of ticks at 1 s each count two seconds, 00:02.
        idle(Duration.ofMillis(2500));
        assertEquals("00:02", duration());

        // A second btn_play pauses, so three idle seconds leave the clock at 00:02.
        click(R.id.btn_play);
        idle(Duration.ofSeconds(3));
        assertEquals("00:02", duration());
        // A third press resumes, and one more second gives 00:03.
        click(R.id.btn_play);
        idle(Duration.ofSeconds(1));
        assertEquals("00:03", duration());

        // Saving resets the clock and puts the new record on top, with the duration the clock
        // showed.
        click(R.id.save_record);
        assertEquals("00:00", duration());
        assertEquals(2, titles().size());
        List<Record> all = saved("", "");
        assertEquals("00:03", all.get(0).duration);
        // The file sits under the app's external files dir, where MediaRecorderUtils writes it.
        assertTrue(all.get(0).path.startsWith(app.getExternalFilesDir(null).getPath()));
        assertEquals("false", all.get(0).ISCollect);
        assertEquals("false", all.get(0).ISPrivacy);
        assertEquals(all.get(0).title, titles().get(0));
        // The saved row can be deleted at once.
        clickRow(0, R.id.delete);
        // After deleting the new top row, only Older remains in the database.
        assertEquals(List.of("Older"), saved("", "").stream().map(r -> r.title).toList());
    }

    @Test
    public void recordingSavedOnCollectOrPrivateTabTakesThatMark() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        start();
        // A recording saved while the collect tab shows is marked collected, and one saved on the
        // encryption tab is marked private.
        click(R.id.collect);
        startRecording();
        click(R.id.save_record);
        click(R.id.encryption);
        startRecording();
        click(R.id.save_record);
        List<Record> all = saved("", "");
        // saved lists newest first, so the private save is at index 0 and the collected one at
        // index 1.
        assertEquals("true", all.get(1).ISCollect);
        assertEquals("false", all.get(1).ISPrivacy);
        assertEquals("false", all.get(0).ISCollect);
        assertEquals("true", all.get(0).ISPrivacy);
        // A second save without a new recording does nothing.
        click(R.id.save_record);
        assertEquals(2, saved("", "").size());
    }

    // --- permissions ---

    @Test
    public void missingPermissionsAreExplainedThenAskedAndAnswered() {
        // No permissions are granted here, so btn_play opens an explanation dialog and starts no
        // service.
        start();
        click(R.id.btn_play);
        assertNull(shadowOf(app).getNextStartedService());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button leads to the system permission request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);

        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // All three were missing, so all three are requested, in ApplyForPermissions' order.
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
        // The answer is fed to the activity the way the system delivers it; only RECORD_AUDIO is
        // denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The toast reads "1", matching the one denied permission.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
    }

    // --- playback ---

    @Test
    public void rowTapPlaysWithBarAndLabelsPausesSeeksAndResetsAtTheEnd() throws Exception {
        store("Memo", "");
        start();
        // Tapping a row's main area plays that record and swaps in the play panel.
        clickRow(0, R.id.main);
        SeekBar bar = view(R.id.sb_progress);
        assertEquals(View.VISIBLE, view(R.id.play).getVisibility());
        assertEquals(View.GONE, view(R.id.transcribe).getVisibility());
        // While a file plays, the duration label shows its title.
        assertEquals("Memo", duration());
        // The bar's max is the 65000 ms that store registered for the file.
        assertEquals(65000, bar.getMax());
        assertTrue(view(R.id.iv_play).isSelected());

        // After 20 s the current time reads 00:20, and the total shows what is left: 65 - 20 = 45
        // s.
        idle(Duration.ofSeconds(20));
        assertEquals("00:20", text(R.id.tv_current_time));
        assertEquals("00:45", text(R.id.tv_total_time));

        // iv_play pauses, so five idle seconds leave the current time at 00:20.
        click(R.id.iv_play);
        assertFalse(view(R.id.iv_play).isSelected());
        idle(Duration.ofSeconds(5));
        assertEquals("00:20", text(R.id.tv_current_time));
        // Resumes, then drags to 60000 ms as a user would; a second later the bar is at or past
        // that point.
        click(R.id.iv_play);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60000, true);
        idle(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() >= 60000);

        // Five more seconds pass the 65000 ms end, which resets the labels to 00:00 and 01:05, the
        // bar to 0 and the button to not selected.
        idle(Duration.ofSeconds(5));
        assertEquals("00:00", text(R.id.tv_current_time));
        assertEquals("01:05", text(R.id.tv_total_time));
        assertEquals(0, bar.getProgress());
        assertFalse(view(R.id.iv_play).isSelected());
        // The next tap starts the file again.
        click(R.id.iv_play);
        idle(Duration.ofSeconds(3));
        assertEquals("00:03", text(R.id.tv_current_time));
    }

    @Test
    public void prevAndNextStepFromThePlayingRowAndWrap() throws Exception {
        // Stored C, B, A, so the list shows A, B, C newest first, and only C is in the collect
        // tab.
        store("C", "", "collect");
        store("B", "");
        store("A", "");
        start();
        // Plays B, the middle row, then pauses it.
        clickRow(1, R.id.main);
        click(R.id.iv_play);
        // Next from B gives C, the last row.
        click(R.id.iv_next);
        assertEquals("C", duration());
        // A step from a paused track plays, so the next tap pauses.
        click(R.id.iv_play);
        assertFalse(view(R.id.iv_play).isSelected());
        // Next from the last row wraps to A at the top.
        click(R.id.iv_next);
        assertEquals("A", duration());
        // Prev from the top wraps to C, and a second prev steps back to B.
        click(R.id.iv_prev);
        assertEquals("C", duration());
        click(R.id.iv_prev);
        assertEquals("B", duration());
        // The last row of a longer list played; in a shorter one next starts at the top.
        click(R.id.iv_next);
        click(R.id.collect);
        click(R.id.iv_next);
        assertEquals("C", duration());
    }

    @Test
    public void conversionSwitchesBetweenRecordAndPlayPanels() {
        start();
        // The first tap shows the play panel; the second brings back the record panel with the
        // clock at 00:00.
        click(R.id.conversion);
        assertEquals(View.VISIBLE, view(R.id.play).getVisibility());
        assertEquals(View.GONE, view(R.id.transcribe).getVisibility());
        click(R.id.conversion);
        assertEquals(View.GONE, view(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.transcribe).getVisibility());
        assertEquals("00:00", duration());
    }

    // --- tabs ---

    @Test
    public void tabsSwitchListsIconsAndTitle() throws Exception {
        store("Plain", "");
        store("Fav", "", "collect");
        store("Secret", "", "private");
        start();
        // Each tab filters the list by its flag and changes the title; its icon switches to the
        // _pre drawable while the others keep their plain one.
        click(R.id.collect);
        assertEquals(List.of("Fav"), titles());
        assertEquals("收藏", text(R.id.title));
        assertEquals(R.mipmap.collect_pre, icon(R.id.collect));
        assertEquals(R.mipmap.all, icon(R.id.all));

        click(R.id.encryption);
        assertEquals(List.of("Secret"), titles());
        assertEquals(R.mipmap.encrypt_pre, icon(R.id.encryption));

        // The label tab hides the record list and shows the label list in its place.
        click(R.id.label);
        assertEquals("标签", text(R.id.title));
        assertEquals(View.GONE, view(R.id.recyclerview).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.label_recyclerview).getVisibility());
        assertEquals(R.mipmap.label_pre, icon(R.id.label));

        click(R.id.all);
        assertEquals("全部", text(R.id.title));
        // All shows every record that is not private, with Fav on top as the newer one.
        assertEquals(List.of("Fav", "Plain"), titles());
        assertEquals(R.mipmap.all_pre, icon(R.id.all));
    }

    // --- search ---

    @Test
    public void searchFiltersByTitleAndCancelRestoresTheTab() throws Exception {
        store("Meeting notes", "");
        store("Song", "", "collect");
        store("Memo", "", "collect");
        start();
        // Search is started on the collect tab, yet Meeting notes, which is not collected, is
        // listed too; the titles are sorted because their order is not checked.
        click(R.id.collect);
        ((TextView) view(R.id.novel_input_box)).setText("Me");
        assertEquals(List.of("Meeting notes", "Memo"), titles().stream().sorted().toList());

        // Cancel empties the box, hides itself and brings back the collect tab's records, newest
        // first.
        click(R.id.edit_cancel);
        assertEquals("", text(R.id.novel_input_box));
        assertEquals(View.GONE, view(R.id.edit_cancel).getVisibility());
        assertEquals(List.of("Memo", "Song"), titles());
    }

    // --- row actions ---

    @Test
    public void rowActionsShareCollectHidePrivateAndDelete() throws Exception {
        store("Other", "");
        Record memo = store("Memo", "");
        start();
        // The row shows the record across its width; the buttons lie beyond it until swiped.
        View row = list(R.id.recyclerview).findViewHolderForAdapterPosition(0).itemView;
        // main is as wide as the row, and share_btn starts at or past the row's right edge.
        assertEquals(row.getWidth(), row.findViewById(R.id.main).getWidth());
        assertTrue(row.findViewById(R.id.share_btn).getLeft() >= row.getWidth());
        clickRow(0, R.id.share_btn);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Memo.m4a"));
        // A long press shares and does not also play.
        View main = list(R.id.recyclerview).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main);
        // Holding 1 s between down and up makes a long press.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(Duration.ofSeconds(1));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(Duration.ZERO);
        // The long press started the chooser again, and the play panel stays hidden, so nothing
        // began playing.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(View.GONE, view(R.id.play).getVisibility());

        // collect_btn marks Memo collected and shows the row's data_type mark.
        clickRow(0, R.id.collect_btn);
        assertEquals("Memo", saved("ISCollect", "true").get(0).title);
        assertEquals(View.VISIBLE, list(R.id.recyclerview).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.data_type).getVisibility());

        // privacy_btn marks Memo private in the database.
        clickRow(0, R.id.privacy_btn);
        assertEquals("Memo", saved("ISPrivacy", "true").get(0).title);

        // A second tap while the row is being removed deletes nothing more.
        View delete = list(R.id.recyclerview).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete);
        // Position 1 is Other, stored before Memo.
        delete.performClick();
        delete.performClick();
        assertEquals(List.of("Memo"), titles());
        assertEquals(List.of(memo.id), saved("", "").stream().map(r -> r.id).toList());
    }

    @Test
    public void listLoadingClosesItsCursor() throws Exception {
        store("Memo", "");
        Cursor[] opened = new Cursor[1];
        // The subclass keeps the cursor that getRecords obtains, so the test can check that
        // getRecords closed it.
        SqlGain.getSqlGain().getRecords(new SQLCreate(app) {
            @Override
            public Cursor select(String column, String value) {
                return opened[0] = super.select(column, value);
            }
        }, "", "", new TextView(app));
        assertTrue(opened[0].isClosed());
    }

    @Test
    public void renameAndRelabelSaveTheRecordAndKeepTheLabelTable() throws Exception {
        // First is newer and so is row 0; both records carry the label Old.
        store("Second", "Old");
        store("First", "Old");
        new LabelSQL(app).Insert("Old");
        start();
        // label_btn opens a dialog filled with the row's title and label.
        clickRow(0, R.id.label_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("First", ((TextView) dialog.findViewById(R.id.new_name_edit)).getText().toString());
        assertEquals("Old", ((TextView) dialog.findViewById(R.id.label_name_edit)).getText().toString());
        // Both the name and the label change; the label is saved off the main thread, hence the
        // waitFor.
        fillDialog(R.id.modify_name_ensure, new int[]{R.id.new_name_edit, R.id.label_name_edit}, "Renamed", "New");
        assertEquals("Renamed", titles().get(0));
        waitFor(() -> saved("label", "New").size() == 1);
        assertEquals("Renamed", saved("label", "New").get(0).title);
        // "Old" still labels the other record, so it stays.
        assertEquals(List.of("New", "Old"), new LabelSQL(app).LabelSelect());

        String total = text(R.id.overall_size);
        clickRow(1, R.id.label_btn);
        // Only the label box is set, so row 1, Second, keeps its name.
        fillDialog(R.id.modify_name_ensure, new int[]{R.id.label_name_edit}, "New");
        waitFor(() -> saved("label", "New").size() == 2);
        // No record carries Old any more, so Old leaves the label table.
        assertEquals(List.of("New"), new LabelSQL(app).LabelSelect());
        // The count of the old label's records, taken off the main thread, leaves the total alone.
        assertEquals(total, text(R.id.overall_size));

        // A name alone keeps the label.
        clickRow(1, R.id.label_btn);
        fillDialog(R.id.modify_name_ensure, new int[]{R.id.new_name_edit, R.id.label_name_edit}, "Only name", "");
        waitFor(() -> saved("", "Only name").size() == 1);
        assertEquals("New", saved("", "Only name").get(0).label);
    }

    // --- labels ---

    @Test
    public void labelTabListsLabelsShowsTheirRecordsAndDeletes() throws Exception {
        store("Plain", "");
        store("Work memo", "Work");
        LabelSQL labels = new LabelSQL(app);
        labels.Insert("Work");
        labels.Insert("Home");
        start();
        click(R.id.label);
        RecyclerView labelList = list(R.id.label_recyclerview);
        // Row 0 is Home, since after deleting it only Work remains; the second tap removes nothing
        // more.
        assertEquals(2, labelList.getAdapter().getItemCount());
        View delete = labelList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label_delete);
        delete.performClick();
        delete.performClick();
        assertEquals(List.of("Work"), labels.LabelSelect());
        assertEquals(1, labelList.getAdapter().getItemCount());

        // Tapping a label shows the records carrying it in the record list.
        list(R.id.label_recyclerview).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, view(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, view(R.id.label_recyclerview).getVisibility());
        assertEquals(List.of("Work memo"), titles());
    }

    // --- password ---

    private static final int[] CREATE = {R.id.password, R.id.affirm_edit_password};
    /**
     * Box ids in the order fillDialog fills them: create needs the new password twice, enter needs
     * one box, and change needs the old one and then the new one twice.
     */
    private static final int[] ENTER = {R.id.affirm_edit_password};
    private static final int[] CHANGE = {R.id.former_edit_password, R.id.password, R.id.affirm_edit_password};

    @Test
    public void privateRecordAsksToCreateAPasswordThenPlays() throws Exception {
        store("Secret", "", "private");
        start();
        // No password is saved yet, so the change-password button is hidden.
        assertEquals(View.GONE, view(R.id.compile_password).getVisibility());
        click(R.id.encryption);
        clickRow(0, R.id.main);
        // A private row with no saved password opens the dialog in create mode.
        assertEquals("创建密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.import_password)).getText().toString());
        // Empty boxes and then mismatched ones each keep the dialog open with a toast; equal ones
        // save the password under the key Password and start playback.
        fillDialog(R.id.ensure, CREATE, "", "");
        assertEquals("输入为空!", ShadowToast.getTextOfLatestToast());
        fillDialog(R.id.ensure, CREATE, "1234", "4321");
        assertEquals("输入错误!", ShadowToast.getTextOfLatestToast());
        fillDialog(R.id.ensure, CREATE, "1234", "1234");
        assertEquals("1234", SaveShare.getValue(app, "Password"));
        assertEquals("Secret", duration());
        assertEquals(View.VISIBLE, view(R.id.compile_password).getVisibility());
    }

    @Test
    public void enteringThePasswordChecksItBeforePlaying() throws Exception {
        store("Secret", "", "private");
        SaveShare.saveValue(app, "Password", "1234");
        start();
        click(R.id.encryption);
        clickRow(0, R.id.main);
        // An empty entry and a wrong one both leave playback stopped; the right one closes the
        // dialog and plays.
        fillDialog(R.id.ensure, ENTER, "");
        assertEquals("输入密码为空!", ShadowToast.getTextOfLatestToast());
        fillDialog(R.id.ensure, ENTER, "9999");
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", duration());
        fillDialog(R.id.ensure, ENTER, "1234");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Secret", duration());
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        SaveShare.saveValue(app, "Password", "1234");
        start();
        // A saved password shows compile_password, which opens the dialog in change mode.
        assertEquals(View.VISIBLE, view(R.id.compile_password).getVisibility());
        click(R.id.compile_password);
        fillDialog(R.id.ensure, CHANGE, "", "5678", "5678");
        assertEquals("输入为空!", ShadowToast.getTextOfLatestToast());
        fillDialog(R.id.ensure, CHANGE, "0000", "5678", "5678");
        assertEquals("输入错误!", ShadowToast.getTextOfLatestToast());
        // The toast history is reset, so a check cannot pass on a toast left from an earlier step.
        ShadowToast.reset();
        fillDialog(R.id.ensure, CHANGE, "1234", "", "");
        assertEquals("输入为空!", ShadowToast.getTextOfLatestToast());
        fillDialog(R.id.ensure, CHANGE, "1234", "5678", "8765");
        assertEquals("输入错误!", ShadowToast.getTextOfLatestToast());
        // Mismatched new boxes leave the saved password as it was.
        assertEquals("1234", SaveShare.getValue(app, "Password"));
        fillDialog(R.id.ensure, CHANGE, "1234", "5678", "5678");
        assertEquals("5678", SaveShare.getValue(app, "Password"));
    }

    // --- more settings ---

    @Test
    public void morePrivateOpensMoreSettings() {
        start();
        // iv_private starts MoreSettingActivity; the test then builds that activity from the same
        // intent.
        click(R.id.iv_private);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), intent.getComponent().getClassName());
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class, intent).setup().get();
        // The screen's content is a single TextView, the first child of the content frame.
        TextView shown = (TextView) ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("更多设置", shown.getText().toString());
    }

    // --- ad on resume ---

    @Test
    public void resumeAsksTheAdLibraryForItsDailyAd() {
        start();
        // The first resume logs once under the ad library's tag, and each pause and resume adds
        // one more.
        assertEquals(1, ShadowLog.getLogsForTag(NewInteractionExpressUtils.TAG).size());
        controller.pause().resume();
        assertEquals(2, ShadowLog.getLogsForTag(NewInteractionExpressUtils.TAG).size());
    }
}
