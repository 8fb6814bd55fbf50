/*
 * Requests an ad for a scene and size through the push function provider, then, on the thread that
 * built the command, either shows it in a PopupWebView or reports it canceled. Only one request is
 * tracked as active: constructing a new command cancels the previous one with reason overtaken,
 * and the static cancel does the same with reason developer. The popup is held in a static field,
 * so a newer ad hides the earlier popup before replacing it. After each request, the game data
 * provider's onCompleteAdRequest learns whether a transaction id arrived.
 */
package com.lanvanex.konect.sdk;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

class RequestAdCommand extends CommandBase {
    public static final String PLATFORM = "1";
    private static PopupWebView _popupWebView;
    private static RequestAdCommand _active = null;
    private boolean _cancel = false;
    private String _cancelReason = null;
    private String _scene = null;
    private int _width = 0;
    private int _height = 0;
    private String _transactionId = null;
    /**
     * Created on the constructor's thread, which must have a Looper; the result is posted back
     * there, whichever thread runs onExecute.
     */
    private Handler _handler = new Handler();
    /**
     * Display orientation at construction, later handed to the popup so it closes if the screen
     * rotates.
     */
    private int _orientation = 0;

    public RequestAdCommand(String scene, int width, int height){
        _scene = scene;
        _width = width;
        _height = height;

        WindowManager windowManager = (WindowManager)SdkInternal.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        _orientation = windowManager.getDefaultDisplay().getOrientation();

        // Registration happens at construction, before execution, so a newer command overtakes an
        // older one even while the older request is still pending.
        if(_active != null){
            _active.cancel("overtaken");
        }
        _active = this;
    }

    @Override
    protected void onExecute(){
        INotificationsFunctionProvider provider = ProviderBuilder.buildPushFunctionProvider();
        // When this is null nothing is shown, and completion reports false because no transaction
        // id was set.
        final JSONObject result = provider.requestAd(_scene, _width, _height);

        _handler.post(new Runnable() {
            public void run() {
                if(result != null) {
                    if(result.has("transaction_id")) {
                        try {
                            _transactionId = result.getString("transaction_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A cancel that arrived while the request was in flight takes effect here: the
                    // ad is reported canceled instead of shown.
                    if (_cancel) {
                        cancelAd();
                    } else {
                        showAd(result);
                    }
                }

                INotificationsAsyncCallback callback = ProviderBuilder.buildGameDataProvider();
                // Success means a transaction id was parsed, even if the ad was then canceled or
                // showAd failed.
                callback.onCompleteAdRequest(_scene, _transactionId != null);
            }
        });
    }

    public static void cancel(){
        if(_active != null){
            _active.cancel("developer");
        }
    }

    /**
     * Marks the command canceled so a later result is not shown; if the popup is already showing,
     * it is closed and the cancel is reported at once.
     */
    private void cancel(String reason){
        _cancel = true;
        _cancelReason = reason;

        if(_popupWebView != null && _popupWebView.isActive()){
            _popupWebView.close(reason);
            cancelAd();
        }
    }

    private void cancelAd(){
        // Without a transaction id nothing is reported, and the command stays registered as
        // active.
        if(_transactionId != null) {
            ReportAdCanceledCommand command = new ReportAdCanceledCommand(_transactionId, _cancelReason);
            SdkInternal.getInstance().getService().request(command, null, 1);

            // Clears the active slot only if no newer command has taken it.
            if(_active == this){
                _active = null;
            }
        }
    }

    private void showAd(JSONObject result){
        try {
            final String url = result.getString("url");
            if(_popupWebView != null) {
                _popupWebView.hide();
            }
            _popupWebView = new PopupWebView(_orientation, _scene);

            if(result.has("transition_in_type")) {
                _popupWebView.setTransitionDirectionIn(PopupWebView.toTransitionDirection(result.getString("transition_in_type")));
            }
            if(result.has("transition_out_type")) {
                _popupWebView.setTransitionDirectionOut(PopupWebView.toTransitionDirection(result.getString("transition_out_type")));
            }
            if(result.has("transition_in_duration")) {
                // Durations arrive in seconds and become milliseconds; 0.35 becomes 350, and any
                // fraction of a millisecond is truncated.
                _popupWebView.setTransitionDurationIn((long)(result.getDouble("transition_in_duration")*1000.0));
            }
            if(result.has("transition_out_duration")) {
                _popupWebView.setTransitionDurationOut((long) (result.getDouble("transition_out_duration") * 1000.0));
            }
            if(result.has("transaction_id")) {
                _popupWebView.setTransactionId(result.getString("transaction_id"));
            }
            if(result.has("ad_size")) {
                String adSize = result.getString("ad_size");
                // Only the exact string 300x250 selects the fixed-size layouts.
                if(adSize.equals("300x250")) {
                    _popupWebView.setSpecificWidth(300);
                    _popupWebView.setSpecificHeight(250);
                }
            }
            _popupWebView.showPopupWebView(SdkInternal.getInstance().getContext(), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
