/*
 * Checks the automatic deletion of old recordings end to end: a broadcast to NewTaskReceiver leads
 * to Service_Call, which schedules an alarm aimed at FindingRecordReceiver. Firing that alarm
 * deletes files and rows older than the chosen age and schedules the next run. Rows carry dates in
 * the same format the recorder service writes, so a row's age is set by shifting the current time
 * back.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AutoDeleteTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Creates an empty file and a row pointing at it with the given date text; the returned file
     * lets a test see whether deletion removed it.
     */
    private File store(String name, String date) throws Exception {
        File file = new File(app.getFilesDir(), name + ".3gp");
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(RecorderDataBase.KEY_DATE, date);
        values.put(RecorderDataBase.KEY_FILE_PATH, file.getPath());
        values.put(RecorderDataBase.KEY_DURATION, "0");
        RecorderDataBase db = new RecorderDataBase(app);
        db.insert(values);
        db.close();
        return file;
    }

    private File storeAged(String name, long age) throws Exception {
        long when = System.currentTimeMillis() - age;
        return store(name, CallRecorderAdapter.getDate(when) + " " + CallRecorderAdapter.getTime(when));
    }

    private int count() {
        RecorderDataBase db = new RecorderDataBase(app);
        int n = db.getAllRecordings().getCount();
        db.close();
        return n;
    }

    /**
     * Polls for up to ten seconds of real time, idling the main looper and sleeping 10 ms between
     * checks, so work posted to the main thread runs while other threads get time; it fails with
     * "timed out" once the deadline passes.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** As a phone-state broadcast does: NewTaskReceiver starts Service_Call. */
    private void startCleanup(int choice) {
        SharedPref.openDataBase(app);
        SharedPref.setDeleteRecording(choice);
        // The static flag is cleared before the broadcast, and the test then expects Service_Call
        // to be the next service started.
        Service_Call.isServiceRunning = false;
        app.sendBroadcast(new Intent(app, NewTaskReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Service_Call.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(Service_Call.class, started).create().startCommand(0, 1);
    }

    @Test
    public void alarmDeletesRecordingsOlderThanTheChoice() throws Exception {
        // With choice 1 the test expects rows past five days to go: the rows aged five days and a
        // minute, six days and twelve days are deleted, while the two-day row and the row whose
        // date text does not parse stay, leaving a count of 2.
        store("unparsable", "yesterday");
        File young = storeAged("two", 2 * DAY);
        File five = storeAged("five", 5 * DAY + 60000);
        File six = storeAged("six", 6 * DAY);
        File old = storeAged("twelve", 12 * DAY);

        startCleanup(1);
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(FindingRecordReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        assertNull(alarms.peekNextScheduledAlarm());
        waitFor(() -> !old.exists());
        assertFalse(five.exists());
        assertFalse(six.exists());
        assertTrue(young.exists());
        assertEquals(2, count());
        // The receiver asks Service_Call to arm the next run, five days on.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // The next trigger must lie more than five days less one minute ahead on the
        // elapsed-realtime clock; the minute absorbs time spent in the test.
        assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs()
                > SystemClock.elapsedRealtime() + 5 * DAY - 60000);
    }

    @Test
    public void neverCancelsTheAlarmAndDeletesNothing() throws Exception {
        File old = storeAged("twelve", 12 * DAY);
        startCleanup(1);
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        PendingIntent sender = alarms.peekNextScheduledAlarm().operation;

        // SettingPage's Back, with the service running and the choice changed to Never.
        SettingPage page = Robolectric.buildActivity(SettingPage.class).setup().get();
        ((Spinner) page.findViewById(R.id.spinnerDeleteRecordings)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        page.onBackPressed();
        waitFor(() -> shadowOf(sender).isCanceled());
        assertTrue(old.exists());
        assertEquals(1, count());
    }
}
