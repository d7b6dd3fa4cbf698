/*
 * Fills the TabHost from the layout with one tab per list page, each launching its activity from
 * an explicit intent; RecordingsListTest looks the tabs up by the tags "recordings" and
 * "favourites", so those tags must stay.
 */
package app.ultimate.callrecoder;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Two tabs: every recording (CallLogsPage) and the favourites (CallRecordFavouritePage).
 */
public class ShowRecordingPage extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showrecording);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("recordings").setIndicator("Recordings")
				.setContent(new Intent(this, CallLogsPage.class)));
		tabHost.addTab(tabHost.newTabSpec("favourites").setIndicator("Favourites")
				.setContent(new Intent(this, CallRecordFavouritePage.class)));
	}
}
