/*
 * Shows only the recordings flagged as favourite and offers the same actions on each one as the
 * full call list. loadRecordingsFromProvider fills a CallRecorderAdapter from
 * RecorderDataBase.getAllFavoriteRecordings, and onResume runs it again whenever the screen comes
 * back. A row tap records its index in position and opens the action dialog, whose favourite
 * button is relabelled to remove the flag. Removing the flag or deleting a recording reloads the
 * list, so the entry drops out. Every action finds its recording through fAdapter.values at
 * position, so the index holds only for the list loaded most recently.
 */
package app.ultimate.callrecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Vector;

public class CallRecordFavouritePage extends Activity {
    private final String TAG = "FavoriteRecord";
    private ListView fileList = null;
    private CallRecorderAdapter fAdapter = null;
    /**
     * Row index chosen by the last tap. The dialog actions read fAdapter.values at this index.
     */
    private int position;

    /**
     * Uses the same loading loop as the full list but over favourite rows only. Zero rows give an
     * empty Vector and an empty list.
     */
    private void loadRecordingsFromProvider() {
        Vector<RecordModel> Entities = new Vector<RecordModel>();

        RecorderDataBase dba = new RecorderDataBase(getApplicationContext());
        Cursor mycursor = dba.getAllFavoriteRecordings();

        if (mycursor.moveToFirst()) {
            do {
                RecordModel entity = new RecordModel(mycursor);
                Entities.add(entity);
            } while (mycursor.moveToNext());
        }
        // The cursor is read to the end before it and the database are closed.
        mycursor.close();
        dba.close();

        // Assigning a new Vector and setting the adapter again redraws the list. Any position
        // taken from the old Vector may now refer to another row.
        fAdapter.values = Entities;
        fileList.setAdapter(fAdapter);
    }


    /**
     * Reuses the shared dialog layout. Only the favourite label differs from the full list,
     * because here that button clears the flag.
     */
    protected void showCallMenu() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialogwindow);
        LinearLayout Lplay = (LinearLayout) dialog.findViewById(R.id.linearLayoutPlay);
        LinearLayout Ldelete = (LinearLayout) dialog.findViewById(R.id.linearLayoutDelete);
        LinearLayout LShare = (LinearLayout) dialog.findViewById(R.id.linearLayoutShare);
        LinearLayout LCall = (LinearLayout) dialog.findViewById(R.id.linearLayoutCall);
        LinearLayout Lsms = (LinearLayout) dialog.findViewById(R.id.linearLayoutMessage);
        LinearLayout lfavorite = (LinearLayout) dialog.findViewById(R.id.linearLayoutFavorite);
        TextView textFavorite = (TextView) dialog.findViewById(R.id.textViewFavorite);
        textFavorite.setText("Mark as UnFavorite");
        Lplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playRecording();
                dialog.dismiss();
            }
        });
        Ldelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first because deleting reloads the list.
                dialog.dismiss();
                deleteRecording();
            }
        });
        LShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareRecording();
            }
        });
        LCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                makeCall();
            }
        });
        Lsms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                makeSms();
            }
        });
        lfavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marksAsImportant();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void addToContact() {
    }

    protected void makeCall() {
        // Calls the stored number directly, which needs the CALL_PHONE permission on Android.
        Intent intentCall = new Intent(Intent.ACTION_CALL);
        intentCall.setData(Uri.parse("tel:" + fAdapter.values.get(position).getContactNo_caller()));
        startActivity(intentCall);
    }

    protected void makeSms() {
        String phoneNumber = fAdapter.values.get(position).getContactNo_caller();
        // Opens a messaging app for the caller's number through an sms: URI.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
        startActivity(smsIntent);
    }

    /**
     * Clears the favourite flag for the tapped recording, sending its id to the database as a
     * string, and then reloads the list. Because the list holds only favourites, the row
     * disappears. For example, unflagging row 0 of 3 leaves 2 rows, and the former row 1 moves to
     * index 0.
     */
    protected void marksAsImportant() {
        RecorderDataBase recorderDataBase = new RecorderDataBase(
                getApplicationContext());
        recorderDataBase.updateFavoriteRecording(""
                        + fAdapter.values.get(position).getId_caller(), false
        );
        recorderDataBase.close();
        // The toast does not depend on any result from updateFavoriteRecording.
        Toast t=Toast.makeText(getApplicationContext(), "This recording is Successfully Remove From Favorite List",Toast.LENGTH_LONG);
        t.show();
        recorderDataBase.close();
        loadRecordingsFromProvider();
    }

    protected void shareRecording() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("file://" + fAdapter.values.get(position).getPath_caller()));

        startActivity(Intent.createChooser(share, "Share Tag"));
    }

    protected void showHistory() {
    }

    /**
     * Order matters: delete the row, read the path from the current list, reload, then delete the
     * file.
     */
    protected void deleteRecording() {
        RecorderDataBase recorderDataBase = new RecorderDataBase(
                getApplicationContext());
        recorderDataBase.deleteRecording(""
                + fAdapter.values.get(position).getId_caller());
        recorderDataBase.close();
        // The path is read before the reload, because afterwards position indexes the shorter
        // favourite list and could name a different recording or fall past its end.
        String filepath = fAdapter.values.get(position).getPath_caller();
        loadRecordingsFromProvider();
        File file = new File(filepath);
        // If the file is missing, delete returns false instead of throwing.
        file.delete();
    }

    void playRecording() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The data and the MIME type are set together so that an audio player can open the stored
        // path.
        intent.setDataAndType(
                Uri.parse("file://" + fAdapter.values.get(position).getPath_caller()), "audio/*");
        startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets both fields that loadRecordingsFromProvider uses, inside the activity_calllogs
        // layout that the full list also uses. Errors are printed and otherwise ignored.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_calllogs);
            fileList = (ListView) findViewById(R.id.play_file_list);
            fAdapter = new CallRecorderAdapter(getApplicationContext());
            fileList.setOnItemClickListener(new CallItemClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "CallLog onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG, "CallLog onRestart");
    }

    @Override
    public void onResume() {
        // Ads are switched to foreground mode and shown before the list is refreshed.
        Ad_Manager.getAdInstance(this).isBackground(false);
        Ad_Manager.getAdInstance(this).showAds(true);
        Ad_Manager.getAdInstance(this).showAdsNow();


        super.onResume();
        Log.i(TAG, "CallLog onResume about to load recording list again, does this work?");
        // Refreshing on resume brings in any favourites flagged from the full call list while this
        // screen was away.
        loadRecordingsFromProvider();
    }

    @Override
    protected void onPause() {
        // Ads are marked as in the background and hidden while the screen is paused.
        Ad_Manager.getAdInstance(this).isBackground(true);
        Ad_Manager.getAdInstance(this).showAds(false);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        Context mContext = getApplicationContext();
        Intent PlayIntent = new Intent(mContext,
                Service_MediaPlayer.class);
        // Stops the media player service when this screen is destroyed.
        mContext.stopService(PlayIntent);
        super.onDestroy();
    }

    private class CallItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                // The name is qualified so that the outer field is written rather than the
                // parameter of the same name. Any exception is discarded.
                CallRecordFavouritePage.this.position = position;
                showCallMenu();
            } catch (Exception e) {
            }
        }

    }

}
