package com.cyretor.tamilrecipes.entity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.cyretor.tamilrecipes.R;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okio.Buffer;

public class RecipeHelperUtil {

    private static final String LOG_TAG = RecipeHelperUtil.class.getName();

    /**
     * Returns HMAC encoded authorization code
     * @param context context of calling class.
     * @param request HTTP request object for sending data to server
     * @return Returns HMAC encoded authorization code
     */
    public String getHmacAuthCode(final Context context, final Request request) {
        // Builds the header value "appId:hmac:nonce:timestamp"; the nonce and timestamp are sent
        // in clear next to the signature.
        String appId = context.getString(R.string.app_id);
        String appKey = context.getString(R.string.app_key);
        String url = request.url().encodedPath();
        String authString = request.method();
        // Whole seconds since the epoch, not milliseconds.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        UUID uuid = UUID.randomUUID();
        String nonce = uuid.toString();
        // Parts are joined with no separator. For example, app id "A", GET, path "/r", timestamp
        // "100" and nonce "n" give "AGET/r100n".
        authString = appId + authString + url + timestamp + nonce;

        try {
            // The body hash is added only for a positive content length; an unknown length of -1
            // adds nothing. Exceptions here are caught and logged.
            if (request.body().contentLength() > 0) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                Buffer body = new Buffer();
                request.body().writeTo(body);
                md.update(body.readByteArray());
                byte[] digest = md.digest();
                // Base64.DEFAULT ends the text with a newline, and that newline stays in the
                // string being signed.
                String encodedData = Base64.encodeToString(digest, Base64.DEFAULT);
                authString += encodedData;
            }
        } catch (Exception ex) {
            Log.i(LOG_TAG, ex.getMessage());
        }

        authString = getAuthCode(context, appKey, authString);

        return appId + ":" + authString + ":" + nonce + ":" + timestamp;
    }

    /**
     * Returns HMAC encoded authorization code
     * @param context context of calling class.
     * @param key key used to generate authorization code.
     * @param data any data to sign.
     * @return Returns HMAC encoded authorization code
     */
    public String getAuthCode(final Context context, final String key, final String data) {
        // If an exception is caught below, this empty value is what gets returned.
        String hashBase64 = "";
        try {
            // can be any arbitrary array of bytes
            byte[] secretBytes = key.getBytes();

            // init with the known algorithm used for hashing
            SecretKeySpec signingKey = new SecretKeySpec(secretBytes, "HmacSHA256");
            Mac sha256HMAC;
            sha256HMAC = Mac.getInstance("HmacSHA256");
            sha256HMAC.init(signingKey);

            // the data to hash
            byte[] rawHmac = sha256HMAC.doFinal(data.getBytes());

            // encode the bytes in Base64
            hashBase64 = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        } catch (Exception ex) {
            Log.i(LOG_TAG, ex.getMessage());
        }
        // Base64.DEFAULT wraps lines, so CR and LF are removed to keep the code on one line.
        return hashBase64.replace("\n", "").replace("\r", "");
    }

    /**
     * Creates a notification channel for Android Oreo and above devices.
     * @param context context of calling class
     */
    public void createNotificationChannel(final Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = context.getString(R.string.notification_channel_id);
            // The channel id comes from a string resource; a different id would create a separate
            // channel instead of updating this one.
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Converts given date/time into new format.
     * @param input given date/time in yyyy-mm-dd format.
     * @return Returns formatted date/time.
     */
    public String ConvertRoomDbDate(String input) {
        // Only the text before the first space is parsed, so any time part is dropped. The output
        // uses the default locale's month name and keeps a leading zero on the day.
        final SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = new Date();
        String formatDate = "";
        try {
            String inputDate = input.split(" ")[0];
            // Parsing is lenient, so an out-of-range month or day rolls over instead of failing.
            // Unparseable text returns ""; a null input throws.
            myDate = myFormat.parse(inputDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
            formatDate = simpleDateFormat.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate;
    }
}
