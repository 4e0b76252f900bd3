/*
 * Defines the string names of analytics events and sends events, ad clicks and errors to two
 * reporters: the Umeng MobclickAgent and the Agent from the datacollect SDK. Callers pass a layout
 * id, an item id and an operate type (page, item or tech), plus optional extras. LogEvent reports
 * to both reporters, LogEventP and LogAd only to Agent, and the error overloads only to Umeng.
 * Three pieces of static state are shared by every caller: the enable switch, the current editor
 * package name that LogEventP and start attach as extra "p", and one reusable extras map that the
 * info-value overloads and start clear and refill on each call. start and end wrap Umeng's
 * onResume and onPause, so each start should be matched by an end.
 */
package com.bralerix.plugin.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.datacollect.sdk.Agent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no per-instance state, so callers use it through the
 * class name.
 */
public class KAE {
    /**
     * Compile-time constant: because it is final and true, every !enable guard below is false and
     * none of them returns early. Setting it to false makes every method here return before
     * reporting anything.
     */
    public static final boolean enable = true;

    /**
     * The constants from here down are the literal strings handed to the reporters as layout ids,
     * item ids or extras. Matching is by exact string value, so changing one renames the event in
     * the collected data.
     */
    public static final String MENU = "menu";

    /**
     * kb menu
     */
    public static final String KEYBOARD_MENU = "keyboard_menu";
    /**
     * Short values such as show, finish and default recur across many groups. Only the layout id
     * sent alongside tells such items apart, so they must be paired with the right layout id when
     * logged.
     */
    public static final String KEYBOARD_MENU_SHOW = "show";
    public static final String KEYBOARD_MENU_SETTING = "keyboard_menu_setting";
    public static final String KEYBOARD_MENU_THEME = "keyboard_menu_theme";
    public static final String KEYBOARD_MENU_AD = "KEYBOARD_MENU_ad";
    public static final String KEYBOARD_MENU_FONT = "keyboard_menu_font";
    public static final String KEYBOARD_MENU_LAYOUT = "keyboard_menu_layout";
    public static final String KEYBOARD_MENU_SIZE = "keyboard_menu_size";

    public static final String KEYBOARD_MENU_SETTINGS = "setting_tab";
    public static final String KEYBOARD_MENU_PLUGIN = "plugin_tab";

    /**
     * A trailing 1 in this class often marks a constant that holds the full prefixed name next to
     * a same-named constant that holds a short value, as keyboard_menu_plugin here beside
     * plugin_tab, or font_local beside local further down.
     */
    public static final String KEYBOARD_MENU_PLUGIN1 = "keyboard_menu_plugin";

    /**
     * Holds the prefixed form of auto_correct; KEYBOARD_MENU_SETTING_AUTO_CORRECTION below holds
     * the short form.
     */
    public static final String KEYBOARD_MENU_SETTING_AUTO_CORRECTION1 = "keyboard_menu_auto_correct";
    public static final String KEYBOARD_MENU_SETTING_SELECTOR = "selector";

    /**
     * keyboard ad
     */
    public static final String AD = "ad";
    /**
     * The value ads_show is also held by KEYBOARD_EMOJI_ART_ADS_SHOW, so the two produce identical
     * item names.
     */
    public static final String ADS_SHOW = "ads_show";

    //GA user event
    public static final String GA_CAT_USER = "ga_cat_user";
    /**
     * Paired category and action names for the new-user event; both values start with ga_ and do
     * not collide with the other groups.
     */
    public static final String GA_ACT_USER_NEW = "ga_act_user_new";

    /**
     * keyboard menu ad
     */
    public static final String ADS_KEYBOARD_PAGE = "keyboard_page";
    public static final String ADS_APP_THEME_RECOMMENDED = "app_theme_recommended";
    public static final String ADS_APP_PAGE = "app_page";
    public static final String ADS_ACTIONBAR = "actiobar";
    /**
     * Shares the value keyboard with KEYBOARD, so an event built with either constant carries the
     * same name in the report.
     */
    public static final String ADS_KEYBOARD = "keyboard";
    public static final String ADS_ADS = "ads";

    /**
     * keyboard
     **/
    public static final String KEYBOARD = "keyboard";

    /**
     * keyboard menu
     */
    public static final String KEYBOARD_DICT_DOWNLOAD = "dict_download";
    /**
     * Download and later are the two item choices for the same prompt; each is a distinct value,
     * so they can be counted separately.
     */
    public static final String KEYBOARD_DICT_LATER = "dict_later";

    /**
     * The short value input_lang goes with the comma long-press layout KEYBOARD_COMMA_LP_1 defined
     * further down.
     */
    public static final String KEYBOARD_COMMA_LP_INPUT_LANG = "input_lang";

    public static final String KEYBOARD_EXTEND_BTN = "extend_btn";
    public static final String KEYBOARD_EXTEND_OPEN = "extend_open";
    /**
     * The settings-menu item values that follow are short names; several of them (theme, emoji,
     * search, size, layout) equal constants in other groups, so the layout id has to disambiguate
     * them.
     */
    public static final String KEYBOARD_MENU_SETTING_SETTINGS = "settings";
    public static final String KEYBOARD_MENU_SETTING_THEME = "theme";
    public static final String KEYBOARD_MENU_SETTING_CLIPBOARD = "clip_board";
    public static final String KEYBOARD_MENU_SETTING_COOLFONT = "cool_font";
    public static final String KEYBOARD_MENU_SETTING_USER_DICT = "user_dict";
    public static final String KEYBOARD_MENU_SETTING_AUTO_CORRECTION = "auto_correct";
    public static final String KEYBOARD_MENU_SETTING_AUTO_CORRECTION_BACK = "auto_correct_back";
    public static final String KEYBOARD_MENU_SETTING_SIZE = "size";
    public static final String KEYBOARD_MENU_SETTING_LAYOUT = "layout";
    public static final String KEYBOARD_MENU_SETTING_EMOJI = "emoji";
    public static final String KEYBOARD_MENU_SETTING_STORE = "store";
    public static final String KEYBOARD_MENU_SETTING_NIGHTMODE = "night_day";
    public static final String KEYBOARD_MENU_SETTING_SHORTCUT = "shortcut";
    public static final String KEYBOARD_MENU_SETTING_FB = "fb";
    public static final String KEYBOARD_MENU_SETTING_SEARCH = "search";

    /**
     * The three values name the layout modes normal, one_hand and split; they do not overlap with
     * the one-handed sub-actions below.
     */
    public static final String KEYBOARD_MENU_LAYOUT_NORMAL = "normal";
    public static final String KEYBOARD_MENU_LAYOUT_ONEHAND = "one_hand";
    public static final String KEYBOARD_MENU_LAYOUT_SPLIT = "split";

    public static final String KEYBOARD_MENU_SIZE_DEFAULT = "default";
    public static final String KEYBOARD_MENU_SIZE_FINISH = "finish";

    /**
     * The sub-action values default and finish equal KEYBOARD_MENU_SIZE_DEFAULT and
     * KEYBOARD_MENU_SIZE_FINISH, which is safe only because a different layout id travels with
     * them.
     */
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED = "keyboard_menu_layout_one_handed";
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED_DEFAULT = "default";
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED_MOVE = "move";
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED_RESIZE = "resize";
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED_CLOSE = "close";
    public static final String KEYBOARD_MENU_LAYOUT_ONE_HANDED_FINISH = "finish";

