/*
 * Shows the help layout with the shared slider and ad counter, and switches ads on while the
 * screen is resumed and off when it is paused.
 */
package app.ultimate.callrecoder;

import android.app.Activity;
import android.os.Bundle;

public class HelpPage extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_help);
		new Splash_Call_Activity().showSlider(this);
		
		super.onCreate(savedInstanceState);
		
		new Splash_Call_Activity().Adcounter(this);
	}
	
	@Override
	protected void onResume() {
		
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		// Ads are flagged as background and hidden before the activity pauses, reversing what
		// onResume set.
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		
		
		super.onPause();
	}
}
