/*
 * Static entry points that Unity script code calls to drive the Exchanger screens. Each call takes
 * the current activity from UnityPlayer and forwards the call to Exchanger. When a caller asks for
 * a listener, the inner listener turns each Exchanger callback into a UnitySendMessage to the game
 * object named by handlerName. Call setHandlerName before any callback can fire, because every
 * callback reads that shared static field at send time.
 */
package com.cyvenor;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityWrapper {
		
	public static final String LOG_TAG           = "ExchangerSDK_Unity";
	public static final String WRAPPER_VERSION   = "1.1.1";
	public static final String PLATFORM          = "Unity";

	/**
	 * These are the Unity method names that the receiving game object must define. Renaming one
	 * here stops delivery unless the Unity side is renamed to match.
	 */
	private static final String HANDLER_LISTENER_START_WAITING              = "ExchangerListenerOnStartWaiting";
	private static final String HANDLER_LISTENER_SHOW_NOT_POSSIBLE          = "ExchangerListenerOnShowNotPossible";
	private static final String HANDLER_LISTENER_SHOW_NOT_POSSIBLE_ON_FINISH = "ExchangerListenerOnShowNotPossibleOnFinish";
	private static final String HANDLER_LISTENER_SHOW                       = "ExchangerListenerOnShow";
	private static final String HANDLER_LISTENER_DISMISS                    = "ExchangerListenerOnDismiss";
	
	/**
	 * Shared by all listener instances and read when each callback fires, not when a listener is
	 * built. A later setHandlerName therefore redirects listeners that were already created.
	 */
	private static String handlerName = "";
	
	public static void setHandlerName(String handlerName) {
		Log.d(LOG_TAG, "call setHandlerName(" + handlerName + ")");
		UnityWrapper.handlerName = handlerName;
	}
	
	public static void start(String appCode, int orientation, boolean testMode) {
        Log.d(LOG_TAG, "call UnityWrapper.start(" + appCode + ", " + orientation + ", " + testMode + ")");
        Activity currentActivity = UnityPlayer.currentActivity;
        Exchanger.start(currentActivity, appCode, orientation, testMode);		
	}
    
    /**
     * When useListener is false, Exchanger gets a null listener, so no callbacks for this screen
     * reach Unity through this wrapper. noWait is passed through unchanged.
     */
    public static void showFullScreen(boolean useListener, boolean noWait) {
        Log.d(LOG_TAG, "call UnityWrapper.showFullScreen(" + useListener + ")");
        Activity currentActivity = UnityPlayer.currentActivity;
        ExchangerListener listener = null;
        if (useListener) {
            listener = new UnityExchangerListener(false);
        }
        Exchanger.showFullScreen(currentActivity, listener, noWait);        
    }

	public static void dismissFullScreen() {
        Log.d(LOG_TAG, "call UnityWrapper.dismissFullScreen()");
		Exchanger.dismissFullScreen();
	}

    public static void showFinishScreen(boolean useListener, boolean noWait) {
        Log.d(LOG_TAG, "call UnityWrapper.showFinishScreen(" + useListener + ")");
        Activity currentActivity = UnityPlayer.currentActivity;
        ExchangerListener listener = null;
        if (useListener) {
            // Passing true marks this listener as the finish screen's, so onShowNotPossible sends
            // the on-finish message name instead of the general one.
            listener = new UnityExchangerListener(true);
        }
        Exchanger.showFinishScreen(currentActivity, listener, noWait);    
    }
    
    public static void dismissFinishScreen() {
        Log.d(LOG_TAG, "call UnityWrapper.dismissFinishScreen()");
        Exchanger.dismissFinishScreen();
    }
    
	public static void showPrelude(boolean useListener, String configString) {
        Log.d(LOG_TAG, "call UnityWrapper.showPrelude(" + useListener + ", " + configString + ")");
        Activity currentActivity = UnityPlayer.currentActivity;
        ExchangerListener listener = null;
        if (useListener) {
            listener = new UnityExchangerListener(false);
        }
        // configString is parsed as JSON into the prelude config before the screen is requested.
        ExchangerPreludeConfig config = ExchangerPreludeConfig.buildFromJSONString(configString);
        Exchanger.showPrelude(currentActivity, listener, config);
	}

	public static void dismissPrelude() {
        Log.d(LOG_TAG, "call UnityWrapper.dismissPrelude()");
		Exchanger.dismissPrelude();
	}
		
	public static String getPlatform() {
		return PLATFORM;
	}
	
	/**
	 * Forwards each callback to Unity as one string argument: the reason code as decimal text, or
	 * an empty string when the callback has no value.
	 */
	static class UnityExchangerListener implements ExchangerListener {

        private boolean onFinish = false;
        
        public UnityExchangerListener(boolean onFinish) {
            this.onFinish = onFinish;
        }
        
		@Override
		public void onStartWaiting(Activity activity) {
            Log.d(LOG_TAG, "ExchangerListener onStartWaiting");
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_LISTENER_START_WAITING, "");
		}
		
		@Override
		public boolean onShowNotPossible(Activity activity, int reason) {
            Log.d(LOG_TAG, "ExchangerListener onShowNotPossible " + reason + " onFinish ? " + onFinish);
            String message = HANDLER_LISTENER_SHOW_NOT_POSSIBLE;
            if (onFinish) {
                message = HANDLER_LISTENER_SHOW_NOT_POSSIBLE_ON_FINISH;
            }
			// For example, reason 3 on the finish screen sends
			// ExchangerListenerOnShowNotPossibleOnFinish with "3". On the other screens it sends
			// ExchangerListenerOnShowNotPossible with "3".
			UnityPlayer.UnitySendMessage(handlerName, message, String.valueOf(reason));
			// Returns true whatever the reason or screen.
			return true;
		}

		@Override
		public void onShow(Activity activity) {
            Log.d(LOG_TAG, "ExchangerListener onShow");
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_LISTENER_SHOW, "");			
		}

		@Override
		public void onDismiss(Activity activity, int reason) {
            Log.d(LOG_TAG, "ExchangerListener onDismiss");
			// Unlike onShowNotPossible, dismissals use one message name for every screen.
			UnityPlayer.UnitySendMessage(handlerName, HANDLER_LISTENER_DISMISS, String.valueOf(reason));
		}
	}
}
