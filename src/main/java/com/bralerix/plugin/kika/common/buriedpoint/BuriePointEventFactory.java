/*
 * Builds a fixed set of twenty analytics event descriptions once and hands the same instances to
 * every caller. The single factory is created eagerly during class initialization, and its private
 * constructor fills each BuriedPointEvent field with an event name, event string, layout and item
 * id. Callers fetch an event through a getter and then call its append and send methods, so these
 * objects are shared mutable state. Parameters appended by one caller stay on the event for every
 * later send, and each send overwrites the operation type.
 */
package com.bralerix.plugin.kika.common.buriedpoint;

public class BuriePointEventFactory {

    /**
     * String values meant for the operateType argument of BuriedPointEvent.sendBriePointToService;
     * that method takes any String, so nothing restricts callers to these three.
     */
    public interface OpreateType{
        public static final String CLICK="click";
        public static final String SLIDE="slide";

        public static final String SHOW="show";


    }

    /**
     * Returns the instance built during class initialization; the JVM runs that initialization
     * once, so all callers share one factory.
     */
    public static BuriePointEventFactory getInstance(){
        return instance;
    }

    /**
     * The only static field with an initializer, so it is set during class initialization, before
     * any caller's static method call can proceed.
     */
    private static BuriePointEventFactory instance=new BuriePointEventFactory();



    /**
     * Private, so the static field holds the only instance, and every event is built before
     * getInstance can return it.
     */
    private BuriePointEventFactory() {
        initBuriedPointEvents();
    }




    /**
     * Each getter below returns the stored object itself, so changes one caller makes through its
     * setters or appendCustomeParam are seen by every other caller of that getter.
     */
    private BuriedPointEvent emojioClickEvent;

    
    public BuriedPointEvent getEmojioClickEvent(){
        return this.emojioClickEvent;
    }

    private BuriedPointEvent emojioContainerUcenterClickEvent;

    public BuriedPointEvent getEmojioContainerUcenterClickEvent(){
        return emojioContainerUcenterClickEvent;
    }

    private BuriedPointEvent emojioContainerEmoticonClickEvent;

    public BuriedPointEvent getEmojioContainerEmoticonClickEvent(){
        return emojioContainerEmoticonClickEvent;
    }

    private BuriedPointEvent emojioContainerArtClickEvent;

    public BuriedPointEvent getEmojioContainerArtClickEvent(){
        return emojioContainerArtClickEvent;
    }

    private BuriedPointEvent emojioContainerEmojiClickEvent;

    public BuriedPointEvent getEmojioContainerEmojiClickEvent(){
        return emojioContainerEmojiClickEvent;
    }


    /**
     * The five page-slide events share the layout ucenter_view and differ only by item id: news,
     * recommend, weather, appsad and gamesad.
     */
    private BuriedPointEvent ucenterPageChangeEventNews;

    public BuriedPointEvent getUcenterPageChangeEventNews(){
        return ucenterPageChangeEventNews;
    }

    private BuriedPointEvent ucenterPageChangeEventGamesAd;

    public BuriedPointEvent getUcenterPageChangeEventGamesAd(){
        return ucenterPageChangeEventGamesAd;
    }

    private BuriedPointEvent ucenterPageChangeEventAppsAd;

    public BuriedPointEvent getUcenterPageChangeEventAppsAd(){
        return ucenterPageChangeEventAppsAd;
    }
    private BuriedPointEvent ucenterPageChangeEventWeather;

    public BuriedPointEvent getUcenterPageChangeEventWeather(){
        return ucenterPageChangeEventWeather;
    }
    private BuriedPointEvent ucenterPageChangeEventRecommed;

    public BuriedPointEvent getUcenterPageChangeEventRecommed(){
        return ucenterPageChangeEventRecommed;
    }

    /**
     * The ucenter click events reuse item ids of the slide events, such as appsad and news, but
     * carry their own layouts, so layout plus item id still tells a click from a slide when sent.
     */
    private BuriedPointEvent ucenterAppsAdClickEvent;

    public BuriedPointEvent getUcenterAppsAdClickEvent(){
        return ucenterAppsAdClickEvent;
    }

    private BuriedPointEvent ucenterGamesAdClickEvent;

    public BuriedPointEvent getUcenterGamesAdClickEvent(){
        return ucenterGamesAdClickEvent;
    }

    private BuriedPointEvent ucenterRecommendAdClickEvent;

    public BuriedPointEvent getUcenterRecommendAdClickEvent(){
        return ucenterRecommendAdClickEvent;
    }


    /**
     * The setting click event and the setting show event further down carry the same layout and
     * item id; once sent, only the operation type passed to the send method tells them apart.
     */
    private BuriedPointEvent settingFacebookAdClickEvent;

    public BuriedPointEvent getSettingFacebookAdClickEvent(){
        return settingFacebookAdClickEvent;
    }



    private BuriedPointEvent ucenterNewsClickEvent;

