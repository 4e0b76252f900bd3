/*
 * Parses properties keys of the form featuredef.<appkey>.<featureid>.<attr>=value into one
 * FeatureDefaultComponent per feature id. It then adds device and app attributes to each component
 * and removes those that ifLegal rejects. The remaining components are indexed by event and by the
 * wordTrace flag. Every lookup goes through ifDefaultFeatureOpen, which evicts a component once
 * ifExpirationLegal returns false. The properties come from a file in the external files dir or
 * from the asset of the same name.
 */
package com.bralerix.datacollect.config;

import android.content.Context;

import com.bralerix.datacollect.sdk.common.CommonUtil;
import com.bralerix.datacollect.sdk.object.AgentData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 加载配置方法
 */
public class FeatureDefaultBuilder {
    //配置文件中默认特征键的前缀
    public static final String FEATURE_DEF_REQ_PREFIX = "featuredef.";
    /**
     * Holds "featuredef." + APP_KEY + "." in lower case, as the keys it is matched against;
     * APP_KEY is read once, at construction.
     */
    String feature_def_req_prefix_appkey = null;
    /**
     * Used to strip the prefix from matching keys.
     */
    int feature_def_req_prefix_length = 0;

    //默认特征集合 id-defaultObject
    /**
     * featuredef.{appkey}.{featureid}.{key} = {value}
     */
    Map<String, FeatureDefaultComponent> defaultComponentMap = null;

    /**
     * Maps an event id to feature ids. It is filled only by readProperties and never pruned on
     * eviction, so lookups re-check each id.
     */
    Map<String, Set<String>> eventsOfFeatures = null;
    Set<String> wordTraceFeatures = null;

    public FeatureDefaultBuilder() {
        // If APP_KEY is null at construction, string concatenation makes the prefix
        // "featuredef.null.".
        feature_def_req_prefix_appkey = (FEATURE_DEF_REQ_PREFIX + AgentData.APP_KEY + ".").toLowerCase();
        feature_def_req_prefix_length = feature_def_req_prefix_appkey.length();

        defaultComponentMap = new HashMap<>();
        eventsOfFeatures = new HashMap<>();
        wordTraceFeatures = new HashSet<>();

    }

