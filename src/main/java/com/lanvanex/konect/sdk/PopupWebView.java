/*
 * Displays an ad page in a web view inside a full-screen system-alert window, sliding it in once
 * the page first finishes loading and sliding it out when the user cancels. showPopupWebView
 * inflates one of four layouts, chosen by ad size and display shape, and adds it hidden. It also
 * starts a once-a-second timer that closes the popup if the display orientation differs from the
 * one given at construction. The setters for transaction id, transition directions, durations and
 * the 300x250 size must be called before showPopupWebView, because it and its callbacks read those
 * fields. A non-null _popupView marks the popup as active.
 */
package com.lanvanex.konect.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.Timer;
import java.util.TimerTask;

class PopupWebView {

    /**
     * Side of the screen the popup slides in from or out to; toTransitionDirection maps the
     * slide-* strings onto it.
     */
    enum TransitionDirection {
        Left,
        Top,
        Right,
        Bottom,
    }

    /**
     * Set while a slide-in or slide-out runs; during that time it blocks the cancel button,
     * removeView and a second slide-in.
     */
    private boolean _isAnimating = false;
    private View _popupView;
    private WindowManager _windowManager;
    /**
     * Orientation-watch timer started with each newly inflated popup; it is cancelled and cleared
     * whenever the popup closes.
     */
    private Timer _timer = null;
    /**
     * Sent with the shown report once the page first finishes loading.
     */
    private String _transactionId = null;
    /**
     * Display orientation captured by the caller; the timer closes the popup with reason rotate
     * once the current orientation differs from it.
     */
    private int _orientation = 0;
    /**
     * Only the pair 300 and 250 changes the layout choice; any other values use the general
     * layouts.
     */
    private int _specificWidth = 0;
    private int _specificHeight = 0;
    private String _scene = null;
    /**
     * Slide durations in milliseconds, 500 unless the setters replace them.
     */
    private long _durationIn = 500;
    private long _durationOut = 500;
    private TransitionDirection _transitionIn = TransitionDirection.Bottom;
    private TransitionDirection _transitionOut = TransitionDirection.Bottom;

    public PopupWebView(int orientation, String scene){
        _orientation = orientation;
        _scene = scene;
    }

