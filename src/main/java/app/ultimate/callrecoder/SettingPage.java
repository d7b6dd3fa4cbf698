/*
 * Lets the user choose which calls to record and when old recordings are deleted, saving each
 * change to SharedPref right away. The three record checkboxes exclude one another: turning one on
 * turns the other two off. The spinner's position is the index Service_Call uses to look up the
 * retention days. On back, if the service is not running, a broadcast goes to NewTaskReceiver;
 * otherwise a changed retention choice resets the start time and sends code 130 so the service
 * sets its deletion alarm again.
 */
package app.ultimate.callrecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingPage extends Activity {

	
	/**
	 * The label order must match Service_Call's deleteRecordingArray, since only the position is
	 * saved: "Older than 1 months" maps to 30 days.
	 */
	String[] deleteRecordingArray = { "Never", "Older than 5 days",
			"Older than 10 days", "Older than 15 days", "Older than 1 months" };
	
	CheckBox allRecord,incomingRecord,outgoingRecord;
	Spinner deleteRecording;
	
	/**
	 * oldState is the retention position saved when the screen opens, and newState is the last
	 * position chosen. They are compared in onBackPressed.
	 */
	int oldState = 0 ,newState = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		super.onCreate(savedInstanceState);
		new Splash_Call_Activity().showSlider(this);
		allRecord = (CheckBox)findViewById(R.id.checkBoxRecordAllCalls);
		incomingRecord = (CheckBox)findViewById(R.id.checkBoxRecordIncoming);
		outgoingRecord = (CheckBox)findViewById(R.id.checkBoxRecordOutgoing);
		deleteRecording = (Spinner)findViewById(R.id.spinnerDeleteRecordings);
		

		
		deleteRecording.setAdapter(new DeleteRecordingAdapter(this , R.layout.activity_settingspinner, deleteRecordingArray));
		
		SharedPref.openDataBase(SettingPage.this);	
		allRecord.setChecked(SharedPref.getIsRecordAllCalls());	
		incomingRecord.setChecked(SharedPref.getIsRecordIncomingCallOnly());
		outgoingRecord.setChecked(SharedPref.getIsRecordOutgoingCallsOnly());		
		deleteRecording.setSelection(SharedPref.getDeleteRecording());
		oldState = SharedPref.getDeleteRecording();
		
		deleteRecording.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
	        	Log.e(" Delete Recording " , "position  " + position);
				
        		SharedPref.openDataBase(SettingPage.this);
        		// The position is saved as soon as it is chosen, not when the screen is left.
        		SharedPref.setDeleteRecording(position);	
				newState = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		allRecord.setOnClickListener(ClickCheckBox);
		incomingRecord.setOnClickListener(ClickCheckBox);
		outgoingRecord.setOnClickListener(ClickCheckBox);
		
		new Splash_Call_Activity().Adcounter(this);
	}

	public class DeleteRecordingAdapter extends ArrayAdapter<String> {

		public DeleteRecordingAdapter(Context ctx, int txtViewResourceId,
				String[] objects) {
			super(ctx, txtViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Used for both the closed spinner and its dropdown. A new row is inflated on every call,
		 * and convertView is not reused.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View spinnerRow = inflater.inflate(R.layout.activity_settingspinner,
					parent, false);

			TextView main_text = (TextView) spinnerRow
					.findViewById(R.id.spinnerText);
			main_text.setText(deleteRecordingArray[position]);					
			Log.e("" , "" + position);						
			return spinnerRow;
		}
	}	
    
    /**
     * Each case toggles based on the stored preference, not on the checkbox's own state. Turning
     * one option on clears the other two, so at most one of the three stays true. Example: tapping
     * Incoming while All is on sets All false, Incoming true and Outgoing false.
     */
    View.OnClickListener ClickCheckBox = new View.OnClickListener() {
		@Override
		public void onClick(View v) {    			
			switch (v.getId()) {
			case R.id.checkBoxRecordAllCalls:
				SharedPref.openDataBase(SettingPage.this);	
				if(SharedPref.getIsRecordAllCalls()){
					allRecord.setChecked(false);
					SharedPref.setIsRecordAllCalls(false);
				}else{
					allRecord.setChecked(true);	
					incomingRecord.setChecked(false);			
					outgoingRecord.setChecked(false);		
					SharedPref.setIsRecordAllCalls(true);
					SharedPref.setIsRecordIncomingCallOnly(false);	
					SharedPref.setIsRecordOutgoingCallsOnly(false);
				}	
				break;
			case R.id.checkBoxRecordIncoming:
				SharedPref.openDataBase(SettingPage.this);	
				if(SharedPref.getIsRecordIncomingCallOnly()){
					incomingRecord.setChecked(false);
					SharedPref.setIsRecordIncomingCallOnly(false);
				}else{
					allRecord.setChecked(false);	
					incomingRecord.setChecked(true);			
					outgoingRecord.setChecked(false);		
					SharedPref.setIsRecordAllCalls(false);
					SharedPref.setIsRecordIncomingCallOnly(true);	
					SharedPref.setIsRecordOutgoingCallsOnly(false);
				}		
				break;
			case R.id.checkBoxRecordOutgoing:
				SharedPref.openDataBase(SettingPage.this);	
				if(SharedPref.getIsRecordOutgoingCallsOnly()){
					outgoingRecord.setChecked(false);
					SharedPref.setIsRecordOutgoingCallsOnly(false);
				}else{
					allRecord.setChecked(false);	
					incomingRecord.setChecked(false);			
					outgoingRecord.setChecked(true);		
					SharedPref.setIsRecordAllCalls(false);
					SharedPref.setIsRecordIncomingCallOnly(false);	
					SharedPref.setIsRecordOutgoingCallsOnly(true);
				}						
				break;
			default:
				break;
			}		
		}
	}; 
	    
	 @Override
	  public void onBackPressed() {
	    super.onBackPressed();
	        
	    // When the service is not running, a broadcast is sent to NewTaskReceiver instead of the
	    // service.
	    if(!Service_Call.isServiceRunning ){
	            Intent intent = new Intent(this,NewTaskReceiver.class);
	            sendBroadcast(intent);              
	    }else{            
	            // The deletion alarm is set again only when the retention choice changed. The new
	            // start time makes the period count from now.
	            if(oldState != newState ){
	            	SharedPref.setStartTime(System.currentTimeMillis());   
	            	     Intent in = new Intent(Service_Call.MSG);
	                     in.putExtra("code", 130);
	                     // send broadcast
	                     sendBroadcast(in);	                  
	            }
	    }
	    
	    finish();	 

	}
	 
		@Override
		protected void onResume() {
			// Same ad handling as PrivacyActivity: foreground and ads on here, undone in onPause.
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