    /**
     * Local Properties: {externalFilesDir}/koala/koala_event_sampling.properties
     *
     * @return true if the local file was read
     */
    public boolean loadLocalConfig(Context context){
        boolean result = false;
        // The path is <external files dir>/koala/koala_event_sampling.properties.
        File local_config = new File(context.getExternalFilesDir("") + "/koala",EventConfig.EVENT_SAMPLING_FILE);
        if(local_config.exists()){
            InputStream is = null;
            try {
                is = new FileInputStream(local_config);
                // An IOException returns false, so FeatureConfig.init falls back to the asset;
                // other exceptions propagate.
                readProperties(context,is);
                CommonUtil.printLog("FeatureConfig init from local file.", "succeeds.");
                result = true;
            } catch (IOException e) {
                CommonUtil.printLog("FeatureConfig init from local sdcard file failed.", e.getMessage());
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public void load(Context context) {
        CommonUtil.printLog("FeatureDefaultBuilder load","....");
        InputStream is = null;
        try {
            is = context.getAssets().open(EventConfig.EVENT_SAMPLING_FILE);
            readProperties(context,is);
        } catch (IOException e) {
            CommonUtil.printLog("FeatureConfig init from default file failed.", e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {}
        }
    }

    public void readProperties(Context context,InputStream is) throws IOException {
        //meta+defaults features
        Properties temp = new Properties();
        temp.load(is);
        //----parse default features
        String key, value;

        //-----DEF-FEATURES-----
        for (Map.Entry<Object, Object> entry : temp.entrySet()) {
            // Both key and value are lowercased, so ids, attribute names and values all lose case.
            key = entry.getKey().toString().toLowerCase();
            value = entry.getValue().toString().toLowerCase();
            if (key.startsWith(feature_def_req_prefix_appkey)) {
                if (value.length() > 0) {
                    key = key.substring(feature_def_req_prefix_length);
                    // With the prefix "featuredef.k1.", the key "featuredef.k1.f7.attr" leaves
                    // "f7.attr", giving fid "f7" and fname "attr". A key with no dot after the id,
                    // or with an empty id, is ignored, and fname may contain further dots.
                    int separatorPos = key.indexOf(".");
                    if (separatorPos > 0) {
                        String fid = key.substring(0, separatorPos),
                                fname = key.substring(separatorPos + 1);
                        if (!defaultComponentMap.containsKey(fid)) {
                            defaultComponentMap.put(fid, new FeatureDefaultComponent(fid));
                        }
                        defaultComponentMap.get(fid).addRefAttr(fname, value.toLowerCase());
                    }
                }
            }
        }

        //load default attributes & refresh map
        List<String> delFIDS = new ArrayList<>();
        for (FeatureDefaultComponent defaultComponent : defaultComponentMap.values()) {
            // Runs for every component in the map, including ones left from an earlier
            // readProperties call.
            defaultComponent.addAttrs(AgentData.DEVICE_UID, AgentData.NATION, CommonUtil.getLanguage(), CommonUtil.getOsVersion(context), CommonUtil.getManufacturerName(), AgentData.APP_VERSION, AgentData.FIRST_INSTALL_APP_VERSION);
            CommonUtil.printLog("LOAD FeatureDefault", defaultComponent.toString());
            // Illegal ids are collected and removed after the loop, because removing from the map
            // while iterating its values() view would throw ConcurrentModificationException.
            if (!defaultComponent.ifLegal()) {
                delFIDS.add(defaultComponent.getFeature_id());
            } else {
                defaultComponent.verifyValue();

                for (String event : defaultComponent.getEvents()) {
                    if (!eventsOfFeatures.containsKey(event)) {
                        eventsOfFeatures.put(event, new HashSet<String>());
                    }
                    eventsOfFeatures.get(event).add(defaultComponent.getFeature_id());
                }
                if (defaultComponent.wordTrace) {
                    wordTraceFeatures.add(defaultComponent.getFeature_id());
                }
                CommonUtil.printLog("LOAD LEGAL FeatureDefault", defaultComponent.toString());
            }
        }
        //delete illegal
        for (String delfid : delFIDS) {
            defaultComponentMap.remove(delfid);
        }
    }

    /**
     * Synchronized because it may remove from the map. Once it evicts an expired component, later
     * calls return false without rechecking.
     */
    public synchronized boolean ifDefaultFeatureOpen(String targetFeatureID) {
        FeatureDefaultComponent featureDefaultComponent = defaultComponentMap.get(targetFeatureID);
        if (featureDefaultComponent != null) {
            boolean isOpen = featureDefaultComponent.ifExpirationLegal();
            if (isOpen) {
                return true;
            } else {
                defaultComponentMap.remove(targetFeatureID);
                return false;
            }
        } else {
            return false;
        }
    }

    public Set<String> getFeaturesOfEvent(String event) {
        // Returns null for an unknown event; otherwise it returns a set that may be empty, unlike
        // getFeaturesOfTrace.
        Set<String> features = eventsOfFeatures.get(event);
        Set<String> return_features = null;
        if (features == null) {
            return_features = null;
        } else {
            return_features = new HashSet<>();
            FeatureDefaultComponent component;
            for (String feature : features) {
                if (ifDefaultFeatureOpen(feature)) {
                    component = defaultComponentMap.get(feature);
                    if (component.getValue() != null) {
                        // For example, feature "f7" with value "x" is returned as "f7:x".
                        feature += ":" + component.getValue();
                    }
                    return_features.add(feature);
                }
            }
        }
        return return_features;
    }

    public Set<String> getFeaturesOfTrace() {
        Set<String> return_features = null;
        if (wordTraceFeatures.size() == 0) {
            return_features = null;
        } else {
            return_features = new HashSet<>();
            FeatureDefaultComponent component;
            for (String feature : wordTraceFeatures) {
                if (ifDefaultFeatureOpen(feature)) {
                    component = defaultComponentMap.get(feature);
                    if (component.getValue() != null) {
                        feature += ":" + component.getValue();
                    }
                    return_features.add(feature);
                }
            }
            // An empty result becomes null, so callers see null both when there are no trace
            // features and when none is open.
            if (return_features.size() == 0) {
                return_features = null;
            }
        }
        return return_features;
    }

    public String getFeatureValue(String featureID) {
        // Returns null both when the feature is closed and when it is open with no value.
        return ifDefaultFeatureOpen(featureID) ? defaultComponentMap.get(featureID).getValue() : null;
    }
}
