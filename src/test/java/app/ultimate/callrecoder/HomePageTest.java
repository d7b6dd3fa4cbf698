/*
 * Exercises HomePage as a user would: the one-time privacy consent dialog, the recording on/off
 * toggle kept in SharedPref, the buttons that open other pages or share the app, and the exit
 * dialog. Each test builds a fresh activity through its full lifecycle. The consent flag lives in
 * the "privacypolicy" preferences, so tests that are not about consent write it first to keep the
 * dialog away.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ToggleButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private HomePage startHome() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * commit writes synchronously, so the flag is in place before HomePage is created.
     */
    private void acceptPrivacy() {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacypolicy", 0).edit()
                .putBoolean("accepted", true).commit();
    }

    /**
     * Returns the intent the click asked the activity to start, or null if it started none.
     */
    private Intent clickAndGetStarted(HomePage home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void privacyConsentIsAskedOnceAndBackOpensExitDialog() {
        startHome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("file:///android_asset/privacypolicy.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacyweb)).getLastLoadedUrl());

        // Back on the consent dialog opens the exit dialog on top but leaves consent pending, so
        // the privacy dialog is still showing.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel));
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.privacyaccept).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("privacypolicy", 0)
                .getBoolean("accepted", false));

        // Once consent is stored, a second HomePage must show no new dialog, so the count of shown
        // dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        startHome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recordingToggleStoresTheChoice() {
        acceptPrivacy();
        HomePage home = startHome();
        ToggleButton toggle = home.findViewById(R.id.startStopRec);
        // Recording starts switched on; a click turns it off in SharedPref, and a newly created
        // HomePage reads that back as unchecked.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(SharedPref.getIsStartRecording());
        assertFalse(((ToggleButton) startHome().findViewById(R.id.startStopRec)).isChecked());
        toggle.performClick();
        assertTrue(SharedPref.getIsStartRecording());
    }

    @Test
    public void buttonsOpenTheirPages() {
        acceptPrivacy();
        HomePage home = startHome();

        Intent help = clickAndGetStarted(home, R.id.helpButton);
        assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
        // Building HelpPage from the intent checks that it starts without error.
        Robolectric.buildActivity(HelpPage.class, help).setup();

        Intent privacy = clickAndGetStarted(home, R.id.privacyButton);
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("file:///android_asset/privacypolicy.html",
                shadowOf((WebView) page.findViewById(R.id.privacyweb)).getLastLoadedUrl());

        assertEquals(SettingPage.class.getName(),
                clickAndGetStarted(home, R.id.settingButton).getComponent().getClassName());
        assertEquals(ShowRecordingPage.class.getName(),
                clickAndGetStarted(home, R.id.showRecordingButton).getComponent().getClassName());

        // Share wraps a SEND intent in a chooser; its text must carry the address of the app's
        // store page.
        Intent chooser = clickAndGetStarted(home, R.id.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=app.ultimate.callrecoder"));
    }

    @Test
    public void exitDialogStaysRatesAndExits() {
        acceptPrivacy();
        HomePage home = startHome();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();

        // Despite its id, the exit button only dismisses the dialog and keeps HomePage open, while
        // exit_cancel finishes it; rateus opens the app's store page in a VIEW intent.
        exit.findViewById(R.id.exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        exit.findViewById(R.id.rateus).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.ultimate.callrecoder",
                rate.getDataString());

        exit.findViewById(R.id.exit_cancel).performClick();
        assertTrue(home.isFinishing());
        // Finishing must not start any other activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
