/*
 * Gathers app-wide constants: flavor names, time spans in milliseconds, bundle and intent keys, ad
 * and store identifiers, emoji style codes and the numeric types used to pick list layouts. Most
 * are compile-time constants, but a few fields are plain mutable statics that any code may
 * reassign at run time, so their values depend on what has run before.
 */
package com.bralerix.plugin.kika.constants;

import android.graphics.Color;

public class AppConstant {

    public interface Flavors {
        public static final String KIKA = "kika";
        public static final String IKEY = "ikeyboard";
        public static final String PRO = "emojiPro";
    }

    public static final int InnerDefautThemeIndex = 4;

    //inner default theme name
    public static final String InnerDefautThemeName = "Gorgeous";

    /**
     * Each product is computed in int and then widened to long; the largest here, 24 × 3600 × 1000
     * = 86,400,000, stays below the int limit, so the results are exact.
     */
    public static final long TowHours = 1000 * 3600 * 2;
    public static final long HALF_DAY_MILLIS = 12 * 3600 * 1000;

    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    // item键值KEY_ITEM
    public static final String KEY_THEME = "key_theme";

    public static final String KEY_SOUND = "key_sound";

    public static final String KEY_DESIGNER = "key_designer";

    public static final String KEY_DESIGNER_KEY = "key_designer_key";

    public static final String KEY_CATEGORY = "key_category";

    public static final String KEY_CATEGORY_KEY = "key_category_key";

    public static final String KEY_FONT_PATH = "fontPath";

    public static final String KEY_FONT_NAME = "fontName";

    public static final String KEY_ITEM = "key_item";

    public static final String KEY_FRAGMENT_CURRENT = "key_current";

    public static final String CATEGORY_NAME = "category_name";

    public static final String CATEGORY_ID = "category_id";

    public static final String HOME_ITEM_KEY_AD = "AD";

    /**
     * Color.WHITE is the fully opaque white ARGB int.
     */
    public static final int CustomDefaultColor = Color.WHITE;

    public static final String FACEBOOK_AD_ID = "FaceBook_Theme_Ads_ID";
    public static final String FACEBOOK_EMOJIART_AD_ID = "FaceBook_EmojiArt_Ads_ID";

    public static final String FACEBOOK_URL = "https://www.facebook.com/examplepage";

    public static final String DEFAULT_URL = "market://details?id=com.ikeyboard.theme.Luxury";

    /**
     * Unlike the fields around them, this and the next field are not final: this one starts empty,
     * the next starts null, and either may be replaced at run time.
     */
    public static String Ad_url = "";

    public static String Ad_click_record_url = null;

    public static final String GOOGLE_PLAY_SHORTEN_LINK = "https://goo.gl/3Ktwvj";
    public static final String HIFONT_GOOGOLEPLAY_URL = "market://details?id=com.xinmei365.font&referrer=utm_source%3Dkika%26utm_medium%3Dcpc";
    /**
     * A format pattern: String.format with a package name as its first argument fills the %1$s
     * slot with it.
     */
    public static final String PLAY_STORE_MARKET_URL = "http://play.google.com/store/apps/details?id=%1$s";


    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SLOT_ID = "YOUR_SLOT_ID";
    public static final String AD_EVENT_URL = "http://ads.example/adapi.php";

    public interface SoundType {
        public static final int DEFAULT = 1;
        public static final int INNER = 2;
        public static final int APK = 3;
    }

    public interface EmojiType {
        public static final int DEFAULT = 1;
        public static final int MORE = 2;
        public static final int APK = 3;
    }

    public static final String APK_PACKAGE_NAME_FONT = "com.monotype.android.font";
    public static final String EMOJIONE_PACKAGENAME = "com.ikeyboard.emoji.emojione";

    public static final String PAKCAGENAME_KIKAGIF = "com.kikagif.app";

    /**
     * Style codes that Constants compares with equals to decide whether emoji resource names get
     * the extra letter after the prefix; they are not final, so they can be reassigned.
     */
    public static String DEFAULT_EMOJI_STYLE = "0";

    public static String FONT_EMOJI_STYLE = "1";

    /**
     * The array copies both references at class load, so reassigning either style field later does
     * not change its elements.
     */
    public static String[] EMOJI_STYLE_PACKAGE_NAMES = {DEFAULT_EMOJI_STYLE, FONT_EMOJI_STYLE};

    /**
     * Item view types and layout categories are separate numbering schemes whose ranges overlap,
     * so a value only has meaning together with the interface it came from.
     */
    public interface LayoutType {
        public static final int TYPE_SLIDER = 1;
        public static final int TYPE_TITLE = 2;

        public static final int TYPE_DOUBLE_ITEM = 3;
        public static final int TYPE_SINGLE = 4;
        public static final int TYPE_LINEAR = 5;
        public static final int TYPE_BANNER = 6;
        public static final int TYPE_LIST = 7;

        public static final int TYPE_AD_BIG = 8;
        public static final int TYPE_AD_SMALL = 9;
        public static final int TYPE_DOUBLE = 10;
    }

    public interface LayoutCategory {
        public static final int CATEGORY_SLIDER = 1;
        public static final int CATEGORY_BANNER = 2;
        public static final int CATEGORY_2X1 = 3;
        public static final int CATEGORY_1X1 = 4;

        public static final int CATEGORY_2X2 = 5;
        public static final int CATEGORY_LIST = 6;

        /**
         * Numbering here does not follow declaration order: the 2x1 variant without title is 7 and
         * the 1x1 variant without title is 8.
         */
        public static final int CATEGORY_1X1_NO_TITLE = 8;
        public static final int CATEGORY_2X1_NO_TITLE = 7;
        public static final int CATEGORY_2X2_NO_TITLE = 9;

        public static final int CATEGORY_AD = 10;
        public static final int CATEGORY_AD_2X2 = 11;
    }
}
