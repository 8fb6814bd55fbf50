/*
 * Unity activity that creates two Bead ad objects at startup, requests both ads, and uses the Back
 * key to show the exit ad before finishing. The application context and the exit ad object are
 * static, so the static getAppContext and show480AD reach state set by onCreate. Between onResume
 * and onPause a local broadcast receiver logs messages sent by the ad SDK.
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
import android.view.KeyEvent;
import android.view.Menu;

import jp.beyond.R;
import jp.beyond.sdk.Bead;

public class UnityAndroidBeadSDKActivity extends UnityPlayerActivity {
    private static Context context;
    private static Intent myIntent;
	/**
	 * Static so show480AD works without the instance; it is set only in onCreate, so show480AD
	 * depends on onCreate having run.
	 */
	private static Bead mBead480 = null;
	
	public static final String MESSAGE_SENT_ACTION = "jp.beyond.MESSAGE_RECEIVED_ACTION";
	public static final String MESSAGE_EXTRA = "jp.beyond.MESSAGE_EXTRA";
    private BroadcastReceiver mMessageReceiver;
	
    private Bead mBead300 = null;
	/**
	 * Counted over the activity's life: press one shows the exit ad, press two and later finish.
	 */
	int backPressCount = 0;
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    context = getApplicationContext();

		mBead480 = Bead.createExitInstance("YOUR_BEAD_SID");
		mBead480.requestAd(this);
	
		mBead300 = Bead.createOptionalInstance("YOUR_BEAD_SID", 1);
		mBead300.requestAd(this);
	  }
	
	  @Override
	  protected void onResume() {
	    super.onResume();
	    
	    // AndroidBeadSDKからのメッセージを受信
	    mMessageReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String message = intent.getExtras().getString(MESSAGE_EXTRA);
	            Log.d("Bead receiver", "Got message: " + message);
	        }
	    };
	    LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
	    		new IntentFilter(MESSAGE_SENT_ACTION));
	    
	  }

	  @Override
	  protected void onPause() {
	    super.onPause();
	    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
	  }
      
      /**
       * Returns the application context stored by onCreate; null until the first onCreate.
       */
      public static Context getAppContext() {
          return UnityAndroidBeadSDKActivity.context;
      }


	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	  }

	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {

		  // Only Back is handled here: the first press shows the exit ad, the next one finishes.
		  if(keyCode != KeyEvent.KEYCODE_BACK){
			  return super.onKeyDown(keyCode, event);
		  }
		  backPressCount++;
		  if(backPressCount == 1){
			  
				  mBead480.showAd(this);
				  
		      
		  }else{
		     finish();
		  }
		  
		  return true;// true を返すともう上位クラスは処理しない
	  }

	  public static void show480AD(Activity context){
		   

		   mBead480.showAd(context); 


		   Log.v("Bead", "mBead480");
	  }
	  
	  /**
	   * Instance method, as mBead300 belongs to this activity instance rather than to the class.
	   */
	  public void show300AD(){
		   

		  mBead300.showAd(this);		  
		Log.v("Bead", "mBead300");
		 
	  }
}