    /**
     * Theme and font sub-actions use separate theme_ and font_ prefixes, so back, apply and more
     * stay distinct between the two panels even under one layout id.
     */
    public static final String KEYBOARD_MENU_THEME_BACK = "theme_back";
    public static final String KEYBOARD_MENU_THEME_APPLY = "theme_apply";
    public static final String KEYBOARD_MENU_THEME_MORE = "theme_more";
    /**
     * The plugin add and remove items use the kp_ prefix, distinct from the plugin_add and
     * plugin_remove values of the app-side PLUGIN group.
     */
    public static final String KEYBOARD_MENU_PLUGIN_REMOVE = "kp_remove";
    public static final String KEYBOARD_MENU_PLUGIN_ADD = "kp_add";

    public static final String KEYBOARD_MENU_FONT_BACK = "font_back";
    public static final String KEYBOARD_MENU_FONT_APPLY = "font_apply";
    public static final String KEYBOARD_MENU_FONT_MORE = "font_more";
    /**
     * keyboard dismiss
     */
    public static final String KEYBOARD_DISMISS = "dismiss";
    /**
     * keyboard editor
     */
    public static final String KEYBOARD_TOOLBAR_EDITOR = "keyboard_toolbar_editor";
    /**
     * The five editor item values each carry the editor_ prefix, so they do not collide with the
     * copy and paste actions named elsewhere.
     */
    public static final String KEYBOARD_TOOLBAR_EDITOR_COPY = "editor_copy";
    public static final String KEYBOARD_TOOLBAR_EDITOR_CUT = "editor_cut";
    public static final String KEYBOARD_TOOLBAR_EDITOR_MOVE = "editor_move";
    public static final String KEYBOARD_TOOLBAR_EDITOR_PASTE = "editor_paste";
    public static final String KEYBOARD_TOOLBAR_EDITOR_SELECT = "editor_select";

    /**
     * keyboard search
     */
    public static final String KEYBOARD_TOOLBAR_SEARCH = "keyboard_toolbar_search";
    /**
     * The value search equals KEYBOARD_MENU_SETTING_SEARCH and several gif search constants; the
     * toolbar layout id is what separates them.
     */
    public static final String KEYBOARD_TOOLBAR_SEARCH_ICON = "search";

    public static final String GOOGLE_ACCOUNT = "google_account";
    /**
     * Login item values differ by provider suffix; LOGIN_POPUP_GOOGLE is the full popup name and
     * LOGIN_POPUP_GOOGLE_OK its short ok item.
     */
    public static final String LOGIN_POPUP_LOGIN_POPUP_GOOGLE = "login_google";
    public static final String LOGIN_POPUP_LOGIN_POPUP_FACEBOOK = "login_facebook";
    public static final String LOGIN_POPUP_GOOGLE = "login_popup_google";
    public static final String LOGIN_POPUP_GOOGLE_OK = "ok";

    /**
     * keyboard_inputview
     */

    public static final String KEYBOARD_INPUTVIEW = "keyboard_inputview";
    /**
     * The create-time item keeps its type and time names in separate constants, so their values
     * can be changed independently of the item value create_time.
     */
    public static final String KEYBOARD_INPUTVIEW_CREATEVIEW_TIME = "create_time";
    public static final String KEYBOARD_INPUTVIEW_CREATEVIEW_TIME_TYPE = "type";
    public static final String KEYBOARD_INPUTVIEW_CREATEVIEW_TIME_ITME = "time";
    public static final String KEYBOARD_TOOLBAR_EMOJI = "keyboard_toolbar_emoji";
    public static final String KEYBOARD_TOOLBAR_EMOJI_EMOJI = "emoji";
    public static final String KEYBOARD_TOOLBAR_EMOJI_DOWNLOAD = "download";
    /**
     * The value switch also belongs to KEYBOARD_SWITCH, so the emoji toolbar layout id must
     * accompany it.
     */
    public static final String KEYBOARD_TOOLBAR_EMOJI_SWITCH = "switch";

    public static final String KEYBOARD_TOOLBAR_GIF = "keyboard_toolbar_gif";
    public static final String KEYBOARD_TOOLBAR_GIF_GIF = "gif";
    public static final String KEYBOARD_TOOLBAR_GIF_RANDOM = "random";
    public static final String KEYBOARD_TOOLBAR_GIF_SEARCH = "search";
    /**
     * Full-name variant of the gif search layout; the short search value stays in
     * KEYBOARD_TOOLBAR_GIF_SEARCH and KEYBOARD_TOOLBAR_GIF_SEARCH_SEARCH.
     */
    public static final String KEYBOARD_TOOLBAR_GIF_SEARCH1 = "keyboard_toolbar_gif_search";
    public static final String KEYBOARD_TOOLBAR_GIF_SEARCH_SEARCH = "search";

    public static final String THANKSGIVING_KEYBOARD_TOOLBAR_CARD = "thanksgiving_keyboard_toolbar_card";
    public static final String THANKSGIVING_KEYBOARD_TOOLBAR_CARD_CARDBUTTON = "cardbutton";
    public static final String THANKSGIVING_KEYBOARD_THX_CLOSE = "thx_close";
    /**
     * Close and enter values use the thx_ prefix rather than the full thanksgiving name.
     */
    public static final String THANKSGIVING_KEYBOARD_THX_ENTER = "thx_enter";


    /**
     * with keyboard
     **/
    public static final String LAYOUT_KEYBOARD_EMOTICON = "keyboard_emoticon";

    /**
     * The keyboard_emoji_ prefixed values here are distinct from the shorter emoji and sticker
     * values used as item ids in the emoji groups.
     */
    public static final String LAYOUT_KEYBOARD_EMOJI_EMOJI = "keyboard_emoji_emoji";

    public static final String LAYOUT_KEYBOARD_EMOJI_ART = "keyboard_emoji_art";

    public static final String STICKER = "sticker";


    public static final String FONT = "font";

    /**
     * font layoutId
     */
    public static final String FONT_LOCAL1 = "font_local";

    /**
     * Short counterpart of FONT_LOCAL1; local is also the value of THEME_LOCAL, EMOJI-free
     * APP_ITEM_LOCAL and KEYBOARD_EMOJI_GIF_MINE.
     */
    public static final String FONT_LOCAL = "local";

    public static final String FONT_LOCAL_FONT = "font_local_font";

    public static final String FONT_ONLINE1 = "font_online";

    public static final String FONT_ONLINE = "online";
    /**
     * font itemId
     */
    public static final String FONT_ONLINE_DOWNLOADED = "font_online_downloaded";

    /**
     * The constant name and its value spell the word differently (ROTAION versus rotation_click);
     * the value is what is sent.
     */
    public static final String FONT_ONLINE_DOWNLOADED_ROTAION = "font_online_rotation_click";

    /**
     * font_downloaded keeps the font prefix, while the theme counterpart THEME_LOCAL_DOWNLOADED is
     * the bare downloaded.
     */
    public static final String FONT_LOCAL_DOWNLOADED = "font_downloaded";

    /**
     * theme layoutId
     */
    public static final String THEME = "theme";

    public static final String THEME_LOCAL1 = "theme_local";

    /**
     * Short counterpart of THEME_LOCAL1, equal in value to FONT_LOCAL.
     */
    public static final String THEME_LOCAL = "local";

    public static final String THEME_RECOMMEND1 = "theme_recommend";

    public static final String THEME_RECOMMEND = "recommend";

    /**
     * Roll, normal and rotation are recommendation sub-items; normal also equals
     * KEYBOARD_MENU_LAYOUT_NORMAL.
     */
    public static final String THEME_RECOMMEND_ROLL = "roll";

    public static final String THEME_RECOMMEND_NORMAL = "normal";
    public static final String THEME_RECOMMEND_ROTATION = "rotation";
    public static final String THEME_LOCAL_DOWNLOADED = "downloaded";

    public static final String THEME_CATEGORY1 = "theme_category";

    public static final String THEME_CUSTOMIZED1 = "theme_customized";

    public static final String THEME_DETAILS = "theme_details";

