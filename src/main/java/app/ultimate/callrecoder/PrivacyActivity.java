/*
 * Shows the bundled privacy policy page in a WebView and tells the shared ad manager to show ads
 * while the screen is in front and to stop when it leaves.
 */
package app.ultimate.callrecoder;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		WebView web = (WebView) findViewById(R.id.privacyweb);
		web.loadUrl("file:///android_asset/privacypolicy.html");
	}

	@Override
	protected void onResume() {
		// The three calls mark the screen as foreground, allow ads and request one now; onPause
		// below undoes the first two in the same order.
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		super.onPause();
	}

}
