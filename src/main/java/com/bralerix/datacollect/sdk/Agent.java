/*
 * Public entry points onEvent, onAd and onUse each build a JSONObject with their own fields and an
 * oid, then hand it to record. record filters and enriches the event and queues an append to the
 * type's file on the single executor thread, and that queued task decides whether to call post.
 * AgentData fields set by init and setEventRealTime are read into every event at record time, so
 * they should be set before events are recorded; sRealTime and sLastPostTime decide when uploads
 * start.
 */
package com.bralerix.datacollect.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.bralerix.datacollect.FileInfo.FileInfo;
import com.bralerix.datacollect.config.EventConfig;
import com.bralerix.datacollect.config.FeatureConfig;
import com.bralerix.datacollect.sdk.common.AgentConstants;
import com.bralerix.datacollect.sdk.common.CommonUtil;
import com.bralerix.datacollect.sdk.object.AgentData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own event collector. Each event is kept as a JSON line in a file per type (see
 * FileInfo.Type) and uploaded to the collector, at once in real-time mode, else once the file
 * holds EventConfig.event_lines events or EventConfig.event_interval has passed since the last
 * upload. EventConfig's oid lists and sampling and the default features of FeatureConfig apply to
 * each event. What was sent leaves the file; a failed upload keeps it for the next one.
 */
public class Agent {
    /**
     * Each type names its file (type + ".log" under files/agent) and is sent as the upload's type
     * query parameter and to FileInfo.
     */
    private static final String TYPE_META = "meta";
    private static final String TYPE_AD = "ad";
    private static final String TYPE_OPERATE = "operate";

    /** One thread, so files are written and sent in order. */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used only for sampling: nextInt(100) yields 0 to 99, and an event is kept when the draw is
     * below the rate, so a rate of 30 keeps draws 0 to 29, about 30 percent.
     */
    private static final Random sRandom = new Random();

    /**
     * When true, every successful append is followed by a post attempt, whatever the line count or
     * interval.
     */
    private static boolean sRealTime = false;
    /**
     * Set to now by init and by each successful post only, so a failed post leaves the interval
     * elapsed and each later event retries.
     */
    private static long sLastPostTime = 0;

    /**
     * Only CommonUtil.printLog checks this flag; error logs are written either way.
     */
    public static void setDebug(boolean isDebug) {
        AgentConstants.debugMode = isDebug;
    }

    /**
     * The key goes into the app_key field of every event recorded after this call.
     */
    public static void setEventRealTime(String appKey, boolean realTime) {
        AgentData.APP_KEY = appKey;
        sRealTime = realTime;
    }