    /**
     * theme itemId
     */

    public static final String THEME_LOCAL_PRE_APPLY = "pre_apply";

    public static final String THEME_LOCAL_PRE_INSTALLED = "pre_installed";

    public static final String THEME_LOCAL_DOWNLOAD_APPLY = "download_apply";

    public static final String THEME_LOCAL_CUSTOMIZED = "customized";

    public static final String THEME_LOCAL_CUSTOMIZED_APPLY = "customized_apply";

    public static final String THEME_LOCAL_CUSTOMIZED_EDIT = "customized_edit";

    public static final String THEME_LOCAL_CUSTOMIZED_DELETE = "customized_delete";

    /**
     * Category detail items: category and category_slide come with show and cate_theme, where the
     * cate_ prefix keeps the theme item apart from the plain theme value.
     */
    public static final String THEME_CATEGORY_DETAILS = "theme_category_details";

    public static final String THEME_CATEGORY_DETAILS_CATEGORY = "category";

    public static final String THEME_CATEGORY_DETAILS_CATEGORY_SLIDE = "category_slide";

    public static final String THEME_CATEGORY_DETAILS_SHOW = "show";

    public static final String THEME_CATEGORY_DETAILS_THEME = "cate_theme";

    /**
     * Holds theme_apply, the same value as KEYBOARD_MENU_THEME_APPLY, so the two constants are
     * interchangeable in the data.
     */
    public static final String THEME_APPLY = "theme_apply";

    public static final String THEME_CSTM_FONT = "theme_cstm_font";

    public static final String THEME_CSTM_FONT_COLOR = "color";

    public static final String THEME_CSTM_FONT_SIZE = "size";

    /**
     * Full-name variant of the font colour layout; THEME_CSTM_FONT_COLOR holds the short color,
     * which THEME_CSTM_BG_COLOR also holds.
     */
    public static final String THEME_CSTM_FONT_COLOR1 = "theme_cstm_font_color";

    public static final String THEME_CSTM_FONT_COLOR_FONT = "font_color_font";

    public static final String THEME_CSTM_FONT_SIZE1 = "theme_cstm_font_size";

    public static final String THEME_CSTM_FONT_SIZE_FONT = "font_size_font";

    public static final String THEME_CSTM_FONT_SIZE_SIZE = "font_size_size";

    public static final String THEME_CSTM_BTN = "theme_cstm_btn";

    /**
     * The BODY1 and EDGE1 variants hold full layout names, while THEME_CSTM_BTN_BODY and
     * THEME_CSTM_BTN_EDGE hold the short body and edge.
     */
    public static final String THEME_CSTM_BTN_BODY1 = "theme_cstm_btn_body";

    public static final String THEME_CSTM_BTN_EDGE1 = "theme_cstm_btn_edge";

    public static final String THEME_CSTM_BTN_BODY = "body";

    public static final String THEME_CSTM_BTN_EDGE = "edge";

    public static final String THEME_CSTM_BTN_BODY_SHAPE = "btn_body_shape";

    public static final String THEME_CSTM_BTN_EDGE_SHAPE = "btn_edge_shape";

    public static final String THEME_CSTM_BG = "theme_cstm_bg";

    public static final String THEME_CSTM_BG_COLOR = "color";

    public static final String THEME_CSTM_BG_CAMERA = "camera";

    public static final String THEME_CSTM_BG_ALBUM = "album";

    /**
     * Wallpaper download and apply come in plain and icon forms with distinct values, so both
     * entry points can be counted apart.
     */
    public static final String THEME_CSTM_BG_WALLPAPER_DOWNLOAD = "wallpaper_download";

    public static final String THEME_CSTM_BG_WALLPAPER_APPLY = "wallpaper_apply";

    public static final String THEME_CSTM_BG_WALLPAPER_ICON_DOWNLOAD = "wallpaper_icon_download";

    public static final String THEME_CSTM_BG_WALLPAPER_ICON_APPLY = "wallpaper_icon_apply";

    public static final String THEME_CSTM_POPUP = "theme_cstm_popup";

    public static final String THEME_CSTM_POPUP_FACEBOOK = "theme_cstm_popup_facebook";

    /**
     * The popup items pop, ok, cancel and show are short values shared with other popups; ok
     * equals LOGIN_POPUP_GOOGLE_OK and SETUP_POPUP_OK.
     */
    public static final String THEME_CSTM_POPUP_POP = "pop";

    public static final String THEME_CSTM_POPUP_OK = "ok";

    public static final String THEME_CSTM_POPUP_CANCEL = "cancel";

    public static final String THEME_CSTM_POPUP_SHOW = "show";

    public static final String THEME_CSTM_PREVIEW = "theme_cstm_preview";

    public static final String THEME_CSTM_PREVIEW_DOWNLOAD = "preview_download";

    public static final String THEME_CSTM_PREVIEW_CLICK = "preview_click";

    /**
     * The account items restore, backup and logout go with the theme_menu_account layout value
     * below.
     */
    public static final String THEME_MENU_ACCOUNT_RESTORE = "restore";

    public static final String THEME_MENU_ACCOUNT_BACKUP = "backup";

    public static final String THEME_MENU_ACCOUNT_LOGOUT = "logout";

    public static final String THEME_MENU_ACCOUNT = "theme_menu_account";

    /**
     * category_name is a field name rather than a layout or item; the category value itself lives
     * in the mutable theme_category_name at the end of the class.
     */
    public static final String THEME_CATEGORY_NAME = "category_name";

    /**
     * Holds the same value as THEME_CSTM_POPUP, so either constant yields the same name.
     */
    public static final String THEME_CSTM_POPUP1 = "theme_cstm_popup";

    public static final String THEME_CSTM_POPUP_SYSTEM = "theme_cstm_popup_system";

    public static final String THEME_CSTM_POPUP_OK1 = "theme_cstm_popup_ok";

    public static final String THEME_CUSTOM_COLOR_CHANGE = "color_change";

    /**
     * Package name of the current editor, read by LogEventP and start and sent as extra "p". It
     * starts as the empty string; while it is null, LogEventP sends nothing and start skips its
     * callout event. It is mutable static state shared by every caller.
     */
    public static String CURRENT_EDITOR_PACKAGENAME = "";


    /**
     * One map shared across calls: the info-value overloads of LogEvent and LogEventP, and start,
     * clear it and refill it before every send, so its contents after a call are only those of the
     * latest call.
     */
    protected static Map<String, String> extraMap = new HashMap<String, String>();


    /**
     * Extras-map keys. "p" carries the editor package name; LogEvent reads "n" and "i" to pick the
     * label of its second Umeng event, where "i" wins over "n" but is used only when "n" is also
     * present.
     */
    public static final String MAP_TYPE_N = "n";
    public static final String MAP_TYPE_P = "p";
    public static final String MAP_TYPE_I = "i";

    /**
     * The mark and update popups use identical item values (show, go, later, nothanks), so only
     * the popup layout id separates them.
     */
    public static final String MARK_POPUP = "mark_popup";
    public static final String MARK_POPUP_SHOW = "show";
    public static final String MARK_POPUP_GO = "go";
    public static final String MARK_POPUP_LATER = "later";
    public static final String MARK_POPUP_NOTHANKS = "nothanks";

    public static final String UPDATE_POPUP = "update_popup";
    public static final String UPDATE_POPUP_SHOW = "show";
    public static final String UPDATE_POPUP_GO = "go";
    public static final String UPDATE_POPUP_LATER = "later";
    public static final String UPDATE_POPUP_NOTHANKS = "nothanks";


    /**
     * setuplogo has no underscore, unlike the other setup values.
     */
    public static final String SETUP_LOGO = "setuplogo";
    public static final String SETUP_LOGO_SHOW = "show";

