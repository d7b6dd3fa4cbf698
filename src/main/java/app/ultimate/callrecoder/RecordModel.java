/*
 * Holds one row of the recordings table as plain fields with getters and setters. It is filled
 * from a database cursor by its constructor.
 */
package app.ultimate.callrecoder;

import android.database.Cursor;

public class RecordModel {

	private int id_caller;
	/**
	 * These fields and duration_call and callType below are package-private, so classes in this
	 * package can read them directly as well as through the getters.
	 */
	String name_caller, date_call, contactNo_caller, contactUri_caller;

	public int getId_caller() {
		return id_caller;
	}

	public void setId_caller(int id_caller) {
		this.id_caller = id_caller;
	}

	public String getName_caller() {
		return name_caller;
	}

	public void setName_caller(String name_caller) {
		this.name_caller = name_caller;
	}

	public String getDate_call() {
		return date_call;
	}

	public void setDate_call(String date_call) {
		this.date_call = date_call;
	}

	public String getDuration_call() {
		return duration_call;
	}

	public void setDuration_call(String duration_call) {
		this.duration_call = duration_call;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getContactNo_caller() {
		return contactNo_caller;
	}

	public void setContactNo_caller(String contactNo_caller) {
		this.contactNo_caller = contactNo_caller;
	}

	public String getContactUri_caller() {
		return contactUri_caller;
	}

	public void setContactUri_caller(String contactUri_caller) {
		this.contactUri_caller = contactUri_caller;
	}

	/**
	 * Declared after the accessors that use them, which Java allows because field order inside a
	 * class does not matter for methods.
	 */
	String duration_call, callType;

	private String path_caller;

	public String getPath_caller() {
		return path_caller;
	}

	public void setPath_caller(String path_caller) {
		this.path_caller = path_caller;
	}

	/**
	 * Reads columns by position, so the cursor must already be on a row and return every column in
	 * table order, _id first.
	 */
	public RecordModel(Cursor cursor) {
		// The important_file column (index 8) is not copied into the model, so whether a row is a
		// favourite has to be read from the database separately.
		id_caller = cursor.getInt(0);
		name_caller = cursor.getString(RecorderDataBase.COLUMN_CONTACT_NAME);
		date_call = cursor.getString(RecorderDataBase.COLUMN_DATE);
		contactNo_caller = cursor.getString(RecorderDataBase.COLUMN_CONTACT_NUMBER);
		contactUri_caller = cursor.getString(RecorderDataBase.COLUMN_CONTACT_URI);
		callType = cursor.getString(RecorderDataBase.COLUMN_CALL_TYPE);
		duration_call = cursor.getString(RecorderDataBase.COLUMN_DURATION);
		// Every column index comes from RecorderDataBase, so any change to the table's column
		// order must be made there for this constructor to stay correct.
		path_caller = cursor.getString(RecorderDataBase.COLUMN_FILE_PATH);
	}

}
