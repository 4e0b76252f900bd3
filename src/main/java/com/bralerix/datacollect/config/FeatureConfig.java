/*
 * Decides whether a feature is on by combining two sources. The first is an online id list from
 * the server config, kept as a comma-separated string in "META_INFO". The second is the default
 * features that FeatureDefaultBuilder parses from a properties file. The instance is created
 * lazily under a synchronized getter. init restores the online list and then loads the defaults,
 * preferring the external file over the asset. ifFeatureOpen is true when either source has the
 * id. Value, event and trace lookups are delegated to the builder.
 */
package com.bralerix.datacollect.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.datacollect.sdk.common.CommonUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能是否开启的类
 */
public class FeatureConfig implements Config {

    private static FeatureConfig instance = null;

    /**
     * null until loaded; "" after turnOffAllFeatures.
     */
    private String feature_online_ids = null; //在线特征ID集合 "1,2,2"

    private Set<String> feature_online_set = null;

    /**
     * saveConfig and init clear and refill this set and then point feature_online_set at it, so
     * after the first load both fields reference the same object.
     */
    private Set<String> feature_online_set_tmp = null;

    private FeatureDefaultBuilder featureDefaultBuilder = null;

    private String pref_feature_oneline_ids = "feature_online_ids";

    public JSONObject feature_env; //网络配置

    private FeatureConfig() {
        feature_env = new JSONObject();
        feature_online_set = new HashSet<String>();
        feature_online_set_tmp = new HashSet<String>();
        featureDefaultBuilder = new FeatureDefaultBuilder();
    }

    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    /**
     * Always true, and getNetConfig always returns 0, regardless of stored state.
     */
    public boolean isSend(Context context) {
        return true;
    }

    public int getNetConfig() {
        return 0;
    }

    public void saveConfig(Context context, JSONObject conf) {
        SharedPreferences settings = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // A null config turns off every online feature; this branch uses no editor.
        if (conf == null) {
            turnOffAllFeatures(context);
            CommonUtil.printLog("FeatureConfig conf null", "turnOffAllFeatures featureid:" + this.feature_online_ids);
        } else {
            try {
                String feature_list = null;

                if (conf.has("list")) {
                    feature_list = conf.getString("list");
                }

                if (feature_list != null) {
                    feature_online_ids = feature_list;
                    //refresh local status
                    feature_online_set_tmp.clear();
                    // Duplicates collapse, e.g. "1,2,2" gives {"1","2"}; an empty string gives
                    // {""}.
                    Collections.addAll(feature_online_set_tmp, feature_list.split(","));
                    feature_online_set = feature_online_set_tmp;

                    editor.putString(pref_feature_oneline_ids, feature_list);

                } else {//没有list时关闭所有在线特征
                    // turnOffAllFeatures commits through its own editor, so the commit below then
                    // has nothing to write.
                    turnOffAllFeatures(context);
                }

                CommonUtil.printLog("FeatureConfig saveConfig", this.feature_online_ids);
            } catch (JSONException e) {
                CommonUtil.printErrorLog("Feature Config JSONException turnOffAllFeatures", e.getMessage());
                turnOffAllFeatures(context);
            }
            editor.commit();
        }
    }


    /**
     * load clients` features
     * Generate Event-Features & Trace-Features Mapping here !!!
     */
    public void init(Context context) {

        CommonUtil.printLog("Feature Config", " start inti...");
        //online configs
        SharedPreferences settings = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        // null when nothing has been saved yet; the set then stays as it was.
        feature_online_ids = settings.getString(pref_feature_oneline_ids, null);
        if (feature_online_ids != null) {
            feature_online_set_tmp.clear();
            Collections.addAll(feature_online_set_tmp, feature_online_ids.split(","));
            feature_online_set = feature_online_set_tmp;
            CommonUtil.printLog("FeatureConfig init from preferences", feature_online_ids);
        }

        //prior: local defaults
        boolean loadLocal = featureDefaultBuilder.loadLocalConfig(context);
        // The asset file is read only when the external file is absent or reading it threw
        // IOException.
        if(!loadLocal) {
            featureDefaultBuilder.load(context);//load meta+ default-features properties from ASSETS
        }

    }


    public boolean ifFeatureOpen(String featureID) {
        // The logged call can evict an expired default component before the return line checks it
        // again; both checks then give false for that default.
        CommonUtil.printLog("ifFeatureOpen " + featureID, System.currentTimeMillis() + " default:" + String.valueOf(featureDefaultBuilder.ifDefaultFeatureOpen(featureID)) + " online:" + String.valueOf(feature_online_set.contains(featureID)));
        return featureDefaultBuilder.ifDefaultFeatureOpen(featureID) || feature_online_set.contains(featureID);
    }

    public String getFeatureValue(String featureID) {
        return featureDefaultBuilder.getFeatureValue(featureID);
    }

    /**
     * Stores "" rather than removing the key, so a later init builds the set {""}.
     */
    public void turnOffAllFeatures(Context context) {
        feature_online_ids = "";
        feature_online_set.clear();
        feature_online_set_tmp.clear();

        SharedPreferences settings = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pref_feature_oneline_ids, feature_online_ids);
        editor.commit();
    }

    public String getFeature_online_ids() {
        return feature_online_ids;
    }

    /**
     * May return null when no default feature is mapped to the event.
     */
    public Set<String> getFeatureOfEvent(String eventID) {
        return featureDefaultBuilder.getFeaturesOfEvent(eventID);
    }

    public Set<String> getFeaturesOfTrace() {
        return featureDefaultBuilder.getFeaturesOfTrace();
    }

}