    public static final String EMOJI_SHOW = "show";

    public static final String STICKER_SHOW = "show";

    /**
     * emoji_download and emoji_apply are distinct item values, separate from the bare download
     * used by several other groups.
     */
    public static final String EMOJI_DOWNLOAD = "emoji_download";
    public static final String EMOJI_APPLY = "emoji_apply";

    public static final String SETUP_POPUP_OK = "ok";

    /**
     * The new-emoji popup items reuse show, download, later and click, which also occur in other
     * groups.
     */
    public static final String WHATSAPP_NEW_EMOJI_POPUP = "whatsapp_new_emoji_popup";
    public static final String WHATSAPP_NEW_EMOJI_POPUP_SHOW = "show";
    public static final String WHATSAPP_NEW_EMOJI_POPUP_DOWNLOAD = "download";
    public static final String WHATSAPP_NEW_EMOJI_POPUP_LATER = "later";
    public static final String WHATSAPP_NEW_EMOJI_POPUP_CLICK = "click";

    public static final String STICKER_DIRECT_DOWNLOAD = "direct_download";

    /**
     * The theme detail items include the share targets facebook and twitter alongside share; all
     * are short values.
     */
    public static final String THEME_DETAILS_SHOW = "show";
    public static final String THEME_DETAILS_APPLY = "apply";
    public static final String THEME_DETAILS_DOWNLOAD = "download";
    public static final String THEME_DETAILS_FACEBOOK = "facebook";
    public static final String THEME_DETAILS_GUESS = "guess";
    public static final String THEME_DETAILS_SHARE = "share";
    public static final String THEME_DETAILS_TWITTER = "twitter";

    /**
     * The apology and congratulation values are full layout names, whereas show and close are
     * short items under emoji_popup_compatible.
     */
    public static final String EMOJI_POPUP_COMPATIBLE = "emoji_popup_compatible";
    public static final String EMOJI_POPUP_COMPATIBLE_SHOW = "show";
    public static final String EMOJI_POPUP_COMPATIBLE_CLOSE = "close";
    public static final String EMOJI_POPUP_COMPATIBLE_APOLOGY = "emoji_popup_compatible_apology";
    public static final String EMOJI_POPUP_COMPATIBLE_CONGRATULATION = "emoji_popup_compatible_congratulation";

    /**
     * The sticker-added popup items are now, later and show; later also equals MARK_POPUP_LATER
     * and UPDATE_POPUP_LATER.
     */
    public static final String STICKER_ADDED_POPUP = "sticker_added_popup";
    public static final String STICKER_ADDED_POPUP_NOW = "now";
    public static final String STICKER_ADDED_POPUP_LATER = "later";
    public static final String STICKER_ADDED_POPUP_SHOW = "show";

    public static final String STICKER_FEATURE_POPUP = "sticker_feature_popup";
    public static final String STICKER_FEATURE_POPUP_UNDERSATND = "understand";


    /**
     * detail_online and detail_local distinguish the two sources of a sticker detail view, while
     * sticker_details_download is prefixed to set the download apart.
     */
    public static final String STICKER_DETAILS = "sticker_details";
    public static final String STICKER_DETAIL_ONLINE = "detail_online";
    public static final String STICKER_DETAIL_LOCAL = "detail_local";
    public static final String STICKER_DETAILS_SHOW = "show";
    public static final String STICKER_DETAILS_DOWNLOAD = "sticker_details_download";

    /**
     * The app plugin items use plugin_ prefixes, distinct from the keyboard-side kp_ values above.
     */
    public static final String PLUGIN = "plugin";
    public static final String PLUGIN_SHOW = "show";
    public static final String PLUGIN_DETAILS = "plugin_details";
    public static final String PLUGIN_ADD = "plugin_add";
    public static final String PLUGIN_REMOVE = "plugin_remove";

    /**
     * The setup_step values cover the whole flow (slide, signup, finish, pause); the per-step
     * groups below add a step number to the layout value.
     */
    public static final String SETUP_STEP = "setup_step";
    public static final String SETUP_STEP_SLIDE = "slide";
    public static final String SETUP_STEP_SINGNUP = "signup";
    public static final String SETUP_STEP_FINISH = "finish";
    public static final String SETUP_STEP_PAUSE = "pause";

    /**
     * The 1 here is a step number, not the full-name suffix: setup_step1 is a layout of its own.
     */
    public static final String SETUP_STEP1 = "setup_step1";
    public static final String SETUP_STEP1_SHOW = "show";
    public static final String SETUP_STEP1_CLICK = "step1_click";
    public static final String SETUP_STEP1_POLICY = "step1_policy";
    public static final String SETUP_STEP1_POP_UP = "setup_step1_pop_up";
    /**
     * times1 and times2 mark timing per step; the digit is part of the value.
     */
    public static final String SETUP_STEP1_TIME = "times1";

    public static final String SETUP_STEP2 = "setup_step2";
    public static final String SETUP_STEP2_SHOW = "show";
    public static final String SETUP_STEP2_CLICK = "step2_click";
    public static final String SETUP_STEP2_POLICY = "step2_policy";
    public static final String SETUP_STEP2_TIME = "times2";

    public static final String SETUP_STEP3 = "setup_step3";
    public static final String SETUP_STEP3_SHOW = "show";
    /**
     * The constant names OK and SUCC map to the values download and complete, so the value, not
     * the name, is what appears in the data.
     */
    public static final String SETUP_STEP3_OK = "download";
    public static final String SETUP_STEP3_SUCC = "complete";

    public static final String SETUP_STEP4 = "setup_step4";
    public static final String SETUP_STEP4_SHOW = "show";
    public static final String SETUP_STEP4_SKIP = "skip";
    public static final String SETUP_STEP4_GOOGLE = "google";
    public static final String SETUP_STEP4_FACEBOOK = "facebook";
    public static final String SETUP_STEP4_COMPLETE_GOOGLE = "complete_google";
    /**
     * The step-four completion values are split by provider as complete_google and
     * complete_facebook.
     */
    public static final String SETUP_STEP4_COMPLETE_FACEBOOK = "complete_facebook";


    /**
     * Keyboard key actions: each long press has an _lp variant value, and the space-bar language
     * slide is slide_lang.
     */
    public static final String KEYBOARD_SWITCH = "switch";
    public static final String KEYBOARD_SWITCH_LP = "switch_lp";
    public static final String KEYBOARD_SWITCH_LP_SPACE = "slide_lang";
    public static final String KEYBOARD_NUMBER = "number";
    public static final String KEYBOARD_NUMBER_LP = "number_lp";
    public static final String KEYBOARD_CALLOUT = "callout";
    public static final String KEYBOARD_CALLDOWN = "calldown";
    public static final String KEYBOARD_COMMA_LP = "comma_lp";
    /**
     * Full-name comma long-press layout; the short comma_lp is held by KEYBOARD_COMMA_LP.
     */
    public static final String KEYBOARD_COMMA_LP_1 = "keyboard_comma_lp";
    public static final String KEYBOARD_COMMA_LP_SETTINGS = "settings";
    public static final String KEYBOARD_DOT_LP = "dot_lp";
    /**
     * callout also names the event that start sends; calldown has no sender in this class.
     */
    public static final String KEYBOARD_MAGICHAT = "magic_hat";


    /**
     * The app-menu values show, page_dismiss, slide_show and slide_dismiss cover showing and
     * hiding by page or by slide.
     */
    public static final String APP_MENU = "app_menu";
    public static final String APP_MENU_SHOW = "show";
    public static final String APP_MENU_PAGE_DISMISS = "page_dismiss";
    public static final String APP_MENU_SLIDE_SHOW = "slide_show";
    public static final String APP_MENU_SLIDE_DISMISS = "slide_dismiss";

