package com.bralerix.datacollect.config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One default feature of the sampling properties: featuredef.{appkey}.{fid}.{name} = {value}.
 * "events" lists the events it is attached to, "value" its value, "expiry" its last day
 * (yyyyMMdd), "wordtrace" 1 to attach it to word traces; "uid", "nation", "lang", "os",
 * "manufacturer", "app_version" and "first_app_version" are comma-separated lists the device must
 * match.
 */
public class FeatureDefaultComponent {
    /**
     * Order must match the arguments of addAttrs: values[i] is stored under DEVICE_FILTERS[i], and
     * ifLegal checks them in this order.
     */
    private static final String[] DEVICE_FILTERS = {"uid", "nation", "lang", "os", "manufacturer", "app_version", "first_app_version"};

    private final String feature_id;
    private final Map<String, String> refAttrs = new HashMap<>();
    private final Map<String, String> deviceAttrs = new HashMap<>();
    private final Set<String> events = new HashSet<>();
    private String value;
    public boolean wordTrace;

    public FeatureDefaultComponent(String featureId) {
        this.feature_id = featureId;
    }

    public void addRefAttr(String name, String value) {
        refAttrs.put(name, value);
        if ("events".equals(name)) {
            // Event names add up, so a second "events" attribute extends the set, while refAttrs
            // keeps only the last raw value. Names are split on commas without trimming, so "a, b"
            // yields "a" and " b".
            events.addAll(Arrays.asList(value.split(",")));
        } else if ("wordtrace".equals(name)) {
            // Only exactly "1" or "true" turns word traces on, and a later value of anything else
            // turns them off again.
            wordTrace = "1".equals(value) || "true".equals(value);
        }
    }

    public void addAttrs(String uid, String nation, String lang, String os, String manufacturer,
                         String appVersion, String firstAppVersion) {
        String[] values = {uid, nation, lang, os, manufacturer, appVersion, firstAppVersion};
        for (int i = 0; i < DEVICE_FILTERS.length; i++) {
            // Device values are stored lower-cased, with null as the empty string. Filter lists
            // are compared as given, so their entries must be lower case to match.
            deviceAttrs.put(DEVICE_FILTERS[i], values[i] == null ? "" : values[i].toLowerCase());
        }
    }

    /**
     * Legal when it names an event or word traces, has not expired, and the device matches every
     * filter it gives.
     */
    public boolean ifLegal() {
        if (events.isEmpty() && !wordTrace) {
            return false;
        }
        for (String filter : DEVICE_FILTERS) {
            String allowed = refAttrs.get(filter);
            // A filter the feature does not give lets every device through. If addAttrs was never
            // called, every given filter fails, because the device value is null.
            if (allowed != null && !Arrays.asList(allowed.split(",")).contains(deviceAttrs.get(filter))) {
                return false;
            }
        }
        return ifExpirationLegal();
    }

    /**
     * Without an expiry the feature never expires; an unreadable expiry counts as expired.
     */
    public boolean ifExpirationLegal() {
        String expiry = refAttrs.get("expiry");
        if (expiry == null) {
            return true;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Both strings are eight digits in yyyyMMdd form, so string order is date order. The
        // expiry day itself still counts as legal.
        return expiry.matches("\\d{8}") && today.compareTo(expiry) <= 0;
    }

    /**
     * An empty value counts as none.
     */
    public void verifyValue() {
        String v = refAttrs.get("value");
        // The stored value is trimmed, and blank counts as none.
        value = (v == null || v.trim().isEmpty()) ? null : v.trim();
    }

    public Set<String> getEvents() {
        return events;
    }

    public String getFeature_id() {
        return feature_id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FeatureDefaultComponent{" +
                "feature_id='" + feature_id + '\'' +
                ", refAttrs=" + refAttrs +
                ", value='" + value + '\'' +
                '}';
    }
}
