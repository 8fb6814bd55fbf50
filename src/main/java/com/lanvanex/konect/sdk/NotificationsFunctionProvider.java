/*
 * Speaks the SDK's server protocol over HTTP. The constructor reads the base address once from the
 * app's XML resource. Each interface method maps to a path under that address and a fixed list of
 * form fields. All of them go through post, which builds the url-encoded body, sends it and parses
 * the reply. Failures are logged and become null, so the report calls drop them, and requestAd and
 * registerDevice hand null to their callers. Calls block on the network, so SdkService runs them
 * on its background thread.
 */
package com.lanvanex.konect.sdk;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the SDK's server: one form POST per call, answered with a JSON object. The server's
 * address is the server_url attribute of res/xml/fello_config.xml.
 */
class NotificationsFunctionProvider implements INotificationsFunctionProvider {
    private String _serverUrl = null;

    NotificationsFunctionProvider(Context context) {
        try {
            // Steps to the first start tag, the root element, which carries the server_url
            // attribute.
            XmlResourceParser parser = context.getResources().getXml(SdkInternal.getIdentifier("fello_config", "xml"));
            int event;
            do {
                event = parser.next();
            } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
            // Paths such as ad/shown are appended to this value as they are, so it has to end with
            // a slash.
            _serverUrl = parser.getAttributeValue(null, "server_url");
        } catch (XmlPullParserException | IOException e) {
            UnexpectedExceptionHandler.handleDebug(e);
        }
    }

    @Override
    public JSONObject requestAd(String scene, int width, int height) {
        return post("ad", "platform", RequestAdCommand.PLATFORM, "scene", scene,
                "width", String.valueOf(width), "height", String.valueOf(height));
    }

    @Override
    public void reportAdShown(String transactionId) {
        post("ad/shown", "platform", ReportAdShownCommand.PLATFORM, "transaction_id", transactionId);
    }

    @Override
    public void reportAdCanceled(String transactionId, String reason) {
        post("ad/canceled", "platform", ReportAdCanceledCommand.PLATFORM, "transaction_id", transactionId, "reason", reason);
    }

    @Override
    public String registerDevice(String packageName) {
        JSONObject result = post("device", "package", packageName);
        // An answer without registration_id gives null, the same as a failed post.
        return result == null ? null : result.optString("registration_id", null);
    }

    @Override
    public void setTag(String registrationId, String key, String value) {
        post("device/tag", "registration_id", registrationId, "key", key, "value", value);
    }

    /**
     * Posts the name and value pairs to the path under the server's address; null when the server
     * answers with anything but 200 and a JSON object.
     */
    private JSONObject post(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // params alternate name and value. Only the values are encoded, since callers pass
            // fixed names; ("package", "a b") gives package=a+b.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(_serverUrl + path).openConnection();
            try {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // setDoOutput together with the written body makes the request a POST.
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                // Any status but 200 returns null, other 2xx codes included.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
            } finally {
                // Runs on every exit, the early null return included.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            UnexpectedExceptionHandler.handleDebug(e);
            return null;
        }
    }
}