    /**
     * Only makes the view invisible: it stays added to the window, the timer keeps running and
     * isActive still returns true.
     */
    public void hide(){
        if(_popupView != null && _popupView.getVisibility() == View.VISIBLE) {
            _popupView.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyShown(){
        INotificationsAsyncCallback callback = ProviderBuilder.buildGameDataProvider();
        callback.onShowAd(_scene);
    }

    private void notifyClosed(String reason){
        INotificationsAsyncCallback callback = ProviderBuilder.buildGameDataProvider();
        callback.onCloseAd(_scene, reason);
    }

    /**
     * Removes the view, stops the orientation timer and reports the reason. When no popup is held
     * it does nothing, with no notification, so a second close is silent.
     */
    public void close(String reason){
        if(_popupView != null) {
            if(_windowManager != null) {
                // WindowManager.removeView throws IllegalArgumentException for a view that is not
                // attached; it is swallowed so the fields below are still cleared.
                try {
                    _windowManager.removeView(_popupView);
                } catch (java.lang.IllegalArgumentException e) {
                    // 何もしない
                }
            }
            _popupView = null;

            if(_timer != null ) {
                _timer.cancel();
                _timer = null;
            }

            notifyClosed(reason);
        }
    }

    /**
     * Matches case-insensitively. Any other string, such as "fade", falls back to Bottom, just as
     * "slide-bottom" does. A null direction throws.
     */
    public static TransitionDirection toTransitionDirection(String direction){
        if(direction.equalsIgnoreCase("slide-left")){
            return TransitionDirection.Left;
        }else if(direction.equalsIgnoreCase("slide-top")){
            return TransitionDirection.Top;
        }else if(direction.equalsIgnoreCase("slide-bottom")){
            return TransitionDirection.Bottom;
        }else if(direction.equalsIgnoreCase("slide-right")){
            return TransitionDirection.Right;
        }else{
            return TransitionDirection.Bottom;
        }
    }

    public void setTransactionId(String transactionId){
        _transactionId = transactionId;
    }

    public void setTransitionDurationIn(long durationIn){
        _durationIn = durationIn;
    }

    public void setTransitionDurationOut(long durationOut){
        _durationOut = durationOut;
    }

    public void setTransitionDirectionIn(TransitionDirection transitionIn){
        _transitionIn = transitionIn;
    }

    public void setTransitionDirectionOut(TransitionDirection transitionOut){
        _transitionOut = transitionOut;
    }

    /**
     * Creates Handlers with the default constructor, so it must run on a thread with a Looper. If
     * a popup view is already held, nothing is re-inflated and no new timer starts; only the
     * button, web view and client are set up again on the existing view, and the new url is
     * loaded.
     */
    public void showPopupWebView(final Context context, String url) {
        try {
            // FLAG_LAYOUT_IN_SCREEN and FLAG_WATCH_OUTSIDE_TOUCH are distinct single-bit flags, so
            // adding them gives the same value as or-ing them.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN + WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);

            if (_windowManager == null) {
                _windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }

            if (_popupView == null) {
                Display disp = _windowManager.getDefaultDisplay();
                String layout = "";
                // Landscape or portrait is judged by comparing display width with height; 1920 by
                // 1080 picks landscape, and equal sides pick portrait.
                if(_specificWidth == 300 && _specificHeight == 250) {
                    if(disp.getWidth() > disp.getHeight()) {
                        layout = "com_lanvanex_konect_sdk_popup_webview_300_250_landscape";
                    }else {
                        layout = "com_lanvanex_konect_sdk_popup_webview_300_250_portrait";
                    }
                }else {
                    if(disp.getWidth() > disp.getHeight()) {
                        layout = "com_lanvanex_konect_sdk_popup_webview_landscape";
                    }else {
                        layout = "com_lanvanex_konect_sdk_popup_webview_portrait";
                    }
                }
                LayoutInflater inflater = LayoutInflater.from(context);

                _popupView = inflater.inflate(SdkInternal.getIdentifier(layout, "layout"), null);
                // Added invisible so nothing shows until onPageFinished reveals it and starts the
                // slide-in.
                _popupView.setVisibility(View.INVISIBLE);

                _windowManager.addView(_popupView, params);

                _timer = new Timer();
                // Created on the calling thread, so each tick on the timer thread posts its check
                // back here before touching the window manager.
                final Handler handler = new Handler();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Close the popup once the display orientation differs from the one it was opened in
                                if(_windowManager.getDefaultDisplay().getOrientation() != _orientation && _popupView != null) {
                                    // Inside the posted Runnable, cancel() resolves to the
                                    // enclosing TimerTask and stops it; close then cancels the
                                    // whole timer as well.
                                    cancel();
                                    close("rotate");
                                }
                            }
                        });
                    }
                };
                // First check one second after showing, then one every second.
                _timer.scheduleAtFixedRate(task, 1000, 1000);
            }

            Button buttonCancel = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_popup_button_negative", "id"));
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps during a slide animation are ignored.
                    if(!_isAnimating) {
                        removeView(context);
                    }
                }
            });

            WebView webview = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_webview", "id"));
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(url);
            webview.setVerticalScrollBarEnabled(false);
            webview.setHorizontalScrollBarEnabled(false);

            // A clickable full-size layout laid over the web view consumes taps until the slide-in
            // ends and hides it, so the page cannot be tapped during the entrance.
            final LinearLayout overlay = new LinearLayout(context);
            overlay.setClickable(true);
            LinearLayout.LayoutParams overlayLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            overlay.setLayoutParams(overlayLayoutParams);
            webview.addView(overlay);

            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event ) {
                    // Returning true for ACTION_MOVE consumes drags so the page does not scroll;
                    // taps and other actions still reach the web view.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });

            webview.setWebViewClient(new WebViewClient() {
                // Limits the shown report, the reveal and the slide-in to the first finished page,
                // not later navigations inside the popup.
                boolean first = true;
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;

                    // A link carrying outerlink=true opens in an outside activity and closes the
                    // popup, unless links are to open in the popup; returning true stops the web
                    // view from loading it itself.
                    if(KonectNotificationsAPI._openLinkInBrowser && checkAndOpenOuterlink(context, url)) {
                        // The popup is removed at once, without an exit slide, and reported closed
                        // with reason open_ad.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        if( _popupView != null ){
                            try {
                                _windowManager.removeView(_popupView);
                            } catch(java.lang.IllegalArgumentException e){
                                // 何もしない
                            }
                            _popupView = null;

                            notifyClosed("open_ad");
                        }

                        if(_timer != null) {
                            _timer.cancel();
                            _timer = null;
                        }

                        ret = true;
                    }

                    // false lets the web view load every other url itself, inside the popup.
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if( _popupView != null && first) {
                        first = false;
                        // The shown report goes out as soon as the page is ready, before the
                        // slide-in completes.
                        SdkInternal.getInstance().getService().request(new ReportAdShownCommand(_transactionId), null, 1);

                        _popupView.setVisibility(View.VISIBLE);

                        final ViewFlipper flipper = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_flipper", "id"));
                        float deltaFromX = 0.0f;
                        float deltaToX = 0.0f;
                        float deltaFromY = 0.0f;
                        float deltaToY = 0.0f;
                        // The slide-in starts one full view size off-screen on the chosen side and
                        // ends at rest; Bottom with a 1920-pixel-tall view moves from y offset
                        // 1920 to 0.
                        if(_transitionIn == TransitionDirection.Bottom){
                            deltaFromY = _popupView.getHeight();
                        }else if(_transitionIn == TransitionDirection.Top){
                            deltaFromY = -_popupView.getHeight();
                        }else if(_transitionIn == TransitionDirection.Left){
                            deltaFromX = -_popupView.getWidth();
                        }else if(_transitionIn == TransitionDirection.Right){
                            deltaFromX = _popupView.getWidth();
                        }
                        final TranslateAnimation animation = new TranslateAnimation(deltaFromX,deltaToX,deltaFromY,deltaToY);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if(_popupView != null) {
                                    _popupView.setClickable(false);
                                }
                                _isAnimating = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if(_popupView != null) {
                                    _popupView.setClickable(true);
                                    overlay.setVisibility(View.INVISIBLE);
                                }
                                notifyShown();
                                _isAnimating = false;
                            }
                        });

                        // If another slide is already running, no animation starts here, so this
                        // listener's overlay hiding and notifyShown do not run.
                        if(!_isAnimating) {
                            animation.setDuration(_durationIn);
                            animation.setInterpolator(new AccelerateDecelerateInterpolator());
                            flipper.setInAnimation(animation);
                            flipper.setOutAnimation(null);
                            flipper.showNext();

                            final Handler handler = new Handler();
                            final Runnable animate = new Runnable() {
                                @Override
                                public void run() {
                                    if (_isAnimating) {
                                        flipper.invalidate();
                                    }
                                }
                            };
                            // Posts ten flipper redraws spread evenly across the slide-in; with
                            // 500 ms they fall at 0, 50, ... 450 ms, and each redraws only while
                            // the animation is still flagged as running.
                            for (int i = 0; i < 10; i++) {
                                handler.postDelayed(animate, (_durationIn * i) / 10);
                            }
                        }
                    }
                }
            });

        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the setup, such as from a view id the inflated
            // layout lacks, goes to the debug handler instead of propagating.
            UnexpectedExceptionHandler.handleDebug(null);
        }
    }

    /**
     * True when the query has an outerlink parameter equal to true, ignoring case;
     * "?a=1&outerlink=TRUE" matches. A bare "outerlink" or "outerlink=true=x" does not, because
     * the pair must split into exactly two parts, and "outerlink=true#x" fails since fragments are
     * not stripped.
     */
    private boolean checkAndOpenOuterlink(Context context, String url){
        if(url.contains("?")){
            String paramsString = url.substring(url.indexOf("?")+1);
            String[] paramsArray = paramsString.split("&");
            for(String param : paramsArray){
                String[] keyAndValue = param.split("=");
                if(keyAndValue.length == 2){
                    if(keyAndValue[0].equalsIgnoreCase("outerlink") && keyAndValue[1].equalsIgnoreCase("true")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Slides the popup out toward _transitionOut and removes it when the animation ends. It does
     * nothing while animating or when no popup is held.
     */
    private void removeView(Context context){
        if(!_isAnimating && _windowManager != null && _popupView != null) {

            final ViewFlipper flipper = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_flipper", "id"));
            float deltaFromX = 0.0f;
            float deltaToX = 0.0f;
            float deltaFromY = 0.0f;
            float deltaToY = 0.0f;
            // Mirror of the slide-in: starts at rest and ends one view size off-screen; Left with
            // a 1080-wide view moves to x offset -1080.
            if(_transitionOut == TransitionDirection.Bottom){
                deltaToY = _popupView.getHeight();
            }else if(_transitionOut == TransitionDirection.Top){
                deltaToY = -_popupView.getHeight();
            }else if(_transitionOut == TransitionDirection.Left){
                deltaToX = -_popupView.getWidth();
            }else if(_transitionOut == TransitionDirection.Right){
                deltaToX = _popupView.getWidth();
            }
            TranslateAnimation animation = new TranslateAnimation(deltaFromX, deltaToX, deltaFromY, deltaToY);
            animation.setDuration(_durationOut);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    _popupView.setClickable(false);
                    _isAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if( _popupView != null) {
                        _windowManager.removeView(_popupView);
                        _popupView = null;
                    }
                    _isAnimating = false;
                }
            });
            animation.setDuration(_durationOut);
            flipper.setInAnimation(null);
            flipper.setOutAnimation(animation);
            // showPrevious plays the out-animation on the current child, which is what slides the
            // popup away.
            flipper.showPrevious();

            final Handler handler = new Handler();
            // Runs regardless of how the animation went: it removes the popup if the slide is
            // still flagged as running, and always reports the close with reason user.
            final Runnable animate = new Runnable() {
                @Override
                public void run() {
                    if (_isAnimating) {
                        if (_popupView != null) {
                            try {
                                _windowManager.removeView(_popupView);
                            } catch(java.lang.IllegalArgumentException e){
                                // 何もしない
                            }
                            _popupView = null;
                        }
                        _isAnimating = false;
                    }

                    notifyClosed("user");
                }
            };
            // With the default 500 ms this runs at 600 ms, after the slide should have ended.
            handler.postDelayed(animate, _durationOut+100);

            // The timer stops at once, so a rotation during the exit slide cannot also trigger
            // close("rotate").
            if(_timer != null ) {
                _timer.cancel();
                _timer = null;
            }
        }
    }

    /**
     * True from the moment the view is added until it is removed; a popup hidden by hide still
     * counts.
     */
    public boolean isActive(){
        return _popupView != null;
    }

    public void setSpecificWidth(int width){
        _specificWidth = width;
    }

    public void setSpecificHeight(int height){
        _specificHeight = height;
    }
}
