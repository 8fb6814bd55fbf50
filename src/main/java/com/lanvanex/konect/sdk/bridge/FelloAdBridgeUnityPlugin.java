/*
 * Bridges Unity script calls to KonectNotificationsAPI and sends the SDK's callbacks back to
 * Unity. Each command method reads UnityPlayer.currentActivity and posts its SDK call to that
 * activity's UI thread, so calls arriving on Unity's thread run on the Android main thread. init
 * registers this object as the SDK callback, sets up notifications and hands over the intent that
 * started the app; focus repeats that intent step later. Each callback packs its arguments into a
 * JSON string and delivers it through UnitySendMessage to the scene object in
 * SEND_MESSAGE_OBJECT_NAME, using one handler name per event. getRegistrationId and
 * openLinkInBrowser call the SDK directly on the caller's thread.
 */
package com.lanvanex.konect.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvanex.konect.sdk.AppLauncherActivity;
import com.lanvanex.konect.sdk.IKonectNotificationsCallback;
import com.lanvanex.konect.sdk.KonectNotificationsAPI;
import com.unity3d.player.UnityPlayer;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FelloAdBridgeUnityPlugin implements  IKonectNotificationsCallback
{
	/**
	 * Every UnitySendMessage in this class targets this scene object; the constants below name the
	 * handler methods called on it.
	 */
	private final static String SEND_MESSAGE_OBJECT_NAME = "FelloPush";
	private final static String UNITYSIDE_LAUNCH_FROM_NOTIFICATION_CALLBACK_HANDLER = "onLaunchFromNotification";
	private final static String UNITYSIDE_COMPLETE_AD_REQUEST_CALLBACK_HANDLER = "onCompleteAdRequest";
	private final static String UNITYSIDE_CLOSE_AD_REQUEST_CALLBACK_HANDLER = "onCloseAd";
	private final static String UNITYSIDE_SHOW_AD_REQUEST_CALLBACK_HANDLER = "onShowAd";
	
	// 初期処理
	public void init()
	{
		final Activity activity = UnityPlayer.currentActivity;
		// The application context, not the activity itself, is passed to the SDK.
		final Context context = activity.getApplicationContext();
		
		activity.runOnUiThread(
			new Runnable()
			{
				public void run() 
				{
					// プッシュ通知の設定を行う。
	    	    	KonectNotificationsAPI.initialize(
	    	    		context,
	    	    		FelloAdBridgeUnityPlugin.this
	    		    );
	    	    	
	    	    	// setupNotifications runs after initialize in the same Runnable, so the
	    	    	// callback object is already registered; processIntent then delivers any
	    	    	// notification that launched the app.
	    	    	KonectNotificationsAPI.setupNotifications();
                    processIntent(activity);
				}
			}
		);
	}

	public void beginInterstitial(final String tag)
	{
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{		
						KonectNotificationsAPI.beginInterstitial(tag);
					}
				}
		);
	}

	public void beginQuit(final boolean showPopup)
	{
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{		
						KonectNotificationsAPI.beginQuit(showPopup);
					}
				}
		);
	}
	public void cancelInterstitial()
	{
		final Activity activity = UnityPlayer.currentActivity;

		activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						KonectNotificationsAPI.cancelInterstitial();
					}
				}
		);

	}
	
	public void scheduleLocalNotification(final String text, final long secs, final String tag)
	{
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{		
						// Date takes milliseconds since the epoch, so secs is read as an absolute
						// epoch time in seconds: secs 1000 becomes new Date(1000000).
						KonectNotificationsAPI.scheduleLocalNotification(text, new Date(secs * 1000), tag);
					}
				}
		);
	}
	public void cancelLocalNotification(final String tag)
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						KonectNotificationsAPI.cancelLocalNotification(tag);
					}
				}
		);
	}
	
	/**
	 * Prefers the intent stored by AppLauncherActivity over the activity's own intent, and runs on
	 * the UI thread because both init and focus call it from posted Runnables.
	 */
	private void processIntent(Activity activity)
	{
		// プッシュ通知の対応から来るか直接来るかを判定
	    Intent intentLaunchBy = AppLauncherActivity.intentLaunchBy();
	    
	    if ( intentLaunchBy != null )
	    {
	    	// プッシュ通知の対応から来る場合はそのインテントを渡す。
	    	KonectNotificationsAPI.processIntent(intentLaunchBy);

	    	// Clearing the stored intent makes the next focus call fall back to the activity's own
	    	// intent instead of delivering the same notification intent again.
	    	AppLauncherActivity.setIntentLaunchBy(null);
	    }
	    else
	    {
			// それ以外の場合は自分のインテントを渡す。
			Intent intent = activity.getIntent();
	    	KonectNotificationsAPI.processIntent(intent);
	    }
	}
	
	/**
	 * Repeats the intent step of init, on the UI thread, so a stored launch intent set after init
	 * is still delivered.
	 */
	public void focus()
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{		
						processIntent(activity);
					}
				}
		);
	}
	
	public void setAdEnabled(final boolean enabled)
	{
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread
		(
				new Runnable()
				{		
					public void run() 
					{	
						KonectNotificationsAPI.setAdEnabled(enabled);
					}
				}
		);
	}
	
	public void setNotificationsEnabled(final boolean enabled)
	{
		final Activity activity = UnityPlayer.currentActivity;
		
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{	
						KonectNotificationsAPI.setNotificationsEnabled(enabled);
					}
				}
		);
	}

	/**
	 * プッシュ通知を開いた
	 */
	@Override
	public void onLaunchFromNotification(String notificationId, String notificationMessage, JSONObject extraInfo) {
		
		// Builds {"id":…, "message":…, "extra":{…}} with extra nested as an object; if any put
		// throws, nothing is sent and only the stack trace is printed.
		JSONObject json = new JSONObject();
		try 
		{
			json.put("id", notificationId );
			json.put("message", notificationMessage);
	    	json.put("extra", extraInfo);
			
			UnityPlayer.UnitySendMessage(
				SEND_MESSAGE_OBJECT_NAME,
				UNITYSIDE_LAUNCH_FROM_NOTIFICATION_CALLBACK_HANDLER,
				json.toString()
			);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * アプリ内メッセージをクリックした
	 */
	@Override
	public void onLaunchFromMessage(String notificationId, String notificationMessage, JSONObject extraInfo) {

		JSONObject json = new JSONObject();
		try
		{
			json.put("id", notificationId );
			json.put("message", notificationMessage);
			json.put("extra", extraInfo);

			// Reuses the notification handler name, so on the Unity side a tapped in-app message
			// arrives exactly like an opened notification.
			UnityPlayer.UnitySendMessage(
					SEND_MESSAGE_OBJECT_NAME,
					UNITYSIDE_LAUNCH_FROM_NOTIFICATION_CALLBACK_HANDLER,
					json.toString()
			);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * 広告の準備完了
	 */
	@Override
	public void onCompleteAdRequest(String scene, boolean result) {
		JSONObject json = new JSONObject();
		try 
		{
			// Produces e.g. {"success":true,"scene":"title"} for a finished request of scene
			// "title".
			json.put("success",  result );
			json.put("scene",  scene );
			
			UnityPlayer.UnitySendMessage(
				SEND_MESSAGE_OBJECT_NAME,
				UNITYSIDE_COMPLETE_AD_REQUEST_CALLBACK_HANDLER,
				json.toString()
			);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 広告の終了
	 */
	@Override
	public void onCloseAd(String scene, String reason) {
		JSONObject json = new JSONObject();
		try 
		{
			// Unity receives the scene and the reason string the SDK gave for closing.
			json.put("reason",  reason );
			json.put("scene",  scene );
			
			UnityPlayer.UnitySendMessage(
				SEND_MESSAGE_OBJECT_NAME,
				UNITYSIDE_CLOSE_AD_REQUEST_CALLBACK_HANDLER,
				json.toString()
			);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * 広告の表示
	 */
	@Override
	public void onShowAd(String scene) {
		JSONObject json = new JSONObject();
		try 
		{
			json.put("scene", scene );
			
			UnityPlayer.UnitySendMessage(
				SEND_MESSAGE_OBJECT_NAME,
				UNITYSIDE_SHOW_AD_REQUEST_CALLBACK_HANDLER,
				json.toString()
			);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}	

	public void setTag(final String key, final String val) 
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{	
						KonectNotificationsAPI.setTag(key, val);
					}
				}
		);
	}
	
	/**
	 * The int overload reaches the int version of KonectNotificationsAPI.setTag, so Unity picks
	 * the type by which overload it calls.
	 */
	public void setTag(final String key, final int val) 
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread
		(
				new Runnable()
				{
					public void run() 
					{	
						KonectNotificationsAPI.setTag(key,  val);
					}
				}
		);
	}

	/**
	 * Unlike the command methods, this runs on the caller's thread and returns the SDK's value
	 * straight to Unity.
	 */
	public String getRegistrationId()
	{
		return KonectNotificationsAPI.getRegistrationId();
	}
	
	public void openLinkInBrowser(boolean shouldOpenInSystemBrowser)
	{
		KonectNotificationsAPI.openLinkInBrowser(shouldOpenInSystemBrowser);
	}
}
