/*
 * Starts Service_Call whenever it receives any broadcast; any exception while starting it is
 * caught and ignored.
 */
package app.ultimate.callrecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NewTaskReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
				Intent mServiceIntent = new Intent(context, Service_Call.class);
				mServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(mServiceIntent);
		}catch(Exception e){}
	}
}
