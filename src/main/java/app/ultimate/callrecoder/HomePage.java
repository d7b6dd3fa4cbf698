/*
 * Main screen: a toggle that stores whether recording is on, buttons that open the help, settings,
 * recordings and privacy screens or share the store link, and a custom exit dialog on Back. Until
 * the privacy policy is accepted, a dialog that cannot be cancelled blocks the screen and ads are
 * not started; once acceptance is stored, onCreate starts ads directly. Ads are shown while the
 * screen is resumed, hidden on pause and stopped on destroy. Acceptance is kept in the
 * "privacypolicy" preferences under "accepted".
 */
package app.ultimate.callrecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class HomePage extends Activity {

	private Button btn_help;
	private Button btn_setting;
	private Button btn_showRecording;
	private Button btn_share;
	private Button btn_privacy;

	
	ToggleButton startStopRecording;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		new Splash_Call_Activity().showSlider(this);
		
		// SharedPref must be open before getIsStartRecording is read below.
		SharedPref.openDataBase(this);
		
		startStopRecording = (ToggleButton) this.findViewById(R.id.startStopRec);
		btn_help = (Button) this.findViewById(R.id.helpButton);
		btn_setting = (Button) this.findViewById(R.id.settingButton);
		btn_showRecording = (Button) this.findViewById(R.id.showRecordingButton);
		btn_share = (Button) this.findViewById(R.id.shareButton);
		btn_privacy = (Button) this.findViewById(R.id.privacyButton);
		
		// The saved state is applied before the listener is attached, so restoring it does not
		// trigger a write back.
		startStopRecording.setChecked(SharedPref.getIsStartRecording());
		
		startStopRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The toggle only stores the flag; it does not start or stop anything
						// here.
						SharedPref.setIsStartRecording(isChecked);
					}
				});

		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(HomePage.this, HelpPage.class);
				startActivity(i);
			}
		});

		btn_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(HomePage.this, SettingPage.class);
				startActivity(i);
			}
		});

		btn_showRecording.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(HomePage.this, ShowRecordingPage.class);
				startActivity(i);
			}
		});

		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String appURL = "https://play.google.com/store/apps/details?id=app.ultimate.callrecoder";
				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				 sendIntent.setType("text/plain");
				 sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey checkout 'Ultimate Call Recorder' from here \n"+ 
				    		appURL);
				 startActivity(Intent.createChooser(sendIntent, "Select"));

			}
		});
		
		btn_privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomePage.this, PrivacyActivity.class));
			}
		});

		// On first launch isPrivacyChecked also writes false, so the key exists from then on.
		if (!isPrivacyChecked()) {
			showPrivacyDialog();
		} else {
			Ad_Manager.getAdInstance(this).start_Ads();
		}

		Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
		
	}

	@Override
	protected void onResume() {
		// This runs on every resume, including the direct call made after the privacy dialog is
		// accepted.
		new Splash_Call_Activity().Adcounter(this);
		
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

	@Override
	protected void onDestroy() {
		Ad_Manager.getAdInstance(this).stopAdsNow();
		super.onDestroy();
	}

	/**
	 * Replaces the default Back behaviour: super is not called, so the activity stays open until a
	 * dialog button finishes it.
	 */
	@Override
	public void onBackPressed() {
		final Dialog dialog = new Dialog(this, R.style.customDialog);
		dialog.setContentView(R.layout.exitdialog);

		TextView text = (TextView) dialog.findViewById(R.id.body);
		text.setText("Are you sure you want to exit this application ?");

		// The R.id.exit button only closes the dialog and keeps the activity running.
		Button exit = (Button) dialog.findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		Button rate = (Button) dialog.findViewById(R.id.rateus);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.ultimate.callrecoder"));
				startActivity(in);
			}
		});

		// The R.id.exit_cancel button is the one that finishes the activity, and it dismisses the
		// dialog as well.
		Button cancel = (Button) dialog.findViewById(R.id.exit_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();

				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * The dialog cannot be cancelled by touch or Back, so the only way out is the accept button or
	 * the exit dialog opened from the key listener.
	 */
	private void showPrivacyDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.privacy_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		WebView wb = (WebView) dialog.findViewById(R.id.privacyweb);
		wb.loadUrl("file:///android_asset/privacypolicy.html");
		final ScrollView sv = (ScrollView) dialog
				.findViewById(R.id.privacy_scroll);

		Handler handler = new Handler();
		// After one second the scroll view moves to 20 px below its own top.
		handler.postDelayed(new Runnable() {
			public void run() {
				sv.smoothScrollTo(0, sv.getTop() + 20);
			}
		}, 1000);

		Button acceptButton = (Button) dialog.findViewById(R.id.privacyaccept);

		// The label changes to "Back" when acceptance is already stored.
		if (isPrivacyChecked()) {
			acceptButton.setText("Back");
		}

		acceptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ads start before acceptance is saved. onResume is then called directly so the ad
				// counter and show flags run again now that ads are running.
				Ad_Manager.getAdInstance(HomePage.this).start_Ads();

				setPrivacyChecked();
				dialog.dismiss();

				HomePage.this.onResume();

			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back is consumed on both key down and key up but acts only on ACTION_UP, so one
				// press opens one exit dialog.
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					consumed = true;
					if (event.getAction() == KeyEvent.ACTION_UP) {
						HomePage.this.onBackPressed();
					}
				}
				return consumed;
			}
		});

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The height is 35% of the display, so a 1920 px tall display gives 672 px.
		lp.height = (int) (getWindowManager()
				.getDefaultDisplay().getHeight() * 0.35f);
		dialog.show();
		// The size is applied after the first show, once the dialog window is on screen.
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Returns false when the key is absent, and stores false so the key exists afterwards.
	 */
	private boolean isPrivacyChecked() {
		final String ACCEPTED = "accepted";
		boolean accepted = false;
		SharedPreferences sp = getSharedPreferences("privacypolicy", MODE_PRIVATE);
		if (sp.contains(ACCEPTED)) {
			accepted = sp.getBoolean(ACCEPTED, false);
		} else {
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean(ACCEPTED, false);
			edit.commit();
		}
		return accepted;
	}

	/**
	 * commit writes synchronously, so a later isPrivacyChecked call returns true.
	 */
	private void setPrivacyChecked() {
		final String ACCEPTED = "accepted";
		SharedPreferences sp = getSharedPreferences("privacypolicy", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(ACCEPTED, true);
		edit.commit();
	}

}
