package app.ultimate.callrecoder;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not part of this app. It keeps one instance and its
 * calls show no ads and start nothing.
 */
public class Ad_Manager {

	private static Ad_Manager instance;

	public static synchronized Ad_Manager getAdInstance(Context context) {
		if (instance == null) {
			instance = new Ad_Manager();
		}
		return instance;
	}

	public void isBackground(boolean background) {
	}

	public void showAds(boolean show) {
	}

	public void showAdsNow() {
	}

	public void start_Ads() {
	}

	public void loadSelfIntertital(boolean show) {
	}

	public void stopAdsNow() {
	}
}
