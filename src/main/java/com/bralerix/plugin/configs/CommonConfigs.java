/*
 * Gathers, as public string constants, the JSON file names used for cached theme and keyboard data
 * and for default theme lists; the class holds no logic.
 */
package com.bralerix.plugin.configs;

public class CommonConfigs {

    public static final String CACHE_FILE_NAME = "theme_apk.json";
    public static final String CACHE_FILE_NAME_DE = "theme_apk_json.json";
    public static final String CACHE_KBD_FILE_NAME = "keyboard_info.json";
    public static final String KIKA_ASSETS_FILENAME = "theme_apk_default.json";
    public static final String IKEY_ASSETS_FILENAME = "theme_apk_default_ikey.json";

}
