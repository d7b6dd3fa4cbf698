/*
 * Runs in the background to schedule the deletion of old recordings. Each start registers a
 * receiver for the MSG action and then broadcasts code 130 to itself; the receiver hands each code
 * to a new CodeHandler thread. For code 130 the thread reads the saved retention choice and either
 * cancels the alarm aimed at FindingRecordReceiver or sets it to fire when the retention period
 * ends. The static isServiceRunning flag tells SettingPage whether to send code 130 itself, and
 * the service starts itself again when it is destroyed or low on memory.
 */
package app.ultimate.callrecoder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class Service_Call extends Service {

	/**
	 * Indexed by the retention position saved from SettingPage's spinner. Each value is a number
	 * of days, with index 0 meaning no deletion.
	 */
	String[] deleteRecordingArray = { "0", "5", "10", "15", "30" };

	public static final String MSG = "com.ganeshsoft.smsreader.timeChecker";
	/**
	 * Volatile so that a change made on one thread is seen on others.
	 */
	public static volatile boolean isServiceRunning = false;

	@Override
	public void onCreate() {
		super.onCreate();	
		Log.e("onCreate  ", "BacgroundService ");
		Log.e("onCreate  ", "BacgroundService ");
		Log.e("onCreate  ", "BacgroundService ");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
		
		 isServiceRunning = true;
		
		 IntentFilter listenerFilter = new IntentFilter(MSG);
		 // The receiver is registered before the broadcast below is sent, so the broadcast that
		 // service start sends out reaches it.
		 registerReceiver( listenerUpdater, listenerFilter );
		 
	        try {
	        	Log.e("onCreate  ", "BacgroundService ");
	        	Log.e("onCreate  ", "BacgroundService ");
	        	Log.e("onCreate  ", "BacgroundService ");
	            // create intent and put data to be send.
	            Intent in = new Intent(MSG);
	            // Code 130 is the only code CodeHandler acts on.
	            in.putExtra("code", 130);
	            // send broadcast
	            sendBroadcast(in);					
			} catch (Exception e) {
			e.printStackTrace();
			}		
		 
	}
	
	/**
     * Intent receiver. will called once intent send by sendBroadcast
     */
    BroadcastReceiver listenerUpdater = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MSG)) {
                // A missing code extra gives -1, and that broadcast is then ignored.
                int code = intent.getIntExtra("code", -1);          

            	Log.e("listenerUpdater  " , "listenerUpdater  " + code);     
            	 Log.e("listenerUpdater  " , "listenerUpdater  " + code); 
                
                if (code != -1) {
                	// onReceive runs on the main thread, so the preference reads and alarm
                	// scheduling are moved to a separate thread.
                	new CodeHandler(code , context).start();
                }
            }
        }        
    };
    
    private class CodeHandler extends Thread {

        int code;
        Context con ;

        CodeHandler(int code , Context con ) {
            this.code = code;
            this.con = con;
        }

        @Override
        public void run() {
       
            switch (code) {
                case 130:                   
                			 try {
                				 SharedPref.openDataBase(con);
                				 
                				 // Position 0 means never delete, so any pending alarm is
                				 // cancelled.
                				 if(SharedPref.getDeleteRecording() == 0){
                					 startTimeRestriction(true , 0);                     					
                				 }else{
                	            	 // Example: position 2 gives "10", so 10 days = 864,000,000
                	            	 // ms.
                	            	 long retentionDays = Long.parseLong(deleteRecordingArray[SharedPref.getDeleteRecording()]);             	            	 
                	            	             	            	  
                	            	 long time = retentionDays * 24 * 60 * 60 * 1000;
                	        	 
                	        	 // Time passed since the start time that SettingPage saves when
                	        	 // the retention choice changes.
                	        	 long diff = System.currentTimeMillis() - SharedPref.getStartingTime();
                					 
                	        		// Example: 10 days minus 3 days passed leaves 604,800,000 ms,
                	        		// about 7 days. After the full period has passed, this is zero
                	        		// or negative.
                	        		time = time - diff;
                	                     	             	        	
                	         	            // This breakdown into days, hours, minutes and seconds
                	         	            // is only printed and does not affect the alarm.
                	         	            long sec = (time / 1000) % 60;
                	        		long min = (time / (1000 * 60)) % 60;
                	        		long hours = (time / (1000 * 60 * 60)) % 24;
                	        		long days = (time / (1000 * 60 * 60 * 24));
                	         	                	        	        	        	        	        	
                	        		      System.out.print(days + " days  days " + "\n ");
                	        		      System.out.print(hours + " hours days " + "\n  ");
                	        		      System.out.print(min+ " minutes days " + "\n  ");
                	        		      System.out.print(sec + " seconds days " + "\n ");                     		                    		
                	        		
                	        	 	startTimeRestriction(false , time);                     	            	
                	             }          	
                			 } catch (Exception e) {
                				 e.printStackTrace();
                			 }
                			 
                			 break;
                default:
                    break;                    
            }
        }
    }
	

    
    /**
     * Both branches build the same PendingIntent (same receiver class, request code 0). A cancel
     * therefore removes the alarm set earlier, and a new set replaces it.
     */
    private void startTimeRestriction(Boolean isCancel , long interval) {
    	
    	Log.e(" startTimeRestriction "  , " startTimeRestriction " + interval);
    	  
    	  
    	Intent intent = new Intent(this,FindingRecordReceiver.class);
    	

    	  // Cancelling this PendingIntent stops the pending broadcast from being delivered.
    	  PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
    	    0);
    	    
    	  
    	  	if(isCancel){
    	  		 sender.cancel();	    	  		
    	  	}else{    	  		
   	  	  AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
   	  	 
   	     // The alarm is set for interval from now, the time left of the retention period.
   	     am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ interval , sender);
   	  	  
   	  	 Log.e(" End startTimeRestriction "  , " End startTimeRestriction " + interval);
    	  } 	  	  
    }       
    
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is only started.
		return null;
	}
	
	@Override
	public void onLowMemory() {
		System.gc();
		isServiceRunning  = false;
		// The flag is cleared and then a new start is requested, so the service starts again and
		// goes back through onStart.
		startService(new Intent(Service_Call.this , Service_Call.class));
	}

	@Override
	public void onDestroy() {
		// Matches the registration made in onStart.
		unregisterReceiver(listenerUpdater);
		System.gc();
		isServiceRunning  = false;
		startService(new Intent(Service_Call.this , Service_Call.class));
	}

}
