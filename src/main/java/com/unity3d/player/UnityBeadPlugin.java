/*
 * Static bridge that lets Unity create and show Bead ad objects of five kinds. Each initialize
 * method posts a Runnable to the given activity's UI thread that creates one ad object, stores it
 * in its static field and requests its ad; the show methods later post showAd on the same objects.
 * The passed activity only supplies the UI thread: ads are requested and shown on
 * UnityPlayer.currentActivity as read when the Runnable runs. A separate receiver, started and
 * stopped by the caller, forwards SDK status broadcasts to Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import jp.beyond.sdk.Bead;

public class UnityBeadPlugin extends Activity {

	/**
	 * One shared receiver field; start overwrites it, so stop and onDestroy unregister only the
	 * receiver from the latest start.
	 */
	private static BroadcastReceiver mMessageReceiver;

	public static final String MESSAGE_SENT_ACTION = "jp.beyond.MESSAGE_RECEIVED_ACTION";
	public static final String MESSAGE_EXTRA = "jp.beyond.MESSAGE_EXTRA";

	private static UnityBeadPlugin m_instance = null;

	private static Bead mBead480 = null;
	private static Bead mBead300 = null;
	private static Bead mBeadIcon = null;
	private static Bead mBeadIcon2 = null;
	private static Bead mBeadBanner = null;
	
	protected static void startStatusUpdateReceiverService(final Activity context){
		mMessageReceiver = new BroadcastReceiver() {
		      @Override
		      public void onReceive(Context context, Intent intent) {
		    	  String message = intent.getExtras().getString(MESSAGE_EXTRA);
		    	  Log.d("Bead receiver", "Got message: " + message);
				  // Forwards the broadcast's message string unchanged to the
				  // beadUnityPluginStatusUpdate method of the Unity object named "Main Camera".
				  UnityPlayer.UnitySendMessage("Main Camera", "beadUnityPluginStatusUpdate", message);
		      }
		};
		LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
					new IntentFilter(MESSAGE_SENT_ACTION));
		Log.v("Bead", "Status Update initialized");
    }
	
	protected static void stopStatusUpdateReceiverService(Activity context){
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
		Log.v("Bead", "Status Update Stopped");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
    	// Unregisters through this activity's own broadcast manager before the superclass tears
    	// the activity down.
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    	super.onDestroy();
    }


	public static void initializeBead300AD(final Activity context, final String sid, final int int300){
		context.runOnUiThread(new Runnable(){
			public void run(){
				// Because show methods also post through runOnUiThread, a show300AD called after
				// this method runs after mBead300 is assigned, as posted Runnables run in order.
				mBead300 =  Bead.createOptionalInstance(sid,int300);
				mBead300.requestAd(UnityPlayer.currentActivity);
			}
		});

		// Logged right after posting, so it can print before the Runnable has created the ad
		// object.
		Log.v("Bead", "mBead300 initialized");
	}

	public static void initializeBead480AD(final Activity context, final String sid){
		context.runOnUiThread(new Runnable(){
			public void run(){

				// Calling initialize again replaces the stored object; later shows use the newest
				// one.
				mBead480 =  Bead.createExitInstance(sid);
				mBead480.requestAd(UnityPlayer.currentActivity);
			}
		});

		Log.v("Bead", "mBead480 initialized");
	}

	public static void initializeBeadIconAD(final Activity context, final String sid){
		context.runOnUiThread(new Runnable(){
			public void run(){

				mBeadIcon =  Bead.createIconInstance(sid);
				mBeadIcon.requestAd(UnityPlayer.currentActivity);
			}
		});
		
		Log.v("Bead", "mBeadIcon initialized");
	}
	
	public static void initializeBeadIcon2AD(final Activity context, final String sid){
		context.runOnUiThread(new Runnable(){
			public void run(){

				mBeadIcon2 =  Bead.createIcon2Instance(sid);
				mBeadIcon2.requestAd(UnityPlayer.currentActivity);
			}
		});
		
		Log.v("Bead", "mBeadIcon2 initialized");
	}
	
	public static void initializeBeadBannerAD(final Activity context, final String sid, final String paramPosition, final String paramIsOverlay, final String paramRate){
		context.runOnUiThread(new Runnable(){
			public void run(){
				mBeadBanner =  Bead.createBannerInstance(sid);
				
					// Each null setting gets a default while any other string, empty included,
					// passes through: arguments (null, "1", null) give position "0", overlay "1"
					// and refresh rate "15".
					if(paramPosition == null){
						mBeadBanner.setPosition("0");
					}else{
						mBeadBanner.setPosition(paramPosition);
					}   
					
					if(paramIsOverlay == null){
						mBeadBanner.setIsOverlay("0");
					}else{
						mBeadBanner.setIsOverlay(paramIsOverlay);
					}
					
					if(paramRate == null){
						mBeadBanner.setRefresh_rate("15");
					}else{
						mBeadBanner.setRefresh_rate(paramRate);
					}
					
				// The banner is shown as soon as it is requested, unlike the other kinds, which
				// wait for a show call.
				mBeadBanner.requestAd(UnityPlayer.currentActivity);
				mBeadBanner.showView(UnityPlayer.currentActivity);
			}
	          
		});
		
		Log.v("Bead", "mBeadBanner initialized");
	}
	
	/**
	 * instance() builds one object on its first call and returns that same object on every later
	 * call.
	 */
	private UnityBeadPlugin(){
	}
	
	public static UnityBeadPlugin instance(){
		if(m_instance == null){
			m_instance = new UnityBeadPlugin();
		}
		
		return m_instance;
	}

/*-------------------- SHOW ICON AD -------------------*/
	public static void showIconAD(final Activity context){
		
		context.runOnUiThread(new Runnable(){
			public void run(){
				// showAd targets the current Unity activity at run time, not the context argument,
				// which only picks the UI thread.
				mBeadIcon.showAd(UnityPlayer.currentActivity);
			}
		});
		 Log.v("Bead", "showIconAD");
		 
	}
	
	public static void showIcon2AD(final Activity context){
		context.runOnUiThread(new Runnable(){
			public void run(){
				mBeadIcon2.showAd(UnityPlayer.currentActivity);
			}
		});
		 Log.v("Bead", "showIcon2AD");
		
	}

/*-----------------------------------------------------*/

	public static void show480AD(final Activity context){

		   context.runOnUiThread(new Runnable(){
				public void run(){
					// Needs initializeBead480AD to have assigned mBead480 first; the call order
					// alone settles this, since both post to the UI thread.
					mBead480.showAd(UnityPlayer.currentActivity);
				}
			});

		   Log.v("Bead", "mBead480");

	 
	}
	  
	public static void show300AD(final Activity context){
		   
		context.runOnUiThread(new Runnable(){
			public void run(){
				mBead300.showAd(UnityPlayer.currentActivity);
			}
		});

		Log.v("Bead", "mBead300");
		 
	}
	
}
