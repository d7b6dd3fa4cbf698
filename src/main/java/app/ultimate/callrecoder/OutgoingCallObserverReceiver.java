/*
 * On an outgoing-call broadcast, stores the dialled number and the "Outgoing" type in
 * CallStateReceiver's static fields. If Service_Call reports that it is not running, it broadcasts
 * to NewTaskReceiver, which starts the service.
 */
package app.ultimate.callrecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OutgoingCallObserverReceiver extends BroadcastReceiver {
	private boolean flag = false;
	Context context;
	long remaining=0;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		// The extra may be null, and it is stored as is.
		String mOutgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		CallStateReceiver.phoneType="Outgoing";
		CallStateReceiver.callNumber=mOutgoingNumber;
		if(! Service_Call.isServiceRunning){
			Intent intentService = new Intent(context,
					NewTaskReceiver.class);
			context.sendBroadcast(intentService);
		}
		
		Log.e("OutgoingCallObserver ", CallStateReceiver.phoneType + "   OutgoingCallObserver  "+CallStateReceiver.callNumber);
	}
	
	
}