    public static final String APP_MENU_HOME = "home";
    public static final String APP_MENU_THEME = "theme";
    public static final String APP_MENU_EMOJI = "emoji";
    public static final String APP_MENU_SOUND = "sound";
    public static final String APP_MENU_STICKER = "sticker";

    public static final String APP_MENU_FONT = "font";
    public static final String APP_MENU_SETTINGS = "settings";
    public static final String APP_MENU_PLUGIN = "plugin";

    public static final String APP_MENU_MARK_HELP = "help";
    public static final String APP_MENU_MARK_COMMENT = "mark_comment";

    public static final String APP_MENU_EXTRA_SLIDE = "slide";
    /**
     * Login state is sent as the strings 0 and 1, not as numbers or booleans.
     */
    public static final String APP_MENU_EXTRA_UNLOGIN = "0";
    public static final String APP_MENU_EXTRA_LOGIN = "1";
    public static final String APP_MENU_EXTAR_GREY = "grey";

    public static final String APP_MENU_ABOUT = "about";
    public static final String APP_MENU_ACCOUNT = "account";
    public static final String APP_MENU_ACCOUNT_GOOGLE = "account_google";
    public static final String APP_MENU_ACCOUNT_FACEBOOK = "account_facebook";
    public static final String APP_MENU_LANGUAGE = "language";
    public static final String APP_MENU_PERSONAL_DICTIONARY = "personal_dictionary";

    //about
    public static final String ABOUT = "about";
    public static final String ABOUT_SHOW = "show";
    public static final String ABOUT_VERSION = "version";
    public static final String ABOUT_UPDATE = "update";
    public static final String ABOUT_SHARE = "share";
    public static final String ABOUT_FOLLOWUS = "followus";
    public static final String ABOUT_BUSINESS = "business";
    public static final String ABOUT_THANKS = "thanks";

    //app toolbar
    public static final String APP_TOOLBAR = "app_toolbar";
    public static final String APP_TOOLBAR_MENU = "menu";
    public static final String APP_TOOLBAR_FB = "fb";
    public static final String APP_TOOLBAR_HELP = "help";
    /**
     * helpcenter and new_function are extra values, while app_toolbar_helpcenter is the layout of
     * the help centre items that follow.
     */
    public static final String APP_TOOLBAR_EXTRA_HELPCENTER = "helpcenter";
    public static final String APP_TOOLBAR_EXTRA_NEW_FUNTION = "new_function";
    public static final String APP_TOOLBAR_HELPCENTER = "app_toolbar_helpcenter";
    public static final String APP_TOOLBAR_HELPCENTER_SHOW = "show";
    public static final String APP_TOOLBAR_HELPCENTER_EMAIL = "email";
    public static final String APP_TOOLBAR_HELPCENTER_FAQ = "faq";
    public static final String APP_TOOLBAR_HELPCENTER_NEWS = "news";
    public static final String APP_TOOLBAR_HELPCENTER_TUTORIAL = "tutorial";

    public static final String APP_THEME_RECOMMENDED = "app_theme_recommended";
    public static final String APP_THEME_RECOMMENDED_CLICK = "click";


    //theme
    public static final String APP_LAYOUT_HOME = "home";
    public static final String APP_LAYOUT_THEME_LOCAL = "theme_local";
    public static final String APP_LAYOUT_CATEGORY = "category";
    public static final String APP_LAYOUT_THEME_DETAIL = "theme_detail";
    public static final String APP_LAYOUT_DESIGNER = "designer_page";
    public static final String APP_LAYOUT_EMOJI_LOCAL = "emoji_local";
    public static final String APP_LAYOUT_EMOJI_ONLINE = "emoji_online";
    public static final String APP_LAYOUT_FONT_LOCAL = "font_local";
    public static final String APP_LAYOUT_SOUND_LOCAL = "sound_local";
    public static final String APP_LAYOUT_SOUND_ONLINE = "sound_online";
    public static final String APP_LAYOUT_STICKER_DETAILS = "sticker_details";
    public static final String APP_LAYOUT_STICKER_FRAGMENT = "sticker_fragment";
    public static final String APP_LAYOUT_STICKER_LOCAL = "sticker_local";
    public static final String APP_LAYOUT_STICKER_RECOMMEND = "sticker_recommend";
    /**
     * Item values on app pages; show, download, back and more recur in other groups, so pair them
     * with a page layout value.
     */
    public static final String APP_ITEM_SHOW = "show";
    public static final String APP_ITEM_BANNER = "banner";
    public static final String APP_ITEM_CARD = "card";
    public static final String APP_ITEM_LOCAL = "local";
    public static final String APP_ITEM_ONLINE = "online";
    public static final String APP_ITEM_MORE = "more";
    public static final String APP_ITEM_DETAIL_DESIGNER = "designer";
    public static final String APP_ITEM_LINK = "link";
    public static final String APP_ITEM_SHARE = "share";
    public static final String APP_ITEM_SLIDER = "slider";
    public static final String APP_ITEM_AD_SHOW = "ad_show";
    public static final String APP_ITEM_EMOJI_CARD = "emoji_card";
    public static final String APP_ITEM_SOUND_CARD = "sound_card";

    public static final String APP_ITEM_DOWNLOAD = "download";
    public static final String APP_ITEM_BACK = "back";
    public static final String APP_ITEM_ACTIVITY_CREATE = "create";
    public static final String APP_ITEM_ACTIVITY_TAB_CHANGE = "tab_change";

    //theme_local
    public static final String APP_ITEM_THEME_DELETE = "local_delete";
    public static final String APP_ITEM_THEME_APPLY = "local_apply";
    public static final String APP_ITEM_CUSTOMIZED_EDIT = "customized_edit";
    public static final String APP_ITEM_CUSTOMIZED_APPLY = "customized_apply";
    public static final String APP_ITEM_CUSTOMIZED_DELETE = "customized_delete";
    public static final String APP_ITEM_FONT_APPLY = "font_apply";
    public static final String APP_ITEM_FONT_DELETE = "font_delete";
    public static final String APP_ITEM_SOUND_APPLY = "sound_apply";
    public static final String APP_ITEM_SOUND_DELETE = "sound_delete";

    /**
     * The value starts with a capital F, and value matching is case-sensitive.
     */
    public static final String APP_LAYOUT_ACTIVITY = "Fragment";

    /**
     * EMOJI
     **/
    public static final String EMOJI = "emoji";

    /**
     * settings is also the value of APP_MENU_SETTINGS and KEYBOARD_MENU_SETTING_SETTINGS.
     */
    public static final String SETTINGS = "settings";
    public static final String SETTINGS_DISMISS = "dimiss";
    public static final String SETTINGS_ADV_SETTINGS = "adv_settings";
    /**
     * Full-name variant of adv_settings, per the trailing 1 pattern.
     */
    public static final String SETTINGS_ADV_SETTINGS1 = "settings_adv_settings";
    public static final String SETTINGS_ADV_SETTINGS_GESTURE_TYPING = "gesture_typing";
    public static final String SETTINGS_ADV_SETTINGS_BLOCK = "block";
    public static final String SETTINGS_ADV_SETTINGS_SHOW = "show";
    public static final String SETTINGS_ADV_SETTINGS_CUSTOMIZED_INPUT_STYLE = "customized_input_style ";
    public static final String SETTINGS_LANG_DICT = "settings_lang_dict";
    public static final String SETTINGS_LANG_DICT_SHOW = "show";
    public static final String SETTINGS_LANG_DICT_DOWNLOAD = "lang_dict_download";
    public static final String SETTINGS_LANG_DICT_DOWNLOAD_OK = "download_ok";
    public static final String SETTINGS_LANG_DICT_DOWNLOAD_ERROR = "download_error";
    public static final String SETTINGS_CHECKBOX = "checkbox";
    public static final String SETTINGS_PUSH_NOTICE = "push_notice";
    public static final String SETTINGS_PERSONAL_DICT = "lang_dict_ac";
    /**
     * Holds settings_lang_dict, the same value as SETTINGS_LANG_DICT, so personal-dictionary and
     * language-dictionary events built from these two share a layout name.
     */
    public static final String SETTINGS_PERSONAL_DICT1 = "settings_lang_dict";
    public static final String SETTINGS_PERSONAL_DICT_SHOW = "show";
    public static final String SETTINGS_PERSONAL_DICT_ADD = "add";
    public static final String SETTINGS_PERSONAL_DICT_REMOVE = "remove";
    public static final String SETTINGS_ADD = "add";
    public static final String SETTINGS_DELETE = "delete";
    public static final String SETTINGS_INPUT_LANG_CLICK = "input_lang_click";
    public static final String SETTINGS_INPUT_LANG_RETURN = "input_lang_return";

