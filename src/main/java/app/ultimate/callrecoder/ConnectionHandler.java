/*
 * Static helpers that fetch data over HTTP: one downloads an image and decodes it into a Bitmap,
 * and three return a URL's response body as a String (two by GET, one by form-encoded POST). Every
 * request sends Splash_Call_Activity.AD_USERAGENT as its User-Agent header. Each method catches
 * any exception, prints its stack trace and returns null, so callers must check for null. All of
 * them block until the whole response is read.
 */
package app.ultimate.callrecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public 	class ConnectionHandler { 
		  
		   public static Bitmap get_AdsImagesFromUrl(String imageURL) {
		    	   // Stays null on any exception; BitmapFactory.decodeStream also returns null
		    	   // when the bytes are not a decodable image, so null covers both network and
		    	   // format failures.
		    	   Bitmap bitmap_Responce = null;
		    	   try{
		    	       URL  my_imageURL = new URL(imageURL);
		    	       HttpURLConnection con = (HttpURLConnection) my_imageURL.openConnection();
		    	       con.setRequestProperty("User-Agent", Splash_Call_Activity.AD_USERAGENT);
		    	       con.setDoInput(true);
		    	       con.connect();
		    	       InputStream inputStream = con.getInputStream();
		    	       bitmap_Responce = BitmapFactory.decodeStream(inputStream);
		    	       inputStream.close();
		    	       con.disconnect();
		    	   }
		    	   catch (Exception e){
		    		   e.printStackTrace();
		    	   }
		    	   return bitmap_Responce;
		    }
		   

	     	/**
	     	 * Runs a GET and returns the body with its line breaks dropped, because readLine
	     	 * strips terminators and nothing is re-added: a body of "a\nb" comes back as "ab".
	     	 * Returns null on any exception.
	     	 */
	     	public static String getAppDataFrmUrl(String url){
	     			HttpClient 	client 			= new DefaultHttpClient();
	     		    HttpGet   	http_get 		= new HttpGet(url);
	     		    http_get.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);
	     		    try{
	     		    HttpResponse http_res 	= client.execute(http_get);
	     		    InputStream is 		  	= http_res.getEntity().getContent();
	     		    InputStreamReader inputStrReader 	= new InputStreamReader(is);
	     		    BufferedReader buffered_Reader 		= new BufferedReader(inputStrReader);
	     		    StringBuilder string_Builder 		= new StringBuilder();
	     		    String bufferedStrChunk = null;
	     		    while((bufferedStrChunk = buffered_Reader.readLine()) != null){
	     		     string_Builder.append(bufferedStrChunk);
	     		}
	     		 buffered_Reader.close();
	     		 return string_Builder.toString();
	     		}
	     		catch (Exception e){
	     		  e.printStackTrace();
	     		}
	     		return null;
	     	}
	     	

	     	/**
	     	 * Runs the GET and returns the response body, or null on any exception.
	     	 */
	     	public static String get_DataFrmUrl2(String url){
	     		 HttpClient http_Client 		= new DefaultHttpClient();
	     		 HttpGet   	http_Get 			= new HttpGet(url);
	     		 http_Get.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);	       
	     		 try {
	     		  HttpResponse http_Response = http_Client.execute(http_Get);
	     		  // EntityUtils.toString reads the whole entity as is, so unlike the readLine
	     		  // loops in the other two String methods, line breaks are kept.
	     		  return EntityUtils.toString(http_Response.getEntity());
	     		 } 
	     		 catch (Exception e) {
	     		  e.printStackTrace();
	     		 }
	     		 return null;
	     	}
	     	
	     	/**
	     	 * Posts each map entry as a form field and returns the body joined without line
	     	 * breaks, like getAppDataFrmUrl. A null map throws inside the try at keySet, so the
	     	 * result is null. Field order follows HashMap iteration, which is unspecified.
	     	 */
	     	public static String sendAppPostData(String _url, HashMap<String, String>_param){
	     		HttpClient 	  http_Client 	= new DefaultHttpClient();
	     		HttpPost 	  http_Post 	= new HttpPost(_url);
	     	    http_Post.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);
	     	   
	     	    try {
	     		    // The capacity of 2 is only a starting size; the list grows for maps with more
	     		    // entries.
	     		    List<NameValuePair> nameValues = new ArrayList<NameValuePair>(2);      
	     		    String 		 _key 		= null;
	     		    Set<String>  _keys 		= _param.keySet();
	     		    Iterator<String> _iterator 	= _keys.iterator();
	     		    
	     		    while(_iterator.hasNext()){
	     		     _key 		= _iterator.next();
	     		     nameValues.add(new BasicNameValuePair(_key, _param.get(_key)));
	     		    }
	     		   
	     		    // UrlEncodedFormEntity builds an application/x-www-form-urlencoded body, so
	     		    // {a="x y"} is sent as "a=x+y".
	     		    http_Post.setEntity(new UrlEncodedFormEntity(nameValues));
	     		    
	     		    HttpResponse http_Response 	= http_Client.execute(http_Post);
	     		    InputStream input_Stream 	= http_Response.getEntity().getContent();
	     		    InputStreamReader inputStrReader 	  = new InputStreamReader(input_Stream);
	     		    BufferedReader    buffered_Reader 	  = new BufferedReader(inputStrReader);
	     		    StringBuilder 	  string_Builder 	  = new StringBuilder();
	     		    
	     		    String _line = null;
	     		    while((_line = buffered_Reader.readLine()) != null){
	     		    	string_Builder.append(_line);
	     		    }
	     		    buffered_Reader.close();
	     		    return string_Builder.toString();
	     	    }
	     	    catch (Exception e) {
	     	     e.printStackTrace();
	     	     }
	     	    return null;
	     	}
	     	

  }
