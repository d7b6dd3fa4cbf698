/*
 * Captures microphone audio into a 3GP file in the app's external files directory and keeps one
 * RecorderDataBase row for it. onStartCommand checks the recording switch in SharedPref, starts
 * MediaRecorder, looks the number up in the contacts provider and inserts the row. onDestroy stops
 * and releases the recorder and writes the elapsed time into that row. The recorder, row id and
 * start time are the state these two callbacks share, so a start that failed or was skipped leaves
 * onDestroy nothing to do.
 */
package app.ultimate.callrecoder;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.File;

/**
 * Records one call. CallStateReceiver starts it on OFFHOOK with the extras "number" and
 * "call_type" and stops it on IDLE. The row is stored when recording starts, and the call's length
 * in milliseconds when the service is destroyed.
 */
public class Service_RecorderMobileFiles extends Service {
	private static final String TAG = "CallRecorder";

	/**
	 * Non-null only from a successful start until onDestroy; it also marks a recording in progress
	 * for the check at the top of onStartCommand.
	 */
	private MediaRecorder recorder = null;
	/**
	 * Stays -1 until the insert returns, so onDestroy updates no row when none was stored.
	 */
	private long rowId = -1;
	/**
	 * One reading of the clock serves the file name, the date column and the duration, so all
	 * three agree.
	 */
	private long startTime;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second OFFHOOK during the same call keeps the recording that runs.
		if (recorder != null) return START_NOT_STICKY;
		SharedPref.openDataBase(this);
		// HomePage's toggle: when recording is off, nothing is recorded.
		if (!SharedPref.getIsStartRecording()) {
			stopSelf();
			return START_NOT_STICKY;
		}

		String number = intent.getStringExtra("number");
		String callType = intent.getStringExtra("call_type");
		startTime = System.currentTimeMillis();
		File file = new File(getExternalFilesDir(null), number + "_" + startTime + ".3gp");

		// MediaRecorder accepts these calls only in this order: source, format, encoder, output
		// file, prepare, start; out of order they throw.
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.e(TAG, "The recorder could not start", e);
			// Releasing and nulling the recorder lets onDestroy skip it, and the file is deleted;
			// the row is never inserted, since that happens only after a successful start.
			recorder.release();
			recorder = null;
			file.delete();
			stopSelf();
			return START_NOT_STICKY;
		}

		ContentValues values = new ContentValues();
		values.put(RecorderDataBase.KEY_DATE, CallRecorderAdapter.getDate(startTime) + " "
				+ CallRecorderAdapter.getTime(startTime));
		String[] contact = findContact(number);
		values.put(RecorderDataBase.KEY_CONTACT_NAME, contact[0]);
		values.put(RecorderDataBase.KEY_CONTACT_URI, contact[1]);
		values.put(RecorderDataBase.KEY_CONTACT_NUMBER, number);
		values.put(RecorderDataBase.KEY_FILE_PATH, file.getAbsolutePath());
		values.put(RecorderDataBase.KEY_CALL_TYPE, callType);
		values.put(RecorderDataBase.KEY_DURATION, "0");
		values.put(RecorderDataBase.KEY_IMPORTANT_FILE, 0);
		RecorderDataBase dataBase = new RecorderDataBase(getApplicationContext());
		rowId = dataBase.insert(values);
		dataBase.close();
		return START_NOT_STICKY;
	}

	/**
	 * The contact's name and uri for this number, or nulls when it is not a contact.
	 */
	private String[] findContact(String number) {
		String[] contact = new String[2];
		if (number == null || number.length() == 0) return contact;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, new String[] {
					ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Indexes follow the projection: 0 is _ID and 1 is DISPLAY_NAME; an id of 7 gives
				// the contacts uri with 7 appended.
				contact[0] = cursor.getString(1);
				contact[1] = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
						cursor.getString(0)).toString();
			}
		} catch (Exception e) {
			Log.e(TAG, "Contact lookup failed", e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return contact;
	}

	@Override
	public void onDestroy() {
		if (recorder != null) {
			try {
				// stop throws a RuntimeException when no audio was captured; catching it lets
				// release run anyway.
				recorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "The recorder stopped with no data", e);
			}
			recorder.release();
			recorder = null;
			// Stores the elapsed milliseconds as text; a call of 3725000 ms, for example, is shown
			// by the list as 01:02:05.
			if (rowId != -1) {
				new RecorderDataBase(getApplicationContext()).updateCallDuration("" + rowId,
						"" + (System.currentTimeMillis() - startTime));
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