    /**
     * The notification values use the SETUP prefix, though their values carry no setup in them.
     */
    public static final String SETUP_NOTIFICATION = "notification";
    public static final String SETUP_NOTIFICATION_ACTIVE = "active";
    // PERSONAL_DICT_KEYBOARD
    public static final String PERSON_DICTIONARY_KEYBOARD = "persondictionary_keyboard";
    public static final String PERSON_DICTIONARY_KEYBOARD_SHOW = "show";
    public static final String PERSON_DICTIONARY_KEYBOARD_SAVE = "save";
    // PERSONAL_DICT_APP
    public static final String PERSON_DICTIONARY_APP = "persondictionary_app";
    public static final String PERSON_DICTIONARY_APP_LANGUAGE = "language";
    public static final String PERSON_DICTIONARY_APP_DELETE = "delete_dictinary";
    public static final String PERSON_DICTIONARY_APP_ADD = "add_dictionary";

    public static final String SETTINGS_SHOW = "show";

    /**
     * The three operateType values; start always sends OPERATE_TYPE_ITEM.
     */
    public static final String OPERATE_TYPE_PAGE = "page";
    public static final String OPERATE_TYPE_ITEM = "item";
    public static final String OPERATE_TYPE_TECH = "tech";

    //emoji art
    public static final String KEYBOARD_EMOJI_EMOJIART = "art";
    public static final String KEYBOARD_EMOJI_EMOJI_FACE = "emoji_face";
    public static final String KEYBOARD_EMOJI_EMOJI_NATURE = "emoji_nature";
    public static final String KEYBOARD_EMOJI_EMOJI_OBJECT = "emoji_object";
    public static final String KEYBOARD_EMOJI_EMOJI_SYMBOL = "emoji_symbol";
    public static final String KEYBOARD_EMOJI_EMOJI_EMOTICON = "emoji_emoticon";
    public static final String KEYBOARD_EMOJI_EMOJI_CAR = "emoji_car";
    public static final String KEYBOARD_EMOJI_EMOJI_OTHER = "emoji_other";
    public static final String KEYBOARD_EMOJI_EMOJI_RECENTS = "emoji_recents";
    public static final String KEYBOARD_EMOJI_EMOTICON = "emoticon";
    public static final String KEYBOARD_EMOJI_ART_CATEGORY = "category";
    public static final String KEYBOARD_EMOJI_ART_ADS_SHOW = "ads_show";
    public static final String KEYBOARD_EMOJI_ART_ADS_CLICK = "ads_click";
    public static final String KEYBOARD_EMOJI_ART_ADS_FAIL = "ads_fail";
    public static final String KEYBOARD_EMOJI_ART_ADS_FAIL_CLICK = "ads_fail_click";


    /**
     * KEYBOARD_EMOJI and KEYBOARD_EMOJI_EMOJI both hold emoji, while KEYBOARD_EMOJI1 and
     * KEYBOARD_EMOJI_LAYOUT both hold keyboard_emoji.
     */
    public static final String KEYBOARD_EMOJI = "emoji";
    public static final String KEYBOARD_EMOJI1 = "keyboard_emoji";
    public static final String KEYBOARD_EMOJI_EMOJI = "emoji";
    public static final String KEYBOARD_EMOJI_GIF = "gif";
    public static final String KEYBOARD_EMOJI_STICKER = "sticker";
    public static final String KEYBOARD_EMOJI_RETURN = "abc";
    public static final String KEYBOARD_EMOJI_EMOJI_CATEGORY = "category";
    public static final String KEYBOARD_EMOJI_EMOTICON_CATEGORY = "category";


    //sticker
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS = "keyboard_emoji_sticker_details";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_RECENT = "recent";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_ONLINE = "online";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_MINE = "mine";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORY = "category";


    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS = "keyboard_emoji_sticker_details_category";

    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_ONLINES = "keyboard_emoji_sticker_details_onlines";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_ONLINES_CLICK = "sticker_online_clk";

    /**
     * k_sticker_ values are short item names inside the sticker layouts above; the download cancel
     * item has a plain form and an _nm form.
     */
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS_LOCAL = "k_sticker_local";
    public static final String KEYBOARD_EMOJI_STICKER_DEATIL_MINE = "keyboard_emoji_sticker_details_mine";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORY_DETAILS = "keyboard_emoji_sticker_details_category_details";

    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_ONLINE_DETAILS = "keyboard_emoji_sticker_details_online_details";
    /**
     * Progress and time are extra names for sticker downloads; Progress begins with a capital, and
     * matching is case-sensitive.
     */
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_DOWNLOADPROGRESS = "Progress";
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_DOWNLOADTIME = "time";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_ONLINE_DETAILS_CLICK = "sticker_online_detail_clk";

    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORY_DETAILS_BACK = "back";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORY_DETAILS_CLICK = "sticker_cate_detail_clk";

    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS_ADD = "k_sticker_add";
    public static final String KEYBOARD_EMOJI_STICKER_DEATIL_MINE_SCAN = "scan";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS_DOWNLOAD = "k_sticker_download";

    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS_DOWNLOAD_CANCEL = "k_sticker_download_cancel";
    public static final String KEYBOARD_EMOJI_STICKER_DEATILS_CATEGORYS_DOWNLOAD_CANCEL_NM = "k_sticker_download_cancel_nm";

    public static final String KEYBOARD_EMOJI_LAYOUT = "keyboard_emoji";

    public static final String KEYBOARD_LAYOUT_EMOJI_STICKER = "keyboard_sticker";

    public static final String KEYBOARD_ITEM_EMOJI_STICKER_DELETE = "delete";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_DETAILS = "details";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_CATEGOTY = "category";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_MOVE = "move";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_SEND = "send";

    public static final String KEYBOARD_ITEM_EMOJI_STICKER_PLUS = "plus";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_BANNER = "banner";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_DOWNLOADFAILED = "downloadfailed";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_SHOW = "show";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_PAGESHOW = "category_show";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_DOWNLOAD = "download";
    public static final String KEYBOARD_ITEM_EMOJI_STICKER_DOWNLOADCLISK = "download_click";

    public static final String KEYBOARD_ITEM_EMOJI_STICKER_MENUCLICK = "menu_click";

    /**
     * Index and name extras, plus old and new pairs for a sticker move, so a move can record where
     * a sticker came from and where it went.
     */
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_INDEX = "index";
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_NAME = "name";

    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_OLDPAGENAME = "old_name";
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_NEWPAGENAME = "new_name";
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_OLDINDEX = "old_index";
    public static final String KEYBOARD_EXTRA_EMOJI_STICKER_NEWINDEX = "new_index";

