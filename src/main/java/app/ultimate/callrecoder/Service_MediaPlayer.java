package app.ultimate.callrecoder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Playback service that the list pages stop when they close.
 */
public class Service_MediaPlayer extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
