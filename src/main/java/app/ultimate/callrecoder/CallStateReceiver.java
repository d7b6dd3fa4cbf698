/*
 * Reacts to phone state broadcasts by starting and stopping the call recording service. A ringing
 * state stores the incoming number and marks the call as Incoming in static fields, so the values
 * last until the later off-hook broadcast. Off-hook opens SharedPref and, if the settings allow
 * it, starts Service_RecorderMobileFiles with the stored number and type. Idle stops that service.
 * On each broadcast, if Service_Call reports that it is not running, a broadcast is also sent to
 * NewTaskReceiver.
 */
package app.ultimate.callrecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallStateReceiver extends BroadcastReceiver {
    private TelephonyManager tm = null;
    Context context;
    /**
     * Static and volatile so that one onReceive call can read what an earlier broadcast wrote.
     * They are not reset at idle, so an off-hook state with no ringing state before it reuses the
     * last values.
     */
    static volatile String callNumber = "";
    static volatile String phoneType = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The string extras carry the TelephonyManager state and, when ringing, the caller's
        // number.
        String state = intent.getStringExtra("state");
        String number = intent.getStringExtra("incoming_number");
        this.context = context;
        if(!Service_Call.isServiceRunning)
        {
            Intent intentService=new Intent(context,NewTaskReceiver.class);
            context.sendBroadcast(intentService);

        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // when receiving
            phoneType = "Incoming";
            callNumber = number;
            Log.e("   CallStateReceiver   ", phoneType + "    EXTRA_STATE_RINGING  " + callNumber);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            Log.e("   CallStateReceiver   ", "    EXTRA_STATE_IDLE  " + number);
            Log.d("CallRecorder", "CALL_STATE_IDLE, stoping recording");
            // Stopping on idle ends recording for every call type. stopService returns false when
            // the service was not running.
            Boolean stopped = context.stopService(new Intent(context, Service_RecorderMobileFiles.class));
            Log.i("CallRecorder", "stopService for RecordService returned " + stopped);

        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {

            try {
                // The database must be opened before the getIsRecord reads below, which log and
                // decide whether to record.
                SharedPref.openDataBase(context);
                Log.e("   CallStateReceiver   ", phoneType + "    EXTRA_STATE_OFFHOOK  " + callNumber);
                Log.e("   CallStateReceiver   ", "    getIsRecordOutgoingCallsOnly  "+SharedPref.getIsRecordOutgoingCallsOnly());
                 Log.e("   CallStateReceiver   ", "    getIsRecordOutgoingCallsOnly  "+SharedPref.getIsRecordOutgoingCallsOnly());
                Log.e("   CallStateReceiver   ", "    getIsRecordIncomingCallOnly  " + SharedPref.getIsRecordIncomingCallOnly());
                // The settings are checked in order: record all calls, then incoming only, then
                // outgoing only, and the first match starts the recorder. For example, after a
                // ringing broadcast with incoming-only set, phoneType is "Incoming", so the second
                // branch starts the recorder with that number.
                if (SharedPref.getIsRecordAllCalls()) {
                    Intent callIntent = new Intent(context, Service_RecorderMobileFiles.class);
                    callIntent.putExtra("number", callNumber);
                    callIntent.putExtra("call_type", phoneType);
                    context.startService(callIntent);

                } else if (SharedPref.getIsRecordIncomingCallOnly()&&phoneType.equalsIgnoreCase("Incoming")) {
                    Intent callIntent = new Intent(context, Service_RecorderMobileFiles.class);
                    callIntent.putExtra("number", callNumber);
                    callIntent.putExtra("call_type", phoneType);
                    context.startService(callIntent);
                } else if (SharedPref.getIsRecordOutgoingCallsOnly()&&phoneType.equalsIgnoreCase("Outgoing")) {

                    Intent callIntent = new Intent(context, Service_RecorderMobileFiles.class);
                    callIntent.putExtra("number", callNumber);
                    callIntent.putExtra("call_type", phoneType);
                    context.startService(callIntent);

                }

            } catch (Exception e) {
                // Any failure, including one from SharedPref, is printed, and no recording starts.
                e.printStackTrace();
            }
        }

    }
}