    /**
     * keyboard_image_count counts images by kind, with sticker and gif as the two item values.
     */
    public static final String KEYBOARD_EMOJI_IMAGE_COUNT = "keyboard_image_count";
    public static final String KEYBOARD_EMOJI_IMAGE_COUNT_STICKER = "sticker";
    public static final String KEYBOARD_EMOJI_IMAGE_COUNT_GIF = "gif";

    /**
     * The gif menu values reuse category, local, random, search and recent; return and lreturn are
     * two distinct back actions.
     */
    public static final String KEYBOARD_EMOJI_GIF_MENU = "category";
    public static final String KEYBOARD_EMOJI_GIF_MINE = "local";
    public static final String KEYBOARD_EMOJI_GIF_RANDOM = "random";
    public static final String KEYBOARD_EMOJI_GIF_SEARCH = "search";
    public static final String KEYBOARD_EMOJI_GIF_RECENT = "recent";
    public static final String KEYBOARD_EMOJI_GIF_HOT = "hot";
    public static final String KEYBOARD_EMOJI_GIF_RETURN = "return";
    public static final String KEYBOARD_EMOJI_GIF_LRETURN = "lreturn";

    public static final String KEYBOARD_EMOJI_GIF1 = "keyboard_emoji_gif";

    public static final String KEYBOARD_EMOJI_GIF_PREVIEW = "keyboard_emoji_gif_preview";
    public static final String KEYBOARD_EMOJI_GIF_PREVIEW_CLICK = "gif_click";
    public static final String KEYBOARD_EMOJI_GIF_PREVIEW_BACK = "back";


    public static final String KEYBOARD_EMOJI_GIF_GIF_SEARCH = "keyboard_emoji_gif_gif_search";
    public static final String KEYBOARD_EMOJI_GIF_GIF_SEARCH_SEARCH = "search";


    /**
     * Full-name gif category layout; its item is category_item.
     */
    public static final String KEYBOARD_EMOJI_GIF_CATEGORY1 = "keyboard_emoji_gif_category";
    public static final String KEYBOARD_EMOJI_GIF_CATEGORY_ITEM = "category_item";


    public static final String KEYBOARD_EMOJI_GIF_EMOJI_SEARCH = "emoji_search";
    public static final String KEYBOARD_EMOJI_GIF_EMOJI_SEARCH1 = "keyboard_emoji_gif_emoji_search";
    public static final String KEYBOARD_EMOJI_GIF_EMOJI_SEARCH_SEARCH = "search";

    /**
     * The value spells seach, unlike the constant name, and the value is what is reported.
     */
    public static final String KEYBOARD_EMOJI_GIF_EMOJI_SEARCH_DETAILS = "keyboard_emoji_gif_emoji_seach_details";
    public static final String KEYBOARD_EMOJI_GIF_EMOJI_SEARCH_CLICK = "emoji_search_click";

    /**
     * The name of a gif load timing item; it holds no duration of its own.
     */
    public static final String KEYBOARD_EMOJI_GIF_LOAD_DURATION = "gif_load_duration";

    /**
     * The customized-theme items follow: show, font, bg, btn and save.
     */
    public static final String THEME_CATEGORY = "category";

    public static final String THEME_CUSTOMIZED = "customized";

    public static final String THEME_CUSTOMIZED_SHOW = "show";

    public static final String THEME_CUSTOMIZED_FONT = "font";

    public static final String THEME_CUSTOMIZED_BG = "bg";

    public static final String THEME_CUSTOMIZED_BTN = "btn";

    public static final String THEME_CUSTOMIZED_SAVE = "save";

    /**
     * sound layoutId
     */
    public static final String SOUND = "sound";

    /**
     * sound itemId
     */
    public static final String SOUND_VOLUMN = "sound_volumn";

    public static final String SOUND_SHOW = "show";
    public static final String SOUND_PREVIEW = "sound_preview";

    public static final String SOUND_SOUND_CHOOSE = "sound_choose";

    public static final String SOUND_SOUND_OFF = "sound_off";

    public static final String SOUND_SOUND_SOUND_DOWNLOADED = "sound_downloaded";

    public static final String KEYBOARD_EMOJI_EMOJI_NEW = "emoji_new";
    public static final String KEYBOARD_EMOJI_EMOJI_NEW_SHOW = "new_show";
    /**
     * The value spells donwload, unlike the constant name.
     */
    public static final String KEYBOARD_EMOJI_EMOJI_NEW_FONT_DOWNLOAD = "font_donwload";
    public static final String KEYBOARD_EMOJI_EMOJI_NEW_FONT_ACTIVATE = "font_activate";

    /**
     * frequent typed word, valid status list
     */
    public static final String WORD_STATUS_SEARCH = "from_search";
    /**
     * null stands for no status. Compare against it with == or Objects.equals, because calling
     * equals on this constant throws NullPointerException.
     */
    public static final String WORD_STATUS_NONE = null;

    /**
     * ad action, valid layoutId list
     */

    public static final String AD_THEME_RECOMMEND = "ad_theme_recommend";
    /**
     * Ad layout values for LogAd's layoutid; AD_FONT holds ad_theme_font, so its value carries
     * theme as well as font.
     */
    public static final String AD_KEYBOARD = "ad_keyboard";
    public static final String AD_THEME_KEYBOARD = "ad_theme_keyboard";
    public static final String AD_EMOJIART = "ad_emojiart";
    public static final String AD_FONT = "ad_theme_font";

    /**
     * The thanksgiving keyboard items rain, rain_error and dismiss; dismiss also equals
     * KEYBOARD_DISMISS.
     */
    public static final String THANKSGIVING_KEYBOARD = "thanksgiving_keyboard";
    public static final String THANKSGIVING_KEYBOARD_RAIN = "rain";
    public static final String THANKSGIVING_KEYBOARD_RAIN_ERROR = "rain_error";
    public static final String THANKSGIVING_KEYBOARD_DISMISS = "dismiss";

    /**
     * Mutable static holding a category name, starting as the empty string; no method in this
     * class reads it.
     */
    public static String theme_category_name = "";

    /**
     * Forwards the message straight to Umeng's reportError, with no prefix and no log line. A null
     * context returns without reporting; e is not checked here.
     */
    public static void error(Context context, String e) {
        if (!enable || context == null) {
            return;
        }

        MobclickAgent.reportError(context, e);
    }

    /**
     * Reached for Throwables that are not Exceptions, such as Errors, because Java picks the more
     * specific Exception overload whenever the argument is an Exception. It passes the throwable
     * to Umeng unchanged and skips the logcat output.
     */
    public static void error(Context context, Throwable e) {
        if (!enable || context == null) {
            return;
        }

        MobclickAgent.reportError(context, e);
    }

    /**
     * Overload resolution sends every Exception here rather than to the Throwable overload. A null
     * exception is dropped before any work is done.
     */
    public static void error(Context context, Exception e) {
        if (!enable || e == null || context == null) {
            return;
        }

        try {
            // The stack trace becomes one string prefixed with KBD, so the report goes to Umeng as
            // text rather than as a throwable.
            String s = "KBD " + Log.getStackTraceString(e);
            Log.e("keyboard error:", s);
            // The argument is a String, so this call resolves to the String overload above and
            // does not recurse into this method.
            error(context, s);
        } catch (Exception ee) {
        }
    }

    /**
     * Like the Exception overload but with a caller hint placed before the trace. A null exception
     * reports nothing, even when a hint is given.
     */
    public static void error(Context context, String hit, Exception E) {
        if (!enable || E == null || context == null) {
            return;
        }

        try {
            // Builds the message as KBD, then the hint if it is non-empty, then a newline and the
            // trace. For example, hint load gives "KBD load\n" followed by the trace; a null or
            // empty hint gives "KBD \n" followed by the trace.
            String s = "KBD ";
            if (!TextUtils.isEmpty(hit)) {
                s += hit;
            }
            s += "\n";
            s += Log.getStackTraceString(E);
            // Logs the same text to logcat under the tag keyboard error: before reporting it; the
            // surrounding catch discards any exception, so reporting an error never throws into
            // the caller.
            Log.e("keyboard error:", s);
            error(context, s);
        } catch (Exception e) {
        }
    }

