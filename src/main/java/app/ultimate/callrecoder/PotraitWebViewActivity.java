/*
 * Full-screen, portrait-locked interstitial that renders the HTML from the "data" extra in a
 * WebView. Touching the content opens the "url" extra, or a fallback address when it is absent, in
 * another app and closes this screen; touching the close button also closes it. Without extras the
 * layout is shown with no content and no listeners.
 */
package app.ultimate.callrecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class PotraitWebViewActivity extends Activity {

	private String url = null;
	private String data = null;
	
	/**
	 * Opened on touch when no "url" extra was supplied.
	 */
	public String defaultAd_ClickUrl = "http://www.adclick.example";
	
	public View.OnTouchListener touch_Listener = new View.OnTouchListener(){
   	     @Override
          public boolean onTouch(View view, MotionEvent evnt) {
   	    	 
       	    	 try {
       	    		 
			    	 // Only ACTION_DOWN acts, but true is returned for every event, so the WebView
			    	 // gets no touches of its own: no scrolling and no in-page clicks.
			    	 if(evnt.getAction() == MotionEvent.ACTION_DOWN){
			    		 
			    		 String _url = url;
			    		 if(_url == null)_url = defaultAd_ClickUrl;
			    		 Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
		                 startActivity(inten);
		                 PotraitWebViewActivity.this.finish();
		                 
			    	 }
			    	 
		        } 
		        catch (Exception e) {  	       	
		        	e.printStackTrace();
		        }
   	    	 
   	    	 return true;
          }
   	 };
      
      
   	 public View.OnTouchListener closeListener = new View.OnTouchListener(){
     	    @Override
            public boolean onTouch(View view, MotionEvent event) {	 
       	 	   PotraitWebViewActivity.this.finish();
   	           // The close button finishes the activity and still passes the event to its own
   	           // normal handling.
   	           return view.onTouchEvent(event);
            }
     	 };
      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which setContentView does
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.vertical_layout);
		Bundle b = getIntent().getExtras();
		if(b != null){
			url = b.getString("url");
			data = b.getString("data");
			
			WebView web_View = (WebView)findViewById(R.id.webView_intertital);
			// With a null base URL, relative links and resources in the HTML have no site to
			// resolve against.
			web_View.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			
			configure_interstitalWebViews(web_View);
			web_View.setOnTouchListener(touch_Listener);
			Button close = (Button)findViewById(R.id.closebutton);
			close.setOnTouchListener(closeListener);
		}
		
	}
	
	@SuppressLint("NewApi")
	private void configure_interstitalWebViews(WebView wViews){
		
		final WebSettings 	web_Settings = wViews.getSettings();
		 	  	 
		web_Settings.setSupportZoom(false);
		web_Settings.setJavaScriptEnabled(true);	
		web_Settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
	    // The custom client is set only on API 20 and above; older versions use the WebView's
	    // default handling.
	    if(Build.VERSION.SDK_INT > 19) 
	    	wViews.setWebViewClient(new WViewClient());
    	
	    // A fully transparent background lets the layout behind the HTML show through.
	    wViews.setBackgroundColor(0x00000000);
	    if (Build.VERSION.SDK_INT >= 11) 
			wViews.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	}
	
	
   	      	 
   private class WViewClient extends WebViewClient	{
        @Override
       public boolean shouldOverrideUrlLoading(WebView view, String url) {
           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
           startActivity(intent);
           return true;
       }
	}
}