    public BuriedPointEvent getUcenterNewsClickEvent(){
        return ucenterNewsClickEvent;
    }

    /**
     * Same pairing as the setting events: this pop icon click event and the show event further
     * down share keyboard_pop_view and iconAd.
     */
    private BuriedPointEvent keyBoardPopIconAdClickEvent;

    public BuriedPointEvent getKeyBoardPopIconAdClickEvent(){
        return keyBoardPopIconAdClickEvent;
    }

    /**
     * Pairs with emojiArtFBAdShowEvent below; both use keyboard_emoji_art_view and fbad, so only
     * the send call's operation type separates them.
     */
    private BuriedPointEvent emojiArtFBAdEvent;

    public BuriedPointEvent getEmojiArtFBAdEvent(){
        return emojiArtFBAdEvent;
    }




    private BuriedPointEvent keyBoardPopIconAdShowEvent;

    public BuriedPointEvent getKeyBoardPopIconAdShowEvent(){
        return keyBoardPopIconAdShowEvent;
    }

    private BuriedPointEvent emojiArtFBAdShowEvent;

    public BuriedPointEvent getEmojiArtFBAdShowEvent(){
        return emojiArtFBAdShowEvent;
    }

    private BuriedPointEvent settingFacebookAdShowEvent;

    public BuriedPointEvent getSettingFacebookAdShowEvent(){
        return settingFacebookAdShowEvent;
    }


