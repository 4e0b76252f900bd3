/*
 * Holds the event upload settings in one instance that is created when the class loads. The
 * constructor sets defaults. init overwrites them from the "META_INFO" SharedPreferences, and
 * saveConfig applies a server JSON object and persists it to the same preferences. isSend decides
 * from the switch and the day's byte total kept in AgentData. getNetConfig reads "net" from the
 * env object. When no sampling pairs are stored, init falls back to a properties file in the app
 * assets.
 */
package com.bralerix.datacollect.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.datacollect.sdk.common.CommonUtil;
import com.bralerix.datacollect.sdk.object.AgentData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventConfig implements Config {

    /**
     * When false, init loads nothing else and saveConfig persists only this flag before returning.
     */
    public boolean event_switch;        //事件开关
    /**
     * Milliseconds; saveConfig multiplies the server's seconds by 1000, e.g. 3600 becomes 3600000.
     */
    public int event_interval;          //上传时间间隔
    public int event_lines;             //上传条数
    /**
     * Bytes; isSend compares AgentData.dayeventdatatotal against it.
     */
    public int event_size_threshold;
    /**
     * Only the "net" key is read and persisted; the default is {"net":1}.
     */
    public JSONObject event_env;           //网络
    /**
     * Event ids that were received or stored as comma-joined strings; blank entries are skipped
     * when the set is built.
     */
    public Set<String> event_oid_in;
    public Set<String> event_oid_out;
    /**
     * Event id mapped to an integer, parsed from "id:number" pairs or from the asset properties
     * file.
     */
    public Map<String,Integer> event_oid_sampling;
    /**
     * Filled from the "version_code" property by loadEventSampling and used here only in a log
     * line.
     */
    private String properties_versionCode = null;

    /**
     * Created eagerly, so getInstance never returns null; init and saveConfig change this object's
     * fields in place.
     */
    private static EventConfig event = new EventConfig();

    //设置默认值
    private EventConfig(){
        this.event_switch = true;
        // 6 * 60 * 60 * 1000 = 21600000 ms.
        this.event_interval = 6 * 60 * 60 * 1000;//六个小时
        this.event_lines = 200;
        // 1024 * 200 = 204800 bytes.
        this.event_size_threshold = 1024 * 200;//200kB
        this.event_env = new JSONObject();
        try {
            this.event_env.put("net", 1);
        }catch (JSONException e){}
        this.event_oid_in = new HashSet<>();
        this.event_oid_out = new HashSet<>();
        this.event_oid_sampling = new HashMap<>();
    }

    public static EventConfig getInstance() {
        return event;
    }

    public static final String EVENT_SAMPLING_FILE = "koala_event_sampling.properties";
    private static final String EVENT_SAMPLING_FILE_VERSIONCODE = "version_code";
    /**
     * Every property whose key does not start with "featuredef." becomes an integer entry, so
     * "version_code" is also put in the map when its value is numeric. Any exception stops the
     * loop and returns whatever entries were added up to that point. The "featuredef." keys in the
     * same file are parsed by FeatureDefaultBuilder instead.
     */
    private Map<String, Integer> loadEventSampling(Context context){
        Map<String, Integer> map = new HashMap<>();
        try{
            Properties temp = new Properties();
            InputStream is = context.getAssets().open(EVENT_SAMPLING_FILE);
            temp.load(is);
            is.close();
            // A missing "version_code" makes get return null, so toString throws; the catch below
            // then returns an empty map.
            this.properties_versionCode = temp.get(EVENT_SAMPLING_FILE_VERSIONCODE).toString();
            for (Map.Entry<Object, Object> entry : temp.entrySet()) {
                if(!entry.getKey().toString().startsWith("featuredef.")) {
                    map.put(entry.getKey().toString(), Integer.valueOf(entry.getValue().toString()));
                    CommonUtil.printLog("eventSampling.", "event: " + entry.getKey().toString() + " value: " + entry.getValue().toString());
                }
            }
            CommonUtil.printLog("eventSampling init succeed.", "version Code: "+this.properties_versionCode);
        }catch (Exception e){
            CommonUtil.printLog("eventSampling init failed.", e.getMessage());
        }
        return map;
    }

    /**
     * 判断当前时间该 event 是否可以发送数据
     */
    @Override
    public boolean isSend(Context context) {

        // Both conditions are needed, and the comparison is strict: with a threshold of 204800 and
        // a day total of exactly 204800, the result is false.
        if(this.event_switch && AgentData.dayeventdatatotal < this.event_size_threshold){
            return true;
        }

        return false;
    }

    @Override
    public int getNetConfig() {
        int net_config;
        try{
            // A null env gives 0. A missing "net" throws JSONException, and the catch gives 1. The
            // instance read here is this same object, because only one instance exists.
            net_config = (event_env == null) ? 0 : EventConfig.getInstance().event_env.getInt("net");
        }catch (JSONException e){
            e.printStackTrace();
            net_config = 1;
        }
        return net_config;
    }

    /**
     * 保存配置并使其生效
     */
    @Override
    public void saveConfig(Context context, JSONObject conf) {
        // These are the same preferences that init reads and that FeatureConfig also writes.
        SharedPreferences settings = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
            // "switch", "interval", "lines", "env" and "size_threshold" are read with getters that
            // throw when a key is missing. The catch below swallows the exception. Fields assigned
            // before the failing key keep their new values, and their puts are still committed at
            // the end.
            this.event_switch = conf.getInt("switch") == 1;

            editor.putBoolean("event_switch", this.event_switch);

            // Turning the switch off commits only the flag; the other fields and stored values
            // keep their earlier state.
            if (!this.event_switch) { // 关闭
               editor.commit();
               return;
            }

            this.event_interval = conf.getInt("interval") * 1000;//毫秒
            editor.putInt("event_interval", this.event_interval);

            this.event_lines = conf.getInt("lines");
            editor.putInt("event_lines", this.event_lines);

            // The server object replaces env as it is, but only its "net" value is persisted.
            this.event_env = conf.getJSONObject("env");
            int net = this.event_env.getInt("net");
            editor.putInt("event_env_net", net);

            this.event_size_threshold = conf.getInt("size_threshold");
            editor.putInt("event_size_threshold", this.event_size_threshold);

            JSONArray oid_in;
            if(conf.has("oid_in")){
                oid_in = conf.getJSONArray("oid_in");
            }else{
                oid_in = new JSONArray();
            }
            // The set is replaced, not merged. Entries that are blank after trim are skipped, but
            // kept entries are added untrimmed.
            this.event_oid_in = new HashSet<>();
            for(int i=0;i < oid_in.length(); i++){
                if (!oid_in.getString(i).trim().equals("")) {
                    this.event_oid_in.add(oid_in.getString(i));
                }
            }
            // Joins the set with commas without a leading one, e.g. {"a","b"} gives "a,b" in
            // HashSet order; an empty set stores "".
            String tmp = "";
            boolean first = false;
            for (String content : event_oid_in) {
                if (!first) {
                    tmp = content;
                    first = true;
                    continue;
                }
                tmp = tmp + "," + content;
            }
            editor.putString("event_oid_in", tmp);

            JSONArray oid_out;
            if(conf.has("oid_out")){
                oid_out = conf.getJSONArray("oid_out");
            }else{
                oid_out = new JSONArray();
            }
            this.event_oid_out = new HashSet<>();
            for(int i=0;i< oid_out.length(); i++){
                if (!oid_out.getString(i).trim().equals("")) {
                    this.event_oid_out.add(oid_out.getString(i));
                }
            }
            tmp = "";
            first = false;
            for (String content : event_oid_out) {
                if (!first) {
                    tmp = content;
                    first = true;
                    continue;
                }
                tmp = tmp + "," + content;
            }
            editor.putString("event_oid_out", tmp);

            JSONArray oid_sampling;
            if(conf.has("oid_sampling")){
                oid_sampling = conf.getJSONArray("oid_sampling");
            }else{
                oid_sampling = new JSONArray();
            }
            // An absent or empty array leaves the existing map and the stored string untouched.
            if (oid_sampling.length() > 0) {
                this.event_oid_sampling = new HashMap<>();
                tmp = "";
                for (int i = 0; i < oid_sampling.length(); i++) {
                    if (!oid_sampling.getString(i).trim().equals("")){
                        // "e1:10" is put as e1 → 10 and appended as "e1:10,". Entries without
                        // exactly one colon, or with a non-integer number, are skipped.
                        String[] sampling_pair = oid_sampling.getString(i).split(":");
                        if (sampling_pair.length == 2) {
                            try {
                                this.event_oid_sampling.put(sampling_pair[0], Integer.parseInt(sampling_pair[1]));
                                CommonUtil.printLog("ratio event", sampling_pair[0] + ":" + sampling_pair[1]);
                                tmp += oid_sampling.getString(i) + ",";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
                // Drops the trailing comma. When no pair was valid, nothing is stored, but the map
                // has already been replaced by an empty one.
                if (tmp.endsWith(","))
                    editor.putString("event_oid_sampling", tmp.substring(0, tmp.length() - 1));
            }

        }catch (Exception e){

        }
        // Runs even after an exception, so the puts made before the failure are kept.
        editor.commit();
    }

    /**
     * 取preference (local)
     */
    @Override
    public void init(Context context) {
        // The current field values act as defaults for missing keys; a stored switch of false
        // skips everything else.
        SharedPreferences settings = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        this.event_switch = settings.getBoolean("event_switch", this.event_switch);
        if(this.event_switch) {
            this.event_interval = settings.getInt("event_interval", this.event_interval);
            this.event_lines = settings.getInt("event_lines", this.event_lines);
            try {
                try {
                    // A missing key gives 1, matching the constructor's default.
                    int net = settings.getInt("event_env_net", 1);
                    this.event_env = new JSONObject().put("net", net);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.event_size_threshold = settings.getInt("event_size_threshold", this.event_size_threshold);

                // Splitting "" yields [""], which the equals("") check filters out; pieces are not
                // trimmed individually.
                String[] oid_in = settings.getString("event_oid_in", "").trim().split(",");
                this.event_oid_in = new HashSet<>();
                for (String oid: oid_in){
                    if(!oid.equals("")){
                        this.event_oid_in.add(oid);
                    }
                }

                String[] oid_out = settings.getString("event_oid_out", "").trim().split(",");
                this.event_oid_out = new HashSet<>();
                for (String oid:oid_out){
                    if(!oid.equals("")){
                        this.event_oid_out.add(oid);
                    }
                }

                // For example, "a:1,b:x" yields a → 1 and skips b.
                String[] oid_sampling = settings.getString("event_oid_sampling", "").trim().split(",");
                this.event_oid_sampling = new HashMap<>();
                for (String item : oid_sampling) {
                    String[] sampling_pair = item.split(":");
                    if (sampling_pair.length == 2) {
                        try {
                            this.event_oid_sampling.put(sampling_pair[0], Integer.parseInt(sampling_pair[1]));
                        }catch (NumberFormatException e){}
                    }
                }

                // Falls back to the asset file only when no stored pair parsed; its result
                // replaces the map.
                if(this.event_oid_sampling.isEmpty()) {
                    this.event_oid_sampling = loadEventSampling(context);
                }
            } catch (Exception e) {}
        }
    }

}