    /**
     * The bare null makes five arguments, so this call resolves to the Map overload below, which
     * then makes a fresh map holding only "p".
     */
    public static void LogEventP(Context context, String layoutId,
                                 String itemId, String operateType) {
        LogEventP(context, layoutId, itemId, operateType, null);
    }


    /*
     * layoutId:  The layout Attributes Name
	 * itemId:  The item Attributes Name(eg) plugin_details
	 * operateType:item,page,tech
	 */

    public static void LogEventP(Context context, String layoutId,
                                 String itemId, String operateType, Map extraMap) {
        if (!enable) {
            return;
        }

        // With the package name null, nothing is sent at all, not even an event without "p".
        if (CURRENT_EDITOR_PACKAGENAME != null) {
            if (extraMap == null) {
                // The parameter shadows the static extraMap, so a null argument gets a new map
                // here and the shared map is left untouched.
                extraMap = new HashMap<String, String>();
            }
            // Concatenating with the empty string turns the name into a String; with the initial
            // value the extra is sent as "p" set to the empty string.
            extraMap.put(MAP_TYPE_P, "" + CURRENT_EDITOR_PACKAGENAME);
            Agent.onEvent(context, layoutId, itemId, operateType, extraMap);
        }
    }

    /**
     * Info-value variant of LogEventP: it sends at most one info pair plus "p" to Agent, through
     * the shared map instead of a new one.
     */
    public static void LogEventP(Context context, String layoutId,
                                 String itemId, String operateType,
                                 String infoType, String infoValue) {
        if (!enable) {
            return;
        }

        if (CURRENT_EDITOR_PACKAGENAME != null) {
            // Clearing first keeps extras from an earlier call out of this event.
            extraMap.clear();
            // A null infoValue sends only "p"; a non-null infoValue is stored even when infoType
            // is null, because HashMap accepts a null key.
            if (infoValue != null) {
                extraMap.put(infoType, infoValue);
            }
            extraMap.put(MAP_TYPE_P, "" + CURRENT_EDITOR_PACKAGENAME);
            // Agent gets the shared map itself, which the next info-value call clears and refills.
            Agent.onEvent(context, layoutId, itemId, operateType, extraMap);
        }
    }

    /**
     * Six arguments with two null Strings resolve to the info-value overload, not the Map
     * overload. That event then goes to Agent with the shared map emptied, and only one Umeng
     * event is sent.
     */
    public static void LogEvent(Context context, String layoutId,
                                String itemId, String operateType) {
        LogEvent(context, layoutId, itemId, operateType, null, null);
    }


    /*
     * layoutId:  The layout Attributes Name
	 * itemId:    The item Attributes Name(eg) plugin_details
	 * operateType:item,page,tech
	 */

    public static void LogEvent(Context context, String layoutId,
                                String itemId, String operateType, Map extraMap) {
        if (!enable) {
            return;
        }

        // The map goes to Agent exactly as given, possibly null.
        Agent.onEvent(context, layoutId, itemId, operateType, extraMap);

        // Umeng receives the layout id as event id and the item id as label.
        MobclickAgent.onEvent(context, layoutId, itemId);
        // A second Umeng event is sent only when "n" is present and non-null. For example, {n=3,
        // i=7} sends (itemId, "7"); {n=3} sends (itemId, "3"); {i=7} alone sends no second event.
        if (extraMap != null && extraMap.containsKey(MAP_TYPE_N) && extraMap.get
                (MAP_TYPE_N) != null) {
            if (extraMap.containsKey(MAP_TYPE_I) && extraMap.get(MAP_TYPE_I) !=
                    null) {
                // The map is raw, so values are Objects and toString gives the label; "i" is
                // preferred over "n" when both are set.
                MobclickAgent.onEvent(context, itemId, extraMap.get(MAP_TYPE_I)
                        .toString());
            } else {
                MobclickAgent.onEvent(context, itemId, extraMap.get(MAP_TYPE_N)
                        .toString());
            }
        }
    }

    /**
     * Reports to Umeng first and then to Agent, the reverse of the Map overload. It adds no "p"
     * entry.
     */
    public static void LogEvent(Context context, String layoutId,
                                String itemId, String operateType,
                                String infoType, String infoValue) {
        if (!enable) {
            return;
        }
        // Same first Umeng event as the Map overload: the layout id as event id and the item id as
        // label.
        MobclickAgent.onEvent(context, layoutId, itemId);
        // A non-null infoValue also becomes the label of an item-id event; infoType is not sent to
        // Umeng at all.
        if (infoValue != null) {
            MobclickAgent.onEvent(context, itemId, infoValue);
        }
        // The shared map is cleared so no earlier extras leak; with a null infoValue, Agent
        // receives an empty map.
        extraMap.clear();
        if (infoValue != null) {
            extraMap.put(infoType, infoValue);
        }
        Agent.onEvent(context, layoutId, itemId, operateType, extraMap);
    }

    // log ad event
    public static void LogAd(Context context, String layoutid, String itemid, String
            preLayout) {
        LogAd(context, layoutid, itemid, preLayout, null, null);
    }

    /**
     * Ad clicks go only to Agent. The four-argument form above passes null agency and id and so
     * always takes the plain branch.
     */
    public static void LogAd(Context context, String layoutid, String itemid, String
            preLayout, String adagent, String adid) {
        if (!enable) {
            return;
        }
        // A null context sends nothing, where the event methods pass context on unchecked.
        if (context != null) {
            // The extras map is built only when both agency and id are non-null; if only one of
            // them is set, the plain call is used and that value is dropped.
            if (adagent != null && adid != null) {
                Map<String, String> xmMap = new HashMap<String, String>();
                xmMap.put("agency", adagent);
                xmMap.put("id", adid);
                // Agent.onAd receives itemid before layoutid, the reverse of this method's
                // parameter order, along with a fixed action of click; a new map is built on each
                // call, so the shared map is not involved.
                Agent.onAd(context, itemid, layoutid, preLayout, "click", xmMap);
            } else {
                Agent.onAd(context, itemid, layoutid, preLayout, "click");
            }
        }
    }

    /**
     * Umeng session resume followed by a keyboard callout event to Agent.
     */
    public static void start(Context context) {
        if (!enable) {
            return;
        }
        // Runs whether or not the package name is set, so Umeng session timing does not depend on
        // it.
        MobclickAgent.onResume(context);
        if (CURRENT_EDITOR_PACKAGENAME != null) {
            // Replaces the field with a fresh map if it has been set to null, since protected
            // access lets subclasses and package code reassign it.
            if (extraMap == null) {
                extraMap = new HashMap<String, String>();
            }
            // Cleared as LogEventP does, so entries an earlier info-overload call left in the shared
            // map are not sent with the callout event; only "p" is.
            extraMap.clear();
            extraMap.put(MAP_TYPE_P, "" + CURRENT_EDITOR_PACKAGENAME);
            // The call is fixed to layout keyboard, item callout and operate type item; it goes
            // only to Agent, with no matching Umeng event.
            Agent.onEvent(context, KEYBOARD, KEYBOARD_CALLOUT, OPERATE_TYPE_ITEM, extraMap);
        }

    }

    /**
     * Pairs with start: Umeng uses onPause to close the session that onResume opened. No Agent
     * event is sent here.
     */
    public static void end(Context context) {
        if (!enable) {
            return;
        }
        MobclickAgent.onPause(context);
    }
}