    /**
     * Runs once from the constructor. It sets four values for each event, but
     * sendBriePointToService passes only the layout and item id of these to KAE, together with the
     * operation type and custom map. eventName and event are kept for the getters.
     */
    private void initBuriedPointEvents() {
        
        // Example: sent with OpreateType.CLICK, this event logs layout main_keyboard, item
        // 4_2_emoji and operation click.
        emojioClickEvent=new BuriedPointEvent();
        emojioClickEvent.setEventName("emoji_click");
        emojioClickEvent.setEvent("emoji_click");
        emojioClickEvent.setLayout("main_keyboard");
        emojioClickEvent.setItemId("4_2_emoji");


        // The four emoji container events all use emoji_container_view and are told apart by item
        // id: ucenter, emoji, art and emoticon.
        emojioContainerUcenterClickEvent=new BuriedPointEvent();
        emojioContainerUcenterClickEvent.setEventName("emoji_container_ucenter_click");
        emojioContainerUcenterClickEvent.setEvent("emoji_container_ucenter_click");
        emojioContainerUcenterClickEvent.setLayout("emoji_container_view");
        emojioContainerUcenterClickEvent.setItemId("ucenter");

        emojioContainerEmojiClickEvent=new BuriedPointEvent();
        emojioContainerEmojiClickEvent.setEventName("emoji_container_emoji_click");
        emojioContainerEmojiClickEvent.setEvent("emoji_container_emoji_click");
        emojioContainerEmojiClickEvent.setLayout("emoji_container_view");
        emojioContainerEmojiClickEvent.setItemId("emoji");

        emojioContainerArtClickEvent=new BuriedPointEvent();
        emojioContainerArtClickEvent.setEventName("emoji_container_art_click");
        emojioContainerArtClickEvent.setEvent("emoji_container_art_click");
        emojioContainerArtClickEvent.setLayout("emoji_container_view");
        emojioContainerArtClickEvent.setItemId("art");

        emojioContainerEmoticonClickEvent=new BuriedPointEvent();
        emojioContainerEmoticonClickEvent.setEventName("emoji_container_emoticon_click");
        emojioContainerEmoticonClickEvent.setEvent("emoji_container_emoticon_click");
        emojioContainerEmoticonClickEvent.setLayout("emoji_container_view");
        emojioContainerEmoticonClickEvent.setItemId("emoticon");


        ucenterPageChangeEventNews=new BuriedPointEvent();
        ucenterPageChangeEventNews.setEventName("ucenter_news_page_slide");
        ucenterPageChangeEventNews.setEvent("ucenter_news_page_slide");
        ucenterPageChangeEventNews.setLayout("ucenter_view");
        ucenterPageChangeEventNews.setItemId("news");


        // Unlike news, appsad and gamesad, this slide event's item id, recommend, is not reused by
        // a click event; the recommend click event uses recommendad.
        ucenterPageChangeEventRecommed=new BuriedPointEvent();
        ucenterPageChangeEventRecommed.setEventName("ucenter_recommend_page_slide");
        ucenterPageChangeEventRecommed.setEvent("ucenter_recommed_page_slide");
        ucenterPageChangeEventRecommed.setLayout("ucenter_view");
        ucenterPageChangeEventRecommed.setItemId("recommend");

        ucenterPageChangeEventWeather=new BuriedPointEvent();
        ucenterPageChangeEventWeather.setEventName("ucenter_weather_page_slide");
        ucenterPageChangeEventWeather.setEvent("ucenter_weather_page_slide");
        ucenterPageChangeEventWeather.setLayout("ucenter_view");
        ucenterPageChangeEventWeather.setItemId("weather");



        ucenterPageChangeEventAppsAd=new BuriedPointEvent();
        ucenterPageChangeEventAppsAd.setEventName("ucenter_appsad_page_slide");
        ucenterPageChangeEventAppsAd.setEvent("ucenter_appsad_page_slide");
        ucenterPageChangeEventAppsAd.setLayout("ucenter_view");
        ucenterPageChangeEventAppsAd.setItemId("appsad");

        ucenterPageChangeEventGamesAd=new BuriedPointEvent();
        ucenterPageChangeEventGamesAd.setEventName("ucenter_gamesad_page_slide");
        ucenterPageChangeEventGamesAd.setEvent("ucenter_gamesad_page_slide");
        ucenterPageChangeEventGamesAd.setLayout("ucenter_view");
        ucenterPageChangeEventGamesAd.setItemId("gamesad");

        ucenterAppsAdClickEvent=new BuriedPointEvent();
        ucenterAppsAdClickEvent.setEventName("ucenter_appsad_click");
        ucenterAppsAdClickEvent.setEvent("ucenter_appsad_click");
        ucenterAppsAdClickEvent.setLayout("ucenter_appsad_view");
        ucenterAppsAdClickEvent.setItemId("appsad");

        ucenterGamesAdClickEvent=new BuriedPointEvent();
        ucenterGamesAdClickEvent.setEventName("ucenter_gamesad_click");
        ucenterGamesAdClickEvent.setEvent("ucenter_gamesad_click");
        ucenterGamesAdClickEvent.setLayout("ucenter_gamesad_view");
        ucenterGamesAdClickEvent.setItemId("gamesad");

        ucenterRecommendAdClickEvent=new BuriedPointEvent();
        ucenterRecommendAdClickEvent.setEventName("ucenter_recommendad_click");
        ucenterRecommendAdClickEvent.setEvent("ucenter_recommendad_click");
        ucenterRecommendAdClickEvent.setLayout("ucenter_recommendad_view");
        ucenterRecommendAdClickEvent.setItemId("recommendad");

        ucenterNewsClickEvent=new BuriedPointEvent();
        ucenterNewsClickEvent.setEventName("ucenter_news_click");
        ucenterNewsClickEvent.setEvent("ucenter_news_click");
        ucenterNewsClickEvent.setLayout("ucenter_news_view");
        ucenterNewsClickEvent.setItemId("news");



        settingFacebookAdClickEvent=new BuriedPointEvent();
        settingFacebookAdClickEvent.setEventName("setting_recommendad_click");
        settingFacebookAdClickEvent.setEvent("setting_recommendad_click");
        settingFacebookAdClickEvent.setLayout("setting_recommendad_view");
        settingFacebookAdClickEvent.setItemId("recommendad");

        settingFacebookAdShowEvent=new BuriedPointEvent();
        settingFacebookAdShowEvent.setEventName("setting_recommendad_show");
        settingFacebookAdShowEvent.setEvent("setting_recommendad_show");
        settingFacebookAdShowEvent.setLayout("setting_recommendad_view");
        settingFacebookAdShowEvent.setItemId("recommendad");

        keyBoardPopIconAdClickEvent=new BuriedPointEvent();
        keyBoardPopIconAdClickEvent.setEventName("keboard_popicon_click");
        keyBoardPopIconAdClickEvent.setEvent("keboard_popicon_click");
        keyBoardPopIconAdClickEvent.setLayout("keyboard_pop_view");
        keyBoardPopIconAdClickEvent.setItemId("iconAd");

        keyBoardPopIconAdShowEvent=new BuriedPointEvent();
        keyBoardPopIconAdShowEvent.setEventName("keboard_popicon_show");
        keyBoardPopIconAdShowEvent.setEvent("keboard_popicon_show");
        keyBoardPopIconAdShowEvent.setLayout("keyboard_pop_view");
        keyBoardPopIconAdShowEvent.setItemId("iconAd");

        emojiArtFBAdEvent=new BuriedPointEvent();
        emojiArtFBAdEvent.setEventName("keboard_emoji_art_fbad_click");
        emojiArtFBAdEvent.setEvent("keboard_pemoji_art_fbad_click");
        emojiArtFBAdEvent.setLayout("keyboard_emoji_art_view");
        emojiArtFBAdEvent.setItemId("fbad");

        // Last of the twenty events; this method assigns every event field declared above, so no
        // getter returns null after construction.
        emojiArtFBAdShowEvent=new BuriedPointEvent();
        emojiArtFBAdShowEvent.setEventName("keboard_emoji_art_fbad_show");
        emojiArtFBAdShowEvent.setEvent("keboard_emoji_art_fbad_show");
        emojiArtFBAdShowEvent.setLayout("keyboard_emoji_art_view");
        emojiArtFBAdShowEvent.setItemId("fbad");

    }


}
