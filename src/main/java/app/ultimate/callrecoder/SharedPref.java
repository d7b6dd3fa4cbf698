/*
 * Keeps the call recorder's settings in one private preferences file, read and written through
 * static getters and setters that share one SharedPreferences and one Editor. openDataBase must
 * run before any other method; until then both fields are null and every accessor throws
 * NullPointerException. Each setter commits at once, so later reads see the new value.
 */
package app.ultimate.callrecoder;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

	private static SharedPreferences myPrefs;
	/**
	 * One editor is reused by every setter, each putting a single key and committing it.
	 */
	private static SharedPreferences.Editor prefsEditor;

	public static void openDataBase(Context context) {
		try {
			// The application context keeps the static field from holding an activity.
			myPrefs = context.getApplicationContext().getSharedPreferences(
					"Call_Record_Settings", Context.MODE_PRIVATE);
			prefsEditor = myPrefs.edit();
		} catch (Exception e) {
			// A failure is only printed, so the fields keep their earlier values, which are null
			// on a first call.
			e.printStackTrace();
		}
	}

	/**
	 * Returns true until a value has been stored, so recording starts out enabled.
	 */
	public static boolean getIsStartRecording() {
		boolean value = myPrefs
				.getBoolean("KEY_Record_Start_Recording", true);
		return value;
	}

	public static void setIsStartRecording(boolean value) {
		prefsEditor.putBoolean("KEY_Record_Start_Recording", value);
		// commit writes synchronously on the calling thread; its success result is ignored.
		prefsEditor.commit();

	}

	public static boolean getIsRecordAllCalls() {
		boolean value = myPrefs.getBoolean("KEY_Record_All_Calls", true);
		return value;
	}

	public static void setIsRecordAllCalls(boolean value) {
		prefsEditor.putBoolean("KEY_Record_All_Calls", value);
		prefsEditor.commit();
	}

	public static boolean getIsRecordIncomingCallOnly() {
		boolean value = myPrefs.getBoolean("KEY_Record_Incoming_Call_Only",
				false);
		return value;
	}

	public static void setIsRecordIncomingCallOnly(boolean value) {
		prefsEditor.putBoolean("KEY_Record_Incoming_Call_Only", value);
		prefsEditor.commit();
	}

	public static boolean getIsRecordOutgoingCallsOnly() {
		boolean value = myPrefs.getBoolean(
				"KEY_Record_Outgoing_Calls_Only", false);
		return value;
	}

	public static void setIsRecordOutgoingCallsOnly(boolean value) {
		prefsEditor.putBoolean("KEY_Record_Outgoing_Calls_Only", value);
		prefsEditor.commit();
	}
	
	
	public static boolean getIsEnableNotificationAfterRecording() {
		boolean value = myPrefs.getBoolean(
				"KEY_Notification_After_Recording", false);
		return value;
	}

	public static void setIsEnableNotificationAfterRecording(boolean value) {
		prefsEditor.putBoolean("KEY_Notification_After_Recording", value);
		prefsEditor.commit();
	}
	
	public static int getDeleteRecording() {
		// Yields 0 when nothing has been stored.
		int value = myPrefs.getInt("KEY_Delete_Recording" , 0);
		return value;
	}

	public static void setDeleteRecording(int value) {
		prefsEditor.putInt("KEY_Delete_Recording", value);
		prefsEditor.commit();
	}
	
	public static long getStartingTime() {
		long value = myPrefs.getLong("KEY_Starting_Time" , 0);
		return value;
	}

	/**
	 * Writes the same key that getStartingTime reads, despite the different method name.
	 */
	public static void setStartTime(long value) {
		prefsEditor.putLong("KEY_Starting_Time", value);
		prefsEditor.commit();
	}
}
