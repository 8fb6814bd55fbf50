package jp.beyond.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Bead ad SDK, an outside ad service that is not part of this project. Ads are
 * plain dialogs and a plain banner view, and each step is sent as a status text on
 * LocalBroadcastManager, as the SDK does.
 */
public class Bead {
    public static final String MESSAGE_SENT_ACTION = "jp.beyond.MESSAGE_RECEIVED_ACTION";
    public static final String MESSAGE_EXTRA = "jp.beyond.MESSAGE_EXTRA";

    private final String kind;
    private final String sid;
    private String position = "0";
    private String isOverlay = "0";
    private String refreshRate = "15";

    private Bead(String kind, String sid) {
        this.kind = kind;
        this.sid = sid;
    }

    public static Bead createExitInstance(String sid) {
        return new Bead("exit", sid);
    }

    public static Bead createOptionalInstance(String sid, int number) {
        return new Bead("optional" + number, sid);
    }

    public static Bead createIconInstance(String sid) {
        return new Bead("icon", sid);
    }

    public static Bead createIcon2Instance(String sid) {
        return new Bead("icon2", sid);
    }

    public static Bead createBannerInstance(String sid) {
        return new Bead("banner", sid);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setIsOverlay(String isOverlay) {
        this.isOverlay = isOverlay;
    }

    public void setRefresh_rate(String refreshRate) {
        this.refreshRate = refreshRate;
    }

    public void requestAd(Activity activity) {
        sendStatus(activity, "requested");
    }

    public void showAd(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(kind + " ad " + sid)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sendStatus(activity, "closed");
                    }
                });
        if (kind.equals("exit")) {
            builder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            }).setNegativeButton("Back", null);
        } else {
            builder.setNeutralButton("Close", null);
        }
        builder.show();
        sendStatus(activity, "shown");
    }

    public void showView(Activity activity) {
        TextView banner = new TextView(activity);
        banner.setText(kind + " ad " + sid + " every " + refreshRate + "s" + (isOverlay.equals("1") ? " over the game" : ""));
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setTextColor(Color.WHITE);
        int gravity = position.equals("0") ? Gravity.BOTTOM : Gravity.TOP;
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        sendStatus(activity, "shown");
    }

    private void sendStatus(Context context, String what) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MESSAGE_SENT_ACTION).putExtra(MESSAGE_EXTRA, kind + " ad " + what));
    }
}
