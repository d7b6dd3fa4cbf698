/*
 * Drives the settings screen under Robolectric and checks four things. The three recording-choice
 * check boxes act as exclusive toggles. Each choice is written through SharedPref. A spinner
 * selection is stored as the delete-recordings value. Pressing back finishes the screen and sends
 * a broadcast to NewTaskReceiver.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    @Test
    public void choicesAreExclusiveStoredAndBackStartsTheService() {
        // The running flag is static, so it is reset before the activity is built to keep state
        // from another test in the same process from carrying in.
        Service_Call.isServiceRunning = false;
        SettingPage page = Robolectric.buildActivity(SettingPage.class).setup().get();
        CheckBox all = page.findViewById(R.id.checkBoxRecordAllCalls);
        CheckBox incoming = page.findViewById(R.id.checkBoxRecordIncoming);
        CheckBox outgoing = page.findViewById(R.id.checkBoxRecordOutgoing);
        assertTrue(all.isChecked());

        // Clicking outgoing and then incoming shows that picking one option unchecks the others,
        // so only incoming ends up checked and stored.
        outgoing.performClick();
        incoming.performClick();
        assertFalse(all.isChecked());
        assertTrue(incoming.isChecked());
        assertFalse(outgoing.isChecked());
        assertFalse(SharedPref.getIsRecordAllCalls());
        assertTrue(SharedPref.getIsRecordIncomingCallOnly());
        assertFalse(SharedPref.getIsRecordOutgoingCallsOnly());

        // A second click on the chosen option turns it off and leaves all three off.
        incoming.performClick();
        assertFalse(incoming.isChecked());
        assertFalse(SharedPref.getIsRecordIncomingCallOnly());
        assertFalse(SharedPref.getIsRecordAllCalls());

        Spinner spinner = page.findViewById(R.id.spinnerDeleteRecordings);
        spinner.setSelection(2);
        // Runs the queued main-looper tasks so the spinner's selection callback fires before the
        // stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value equals the spinner position, so selecting position 2 stores 2.
        assertEquals(2, SharedPref.getDeleteRecording());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Only the most recent broadcast is checked, so any sent earlier do not affect the result.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(NewTaskReceiver.class.getName(),
                sent.get(sent.size() - 1).getComponent().getClassName());
    }
}
