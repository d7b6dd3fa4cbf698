package app.ultimate.callrecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher. Shows the splash screen for SPLASH_TIME ms, then opens HomePage and finishes.
 */
public class Splash_Call_Activity extends Activity {

	/** User-Agent header that ConnectionHandler sends with every request. */
	public static String AD_USERAGENT = "Mozilla/5.0 (Linux; Android) CallRecorder/1.0";

	private static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(Splash_Call_Activity.this, HomePage.class));
				finish();
			}
		}, SPLASH_TIME);
	}

	// showSlider and Adcounter belong to the ad service, which is not part of this app: they do
	// nothing here.
	public void showSlider(Activity activity) {
	}

	public void Adcounter(Activity activity) {
	}
}
