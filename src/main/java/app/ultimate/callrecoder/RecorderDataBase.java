/*
 * Wraps the SQLite database that stores one row per recorded call. A writable connection is opened
 * as soon as an instance is built, and every query, insert, delete and update goes through it. The
 * two update methods close that connection when they finish, so a caller needs a new instance for
 * any later work.
 */
package app.ultimate.callrecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RecorderDataBase {
	public static final int DATABASE_VERSION = 1;
	public static final String KEY_ID = "_id";
	public static final String KEY_DATE = "date";
	public static final String KEY_CONTACT_NAME = "contact_name";
	public static final String KEY_CONTACT_URI = "contact_uri";
	public static final String KEY_CONTACT_NUMBER = "contact_number";
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_CALL_TYPE = "call_type";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_IMPORTANT_FILE = "important_file";
	public static final String TAG = "RecordingProvider";
	public static final String DATABASE_NAME = "callrecorder";
	public static final String RECORDINGS_TABLE = "recordings";

	/**
	 * Column order here sets the positions 0 to 8: _id, date, contact_name, contact_uri,
	 * contact_number, file_path, call_type, duration, important_file. The COLUMN_ constants below
	 * depend on this order.
	 */
	public static final String DATABASE_CREATE = "create table if not exists "
			+ RECORDINGS_TABLE + " (" + KEY_ID
			+ " integer primary key autoincrement, " + KEY_DATE + " TEXT, "
			+ KEY_CONTACT_NAME + " TEXT, " + KEY_CONTACT_URI + " TEXT, "
			+ KEY_CONTACT_NUMBER + " TEXT, " + KEY_FILE_PATH + " TEXT, "
			+ KEY_CALL_TYPE + " TEXT, " + KEY_DURATION + " INTEGER ," + KEY_IMPORTANT_FILE  +  " INTEGER);";

	// Column indexes
	public static final int COLUMN_DATE = 1;
	public static final int COLUMN_CONTACT_NAME = 2;
	public static final int COLUMN_CONTACT_URI = 3;
	public static final int COLUMN_CONTACT_NUMBER = 4;
	public static final int COLUMN_FILE_PATH = 5;
	public static final int COLUMN_CALL_TYPE = 6;
	public static final int COLUMN_DURATION = 7;

	/*
	 * Class variable, for class connection to database being opened:
	 */
	private SQLiteDatabase obj_db;

	// --------------------------------------------------------------------------
	/*
	 * Class variable, RecorderDataBaseHelper object that opens the database:
	 */
	private RecorderDataBaseHelper obj_DB_Helper;

	// --------------------------------------------------------------------------
	public RecorderDataBase(Context context) {
		obj_DB_Helper = new RecorderDataBaseHelper(context, DATABASE_NAME,
				null, DATABASE_VERSION);

		// Opening happens in the constructor, so building an instance can throw if the database
		// cannot be opened or created.
		obj_db = obj_DB_Helper.getWritableDatabase();

	}

	/**
	 * Returns every column of every row in no set order; the caller owns the cursor and must close
	 * it.
	 */
	public Cursor getAllRecordings() {
		Cursor c = obj_db.query(RECORDINGS_TABLE, null, null, null, null, null,
				null);
		return c;
	}
	
	public Cursor getAllFavoriteRecordings() {
		// Rows inserted without important_file hold NULL there, so they do not match this filter
		// and count as not favourite.
		Cursor c = obj_db.query(RECORDINGS_TABLE, null, "important_file = 1", null, null, null,
				null);
		return c;
	}	

	public long insert(ContentValues _initialValues) {
		return obj_db.insert(RECORDINGS_TABLE, null, _initialValues);
	}

	public int deleteRecording(String id) {
		// Returns the number of rows removed, which is 0 when no row has that id.
		int count = obj_db.delete(RECORDINGS_TABLE, KEY_ID + "=?", new String[] { id });
		return count;
	}
	
	   /**
	    * Returns true only if a row with this id exists and is marked as a favourite. Any
	    * exception is caught and gives false, and the cursor is always closed in finally.
	    */
	   public boolean isRowPresent(String id) {
	        boolean isPresent = false;

	        Cursor c = null;
	        try {

	            String condition = KEY_IMPORTANT_FILE + "=1";

	            c = obj_db.query(RECORDINGS_TABLE, new String[] {KEY_ID ,KEY_IMPORTANT_FILE}, KEY_ID + "=? and " +   condition, new String[] { id }, null, null, null);

	            if (c != null) {
	                if (c.getCount() > 0) {
	                    if (c.moveToFirst()) {
	                        isPresent = true;
	                    }
	                }
	            }

	        } catch (Exception e) {
	        } finally {
	            if (c != null) {
	                c.close();
	            }

	        }
	        return isPresent;
	    }

	   
	   
       /**
        * Stores 1 for a favourite and 0 otherwise, then closes the connection. The result is
        * always false whether or not a row was updated.
        */
       public boolean updateFavoriteRecording(String id , boolean isFavorite) {
              
               ContentValues conValues = new ContentValues();
         		
               if(isFavorite){
			 conValues.put(KEY_IMPORTANT_FILE, 1);
               }else{
		 conValues.put(KEY_IMPORTANT_FILE, 0);  
               }
	       obj_db.update(RECORDINGS_TABLE, conValues, KEY_ID + " = ?", new String[] { id });
	       close();
	       return false;
	   }
       
       
       /**
        * Writes the duration text into the INTEGER column, where SQLite stores numeric text as a
        * number. It closes the connection afterwards and always returns false.
        */
       public boolean updateCallDuration(String id , String duration) {
              
               ContentValues conValues = new ContentValues();
         		
			 conValues.put(KEY_DURATION, duration);
	         
            obj_db.update(RECORDINGS_TABLE, conValues, KEY_ID + " = ?", new String[] { id });
	    	close();
	        return false;
	    }        
	   

	public void close() {
		obj_db.close();
	}

}
