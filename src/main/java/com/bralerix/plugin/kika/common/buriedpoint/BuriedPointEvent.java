/*
 * Describes one analytics event and sends it through KAE with the application context from App.
 * sendBriePointToService stores the given operation type, then logs the layout, item id, operation
 * type and custom parameter map. appendCustomeParam adds to that map and returns this, so calls
 * can be chained before sending.
 */
package com.bralerix.plugin.kika.common.buriedpoint;

import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.managers.App;

import java.util.HashMap;
import java.util.Map;

public class BuriedPointEvent {

    private static final String TAG = "BuriedPointEvent";
    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Null until appendCustomeParam or setCustome fills it, and passed to KAE as is, so an event
     * sent without parameters hands over null.
     */
    private Map<String,String> custome;

    private String layout;

    private String itemId;

    private String eventName;


    private String operateType;



    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }



    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, String> getCustome() {
        return custome;
    }

    public void setCustome(Map<String, String> custome) {
        this.custome = custome;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }



    public void sendBriePointToService(String operateType){
        this.operateType=operateType;
        KAE.LogEvent(App.getContext(),this.getLayout(), this.getItemId(), this.operateType, this.getCustome());
    }

    /**
     * Creates the map on first use. A repeated key replaces the earlier value, and after
     * setCustome the entries go into the map the caller passed in.
     */
    public BuriedPointEvent appendCustomeParam(String key,String value){
        if(this.custome==null){
            this.custome=new HashMap<>();
        }
        this.custome.put(key,value);
        return this;
    }

}
