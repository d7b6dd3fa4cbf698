/*
 * Drives call recording from phone-state broadcasts through the receivers to
 * Service_RecorderMobileFiles and checks the row it stores. Broadcasts go to the application and
 * the main looper is idled so the receivers run. Robolectric only records a started service, so
 * the test builds the recorder service by hand from the captured intent. A fake contacts provider
 * and a MediaRecorder shadow whose prepare throws cover the contact lookup and the failed start.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Serves one contact, Carol, for the number 5551234. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection,
                String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5551234".equals(uri.getLastPathSegment())) cursor.addRow(new Object[] {7, "Carol"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(SharedPref.class, "myPrefs", null);
        ReflectionHelpers.setStaticField(SharedPref.class, "prefsEditor", null);
        Service_Call.isServiceRunning = true;
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the outgoing-call broadcast carries the number; the OFFHOOK that follows has none, and
     * the test expects the receiver to carry the first number into the recorder intent.
     */
    private void outgoingCall(String number) {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    /**
     * Writes the three direction switches and the master switch, then calls freshProcess so
     * SharedPref's static fields are unset again before the call is simulated.
     */
    private void settings(boolean all, boolean incoming, boolean outgoing, boolean on) {
        SharedPref.openDataBase(app);
        SharedPref.setIsRecordAllCalls(all);
        SharedPref.setIsRecordIncomingCallOnly(incoming);
        SharedPref.setIsRecordOutgoingCallsOnly(outgoing);
        SharedPref.setIsStartRecording(on);
        freshProcess();
    }

    private Intent startedRecorder() {
        return shadowOf(app).getNextStartedService();
    }

    private ServiceController<Service_RecorderMobileFiles> record(Intent intent) {
        return Robolectric.buildService(Service_RecorderMobileFiles.class, intent).create()
                .startCommand(0, 1);
    }

    private RecordModel onlyRow() {
        RecorderDataBase db = new RecorderDataBase(app);
        Cursor cursor = db.getAllRecordings();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        RecordModel row = new RecordModel(cursor);
        cursor.close();
        db.close();
        return row;
    }

    @Test
    public void incomingCallIsRecordedUntilIdle() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        Intent intent = startedRecorder();
        assertEquals(Service_RecorderMobileFiles.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550000", intent.getStringExtra("number"));
        assertEquals("Incoming", intent.getStringExtra("call_type"));

        ServiceController<Service_RecorderMobileFiles> service = record(intent);
        RecordModel row = onlyRow();
        assertEquals("5550000", row.getContactNo_caller());
        assertEquals("Incoming", row.getCallType());
        // No contacts provider is registered in this test, so the lookup yields no name.
        assertNull(row.getName_caller());
        assertTrue(row.getDate_call().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(row.getPath_caller().contains("5550000_"));
        assertEquals("0", row.getDuration_call());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // IDLE only asks the service to stop; Robolectric records the stop without destroying it,
        // so the test waits 30 ms and destroys it, after which the stored duration must be at
        // least 30.
        assertEquals(Service_RecorderMobileFiles.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Thread.sleep(30);
        service.destroy();
        assertTrue(Long.parseLong(onlyRow().getDuration_call()) >= 30);
    }

    @Test
    public void outgoingCallFollowsTheDirectionSetting() {
        settings(false, false, true, true);
        outgoingCall("5559876");
        Intent intent = startedRecorder();
        assertEquals("5559876", intent.getStringExtra("number"));
        assertEquals("Outgoing", intent.getStringExtra("call_type"));
        record(intent);
        assertEquals("Outgoing", onlyRow().getCallType());

        // With incoming-only chosen, an outgoing call must start no service at all.
        settings(false, true, false, true);
        outgoingCall("5559876");
        assertNull(startedRecorder());
    }

    @Test
    public void switchedOffRecordsNothing() {
        settings(true, false, false, false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550000");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // The service checks the master switch before anything else and stops itself before any
        // recorder or row exists.
        ServiceController<Service_RecorderMobileFiles> service = record(startedRecorder());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, new RecorderDataBase(app).getAllRecordings().getCount());
    }

    /** A recorder that can't start, as when the microphone is taken. */
    @Implements(MediaRecorder.class)
    public static class BusyRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            throw new IllegalStateException("busy");
        }
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void recorderThatCannotStartLeavesNoRow() {
        ServiceController<Service_RecorderMobileFiles> service = record(
                new Intent().putExtra("number", "5550000").putExtra("call_type", "Incoming"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, new RecorderDataBase(app).getAllRecordings().getCount());
        // The recorder is already null, so onDestroy has nothing to stop or update.
        service.destroy();
    }

    @Test
    public void contactNameIsStored() {
        // Registers the fake provider under the contacts authority so the service's phone lookup
        // reaches it; the expected uri is the contacts uri with id 7 appended.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        record(new Intent().putExtra("number", "5551234").putExtra("call_type", "Incoming"));
        assertEquals("Carol", onlyRow().getName_caller());
        assertEquals("content://com.android.contacts/contacts/7", onlyRow().getContactUri_caller());
    }
}
