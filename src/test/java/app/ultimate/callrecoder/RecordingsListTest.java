/*
 * Tests the two recording lists reached through ShowRecordingPage's tabs: what each row shows,
 * what each action of a row's dialog does, and how favourites are listed and unmarked. Rows and
 * empty files are stored straight into RecorderDataBase, then the tab's activity is built from the
 * intent its tab carries, so the lists read the same database the recorder service writes. In each
 * test the first row stored is the one shown at position 0.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingsListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The file is named after the number, so each row in a test needs its own number; the date is
     * fixed, and favourite is the 0 or 1 stored as the important flag.
     */
    private File store(String name, String number, String type, String duration, int favourite)
            throws Exception {
        File file = new File(app.getFilesDir(), number + ".3gp");
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(RecorderDataBase.KEY_DATE, "2026-12-01 10:00:00");
        values.put(RecorderDataBase.KEY_CONTACT_NAME, name);
        values.put(RecorderDataBase.KEY_CONTACT_NUMBER, number);
        values.put(RecorderDataBase.KEY_FILE_PATH, file.getPath());
        values.put(RecorderDataBase.KEY_CALL_TYPE, type);
        values.put(RecorderDataBase.KEY_DURATION, duration);
        values.put(RecorderDataBase.KEY_IMPORTANT_FILE, favourite);
        RecorderDataBase db = new RecorderDataBase(app);
        db.insert(values);
        db.close();
        return file;
    }

    /** The tab's activity, from the intent that ShowRecordingPage gives it. */
    private <T extends Activity> ActivityController<T> openTab(String tag, Class<T> page) {
        // Taking the intent from the tab spec and building the activity from it checks both the
        // tab's target class and that the page starts from exactly that intent.
        TabHost tabs = Robolectric.buildActivity(ShowRecordingPage.class).setup().get().getTabHost();
        Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    private ListView list(Activity page) {
        return page.findViewById(R.id.play_file_list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row 0 and chooses one action of the dialog. */
    private Intent act(Activity page, int action) {
        // A click on position 0 with no view is enough for the list's listener to open the row's
        // action dialog; the action is then clicked inside the latest dialog.
        list(page).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    private int count() {
        RecorderDataBase db = new RecorderDataBase(app);
        int n = db.getAllRecordings().getCount();
        db.close();
        return n;
    }

    @Test
    public void listShowsEachRecording() throws Exception {
        ActivityController<CallLogsPage> empty = openTab("recordings", CallLogsPage.class);
        // An empty database gives an empty list, and destroying the page must stop
        // Service_MediaPlayer.
        assertEquals(0, list(empty.get()).getAdapter().getCount());
        empty.destroy();
        assertEquals(Service_MediaPlayer.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        store("Alice", "555", "Incoming", "3725000", 0);
        store(null, "777", "Outgoing", "0", 0);
        ListView list = list(openTab("recordings", CallLogsPage.class).get());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", text(first, R.id.callerNameText));
        assertEquals("555", text(first, R.id.callerNumberText));
        assertEquals("2026-12-01 10:00:00", text(first, R.id.callTimeText));
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as 01:02:05; the second row's "0"
        // shows as 00:00:00.
        assertEquals("01:02:05", text(first, R.id.callDurationText));
        ImageView icon = first.findViewById(R.id.imageViewCallingType);
        assertEquals(R.drawable.incoming, shadowOf(icon.getDrawable()).getCreatedFromResId());
        View second = list.getAdapter().getView(1, null, list);
        // A row stored without a name is shown as "(Unknown)", and the icon follows the call type:
        // incoming for the first row, outgoing for the second.
        assertEquals("(Unknown)", text(second, R.id.callerNameText));
        assertEquals("00:00:00", text(second, R.id.callDurationText));
        icon = second.findViewById(R.id.imageViewCallingType);
        assertEquals(R.drawable.outgoing, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dialogActionsWorkOnTheTappedRecording() throws Exception {
        File file = store("Alice", "555", "Incoming", "1000", 0);
        store("Bob", "777", "Outgoing", "1000", 0);
        CallLogsPage page = openTab("recordings", CallLogsPage.class).get();

        Intent play = act(page, R.id.linearLayoutPlay);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("file://" + file.getPath(), play.getDataString());
        assertEquals("audio/*", play.getType());

        Intent share = act(page, R.id.linearLayoutShare);
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file://" + file.getPath(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("audio/*", send.getType());
        assertEquals("tel:555", act(page, R.id.linearLayoutCall).getDataString());
        Intent sms = act(page, R.id.linearLayoutMessage);
        assertEquals("sms:555", sms.getDataString());

        act(page, R.id.linearLayoutFavorite);
        RecorderDataBase db = new RecorderDataBase(app);
        // The first row inserted into a fresh table gets id 1, and isRowPresent must report it
        // once it is marked; the first marking shows no toast, the second shows the
        // already-present message.
        assertTrue(db.isRowPresent("1"));
        db.close();
        assertNull(ShadowToast.getTextOfLatestToast());
        act(page, R.id.linearLayoutFavorite);
        assertEquals("This recording is already Present in Favorite List",
                ShadowToast.getTextOfLatestToast());

        act(page, R.id.linearLayoutDelete);
        // Delete removes both the file and the row and refreshes the list at once, leaving only
        // the second row at position 0.
        assertFalse(file.exists());
        assertEquals(1, count());
        assertEquals(1, list(page).getAdapter().getCount());
        assertEquals("Bob", text(list(page).getAdapter().getView(0, null, list(page)),
                R.id.callerNameText));
    }

    @Test
    public void favouritesListMarkedRowsAndUnmarkDropsThem() throws Exception {
        store("Alice", "555", "Incoming", "1000", 0);
        store("Bob", "777", "Outgoing", "1000", 1);
        ActivityController<CallRecordFavouritePage> controller =
                openTab("favourites", CallRecordFavouritePage.class);
        CallRecordFavouritePage page = controller.get();
        // Only the row stored with favourite 1 is listed.
        assertEquals(1, list(page).getAdapter().getCount());
        assertEquals("Bob", text(list(page).getAdapter().getView(0, null, list(page)),
                R.id.callerNameText));

        Intent share = act(page, R.id.linearLayoutShare);
        assertEquals("audio/*",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        list(page).performItemClick(null, 0, 0);
        // In the favourites list the dialog offers unmarking, and using it drops the row from this
        // list while both rows stay in the database.
        assertEquals("Mark as UnFavorite", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.textViewFavorite)).getText().toString());
        act(page, R.id.linearLayoutFavorite);
        assertEquals(0, list(page).getAdapter().getCount());
        assertEquals(2, count());

        // Destroying the favourites page also stops Service_MediaPlayer.
        controller.destroy();
        assertEquals(Service_MediaPlayer.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
