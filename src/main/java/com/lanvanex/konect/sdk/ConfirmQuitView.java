/*
 * Shows a full-screen system-alert popup that asks whether to quit, using a window manager and
 * view held in static fields. The positive button requests an ad for the "quit" scene and then
 * removes the popup. The negative button only removes it. The view is inflated and added only when
 * none is held, so a repeated show reuses the current popup and binds its buttons again.
 */
package com.lanvanex.konect.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

class ConfirmQuitView {

    private static View _popupView = null;
    static WindowManager _windowManager = null;

    public ConfirmQuitView(){
    }

    public static void show(){
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        if(_windowManager == null) {
            _windowManager = (WindowManager) SdkInternal.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // _popupView serves as the shown flag: removeView clears it, so the next show inflates and
        // adds a fresh view.
        if(_popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(SdkInternal.getInstance().getContext());
            _popupView = inflater.inflate(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_confirm_quit_popup","layout"), null);
            _windowManager.addView(_popupView, params);
        }

        // Listeners are set on every call, including when the view was reused, so each button
        // keeps exactly one listener.
        Button buttonQuit = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_popup_button_positive", "id"));
        buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                KonectNotificationsAPI.requestAd("quit");
                removeView();
            }
        });

        Button buttonCancel = _popupView.findViewById(SdkInternal.getIdentifier("com_lanvanex_konect_sdk_popup_button_negative", "id"));
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView();
            }
        });
    }

    /**
     * Assumes show has added the popup since the last removal.
     */
    private static void removeView(){
        _windowManager.removeView(_popupView);
        _popupView = null;
    }
}
