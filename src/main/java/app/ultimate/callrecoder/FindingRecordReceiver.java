/*
 * Deletes call recordings older than a user-chosen number of days whenever this receiver gets a
 * broadcast. onReceive only starts a RecordTraverser thread. Its run method opens SharedPref,
 * reads the chosen index, stores a start time and broadcasts a timeChecker intent, then loads
 * every recording from RecorderDataBase. It collects those at or past the age limit, and for each
 * one removes its database row and then its file.
 */
package app.ultimate.callrecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class FindingRecordReceiver extends BroadcastReceiver {

	/**
	 * Day limits, picked by the index from SharedPref.getDeleteRecording(). An index outside 0–4
	 * throws in run and is caught, so nothing is deleted. A limit of 0 matches any recording dated
	 * a full day or more in the past, and also any dated up to one day in the future, because the
	 * day count truncates toward zero.
	 */
	String[] deleteRecordingArray = { "0", "5", "10", "15", "30" };

	@Override
	public void onReceive(Context context, Intent intent) {
		// The scan and deletions run on this thread instead of inside onReceive.
		RecordTraverser recordTravers = new RecordTraverser(context);
		recordTravers.start();
	}
	

	
	public class RecordTraverser extends Thread{
		Context context;
		RecordTraverser(Context con){
			context=con;
		}
		
		public void run(){
			
		
			
			try {
				
				SharedPref.openDataBase(context);
				
				int pos = SharedPref.getDeleteRecording();
				
				// The start time and timeChecker broadcast happen before the index is used at 177,
				// so they still happen when the index is out of range.
				SharedPref.setStartTime(System.currentTimeMillis());
				
				Intent timeChecker = new Intent("com.ganeshsoft.smsreader.timeChecker");
				timeChecker.putExtra("code", 130);
				context.sendBroadcast(timeChecker);
				
				final int value = Integer.parseInt(deleteRecordingArray[pos]);
				
				Vector<RecordModel> entities  				= loadRecordingsFromProvider(context);
				final Vector<RecordModel> deleteEntry 	= new Vector<RecordModel>();
								
				if (entities.size() != 0) {
					for (int i = 0; i < entities.size(); i++) {

						try {
							// The format is created inside the per-recording try, so a date that
							// fails to parse skips only that recording.
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							
							
							RecordModel recording = entities.get(i);
							
							
							String tempDateTime = recording.getDate_call();
							Date callDate = format.parse(tempDateTime);
							
							long c_milis = System.currentTimeMillis();
							long diff = c_milis - callDate.getTime();
							
							// Whole days, truncated, so 36 hours gives 1. With value 5 a recording
							// is deleted once it is 5 full days old.
							long diffDays = diff / (24 * 60 * 60 * 1000);
							
							if (diffDays >= value) {
								deleteEntry.add(recording);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// Matches are collected first and deleted afterwards, so the loaded list is
					// not changed while it is being scanned.
					if (deleteEntry.size() != 0) {

						for (int j = 0; j < deleteEntry.size(); j++) {
							// A new adapter is opened and closed for each deleted entry.
							RecorderDataBase adapter = new RecorderDataBase(
									context);

							
							RecordModel recording = deleteEntry.get(j);
							adapter.deleteRecording(""+ recording.getId_caller());
							adapter.close();
							
							String filePath = recording.getPath_caller();
							File file = new File(filePath);
							// File.delete returns false instead of throwing when the file is
							// missing, and the database row is already gone by this point.
							file.delete();

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	
		}


		
		

		// Load all recordings "From Database"
		private Vector<RecordModel> loadRecordingsFromProvider(Context context) {
			// An empty cursor makes moveToFirst return false, so the result is an empty vector.
			Vector<RecordModel> entities = new Vector<RecordModel>();
			RecorderDataBase adapter = new RecorderDataBase(context);
			
			Cursor cursor = adapter.getAllRecordings();

			if (cursor.moveToFirst()) {
				do {
					RecordModel entity = new RecordModel(cursor);
					entities.add(entity);
				} while (cursor.moveToNext());
			}

			cursor.close();
			adapter.close();
			return entities;
		}

	}
}