    /**
     * Fills AgentData from the device and loads the event and feature configurations.
     */
    public static void init(Context context) {
        // ANDROID_ID becomes the uid field of every event.
        AgentData.DEVICE_UID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AgentData.NATION = Locale.getDefault().getCountry();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup throws, APP_VERSION keeps whatever it held before and the error is
            // only logged.
            AgentData.APP_VERSION = String.valueOf(info.versionCode);
        } catch (Exception e) {
            CommonUtil.printErrorLog("Agent init", e.getMessage());
        }
        SharedPreferences prefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        // On the first init nothing is stored, so the current version is used; later inits read
        // the stored value, and writing it back leaves it unchanged, so it stays the version seen
        // at the first init.
        AgentData.FIRST_INSTALL_APP_VERSION = prefs.getString("first_install_app_version", AgentData.APP_VERSION);
        prefs.edit().putString("first_install_app_version", AgentData.FIRST_INSTALL_APP_VERSION).apply();
        // Starting the clock here means the interval condition cannot trigger a post until
        // event_interval has passed since init.
        sLastPostTime = System.currentTimeMillis();
        EventConfig.getInstance().init(context);
        FeatureConfig.getInstance().init(context);
    }

    /**
     * The oid joins layout and item with an underscore, for example "home" and "btn" give
     * "home_btn". Any exception is logged and the event is dropped.
     */
    public static void onEvent(Context context, String layout, String item, String operateType, Map<String, String> extra) {
        try {
            JSONObject event = new JSONObject();
            event.put("layout", layout);
            event.put("item", item);
            event.put("operate_type", operateType);
            record(context, TYPE_OPERATE, layout + "_" + item, event, extra);
        } catch (Exception e) {
            CommonUtil.printErrorLog("Agent onEvent", e.getMessage());
        }
    }

    public static void onAd(Context context, String item, String layout, String preLayout, String action) {
        // Same as the full overload with no extra map, so the event gets no extra field.
        onAd(context, item, layout, preLayout, action, null);
    }

    public static void onAd(Context context, String item, String layout, String preLayout, String action, Map<String, String> extra) {
        try {
            JSONObject event = new JSONObject();
            event.put("item", item);
            event.put("layout", layout);
            event.put("pre_layout", preLayout);
            event.put("action", action);
            // Ad oids are built the same way as operate oids, so an ad and an operate event with
            // the same layout and item share one oid, one set of list entries and one sampling
            // rate.
            record(context, TYPE_AD, layout + "_" + item, event, extra);
        } catch (Exception e) {
            CommonUtil.printErrorLog("Agent onAd", e.getMessage());
        }
    }

    public static void onUse(Activity activity) {
        try {
            JSONObject event = new JSONObject();
            event.put("page", activity.getClass().getSimpleName());
            // Every use event shares the oid "use", so one oid_out, oid_in or sampling entry
            // governs them all; only the page field differs.
            record(activity, TYPE_META, "use", event, null);
        } catch (Exception e) {
            CommonUtil.printErrorLog("Agent onUse", e.getMessage());
        }
    }

    /**
     * Applies the switch, the oid lists, sampling and features, then keeps the event and sends
     * when due. An oid in oid_out is never kept; one in oid_in skips sampling; a sampled oid is
     * kept with its rate in percent.
     */
    private static void record(Context context, final String type, String oid, JSONObject event,
                               Map<String, String> extra) throws Exception {
        EventConfig config = EventConfig.getInstance();
        // With the switch off or the oid in oid_out, the event is dropped before sampling or any
        // write.
        if (!config.event_switch || config.event_oid_out.contains(oid)) {
            return;
        }
        Integer rate = config.event_oid_sampling.get(oid);
        // An oid with no sampling rate is always kept; oid_in overrides a rate. With rate 0 no
        // draw is below it, so the oid is never kept unless it is in oid_in.
        if (!config.event_oid_in.contains(oid) && rate != null && sRandom.nextInt(100) >= rate) {
            return;
        }
        event.put("oid", oid);
        event.put("app_key", AgentData.APP_KEY);
        event.put("uid", AgentData.DEVICE_UID);
        // The timestamp is taken when record runs, not when the queued write happens.
        event.put("time", System.currentTimeMillis());
        if (extra != null) {
            event.put("extra", new JSONObject(extra));
        }
        // The features key is added only when at least one feature is attached to this oid.
        Set<String> features = FeatureConfig.getInstance().getFeatureOfEvent(oid);
        if (features != null && !features.isEmpty()) {
            event.put("features", new JSONArray(features));
        }
        // org.json escapes newlines inside strings, so each event is exactly one line and
        // countLines counts one per event.
        final String line = event.toString() + "\n";
        // The queued task keeps the application context, not the caller's context (onUse passes an
        // Activity).
        final Context appContext = context.getApplicationContext();
        // Appends and posts all run on this one thread, so a post never reads a file while another
        // event is being appended to it.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = eventFile(appContext, type);
                try {
                    OutputStream out = new FileOutputStream(file, true);
                    out.write(line.getBytes("UTF-8"));
                    out.close();
                    FileInfo.setFileofType(type, 1);
                } catch (Exception e) {
                    CommonUtil.printErrorLog("Agent write", e.getMessage());
                    // When the append fails, no post is attempted for this event.
                    return;
                }
                // Thresholds are read when the task runs, so a configuration update between record
                // and write applies.
                EventConfig config = EventConfig.getInstance();
                // Any one condition is enough: with event_lines 50 the append that makes the 50th
                // line triggers a post even if the interval has not passed.
                if (sRealTime || countLines(file) >= config.event_lines
                        || System.currentTimeMillis() - sLastPostTime >= config.event_interval) {
                    post(appContext, type, file);
                }
            }
        });
    }

    /**
     * mkdirs does nothing when the directory exists; the result is, for example,
     * files/agent/ad.log.
     */
    private static File eventFile(Context context, String type) {
        File dir = new File(context.getFilesDir(), "agent");
        dir.mkdirs();
        return new File(dir, type + ".log");
    }

    /**
     * Reads the whole file and counts newline characters; a missing or unreadable file gives an
     * empty string and so 0 lines.
     */
    private static int countLines(File file) {
        String content = read(file);
        int lines = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') {
                lines++;
            }
        }
        return lines;
    }

    /**
     * Any failure, including a file that does not exist yet, returns an empty string instead of
     * throwing.
     */
    private static String read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                bytes.write(buf, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uploads the file's events when FileInfo.canPost allows; on success they leave the file.
     */
    private static void post(Context context, String type, File file) {
        // A result of 0 means posting is not allowed now; the file is kept untouched for a later
        // attempt.
        if (FileInfo.canPost(context, type) == 0) {
            return;
        }
        String content = read(file);
        // An empty or unreadable file sends nothing but still reports the type as sent to
        // FileInfo.
        if (TextUtils.isEmpty(content)) {
            FileInfo.hasSentFileofType(type);
            return;
        }
        HttpURLConnection connection = null;
        try {
            // The base URL comes from the api.base.url system property, with a built-in default,
            // and the type goes in the query string.
            URL url = new URL(System.getProperty("api.base.url", "http://api.example/") + "agent/upload?type=" + type);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is the file as is: newline-delimited JSON, one event per line.
            connection.setRequestProperty("Content-Type", "application/x-ndjson; charset=utf-8");
            byte[] body = content.getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Only 2xx codes count as success; for example 204 passes and 304 throws, which sends
            // control to the catch and keeps the file.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Deleting the whole file drops only what was sent, because appends run on this same
            // thread and none can land between the read and the delete.
            file.delete();
            sLastPostTime = System.currentTimeMillis();
            // The UTF-8 body length is added to the day's total, which AgentData.canSend resets
            // when the day changes.
            AgentData.dayeventdatatotal += body.length;
            FileInfo.hasSentFileofType(type);
            FileInfo.setFileSendStatus(type, true);
            CommonUtil.printLog("Agent post", type + " " + body.length + " bytes");
        } catch (Exception e) {
            // On any failure the file stays as it was, so its events are sent with the next
            // successful post.
            FileInfo.setFileSendStatus(type, false);
            CommonUtil.printErrorLog("Agent post " + type, e.getMessage());
        } finally {
            // The connection is closed on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
