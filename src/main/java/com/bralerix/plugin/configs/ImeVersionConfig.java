/*
 * Keeps four insertion-ordered maps from input-method package name to a minimum version number for
 * each content category, filled once in the static block when the class is initialized.
 * getSupportVersion reads only the emoji map. The theme, sticker and sound maps are only exposed
 * here as public static fields.
 */
package com.bralerix.plugin.configs;

import java.util.LinkedHashMap;

public class ImeVersionConfig {

    public static final String KIKA_PKG_NAME = "com.qisiemoji.inputmethod";
    public static final String PRO_PKG_NAME = "com.emoji.coolkeyboard";
    public static final String IKEY_PKG_NAME = "com.emoji.ikeyboard";
    public static final String LITE_PKG_NAME = "com.ikeyboard.theme.petal";

    //不同版本的输入法支持的theme一级类目
    public static LinkedHashMap<String, Integer> themeSupportImeVersionMap = new LinkedHashMap<>();
    //不同版本输入法支持的emoji一级类目
    public static LinkedHashMap<String, Integer> emojiSupportImeVersionMap = new LinkedHashMap<>();
    //不同版本的输入法支持的sticker一级类目
    public static LinkedHashMap<String, Integer> stickerSupportImeVersionMap = new LinkedHashMap<>();
    //不同版本的输入法支持的sound一级类目
    public static LinkedHashMap<String, Integer> soundSupportImeVersionMap = new LinkedHashMap<>();
    static {
        // Only the theme map has an entry for the lite package, so looking that package up in the
        // emoji, sticker or sound map returns null.
        themeSupportImeVersionMap.put(KIKA_PKG_NAME, 129);
        themeSupportImeVersionMap.put(PRO_PKG_NAME, 10);
        themeSupportImeVersionMap.put(IKEY_PKG_NAME, 34);
        themeSupportImeVersionMap.put(LITE_PKG_NAME, 1);

        emojiSupportImeVersionMap.put(KIKA_PKG_NAME, 159);
        emojiSupportImeVersionMap.put(PRO_PKG_NAME, 21);
        emojiSupportImeVersionMap.put(IKEY_PKG_NAME, 78);

        stickerSupportImeVersionMap.put(KIKA_PKG_NAME, 221);
        stickerSupportImeVersionMap.put(PRO_PKG_NAME, 81);
        stickerSupportImeVersionMap.put(IKEY_PKG_NAME, 131);

        soundSupportImeVersionMap.put(KIKA_PKG_NAME, 162);
        soundSupportImeVersionMap.put(PRO_PKG_NAME, 23);
        soundSupportImeVersionMap.put(IKEY_PKG_NAME, 51);
    }

    /**
     * Reads only the emoji map; a package with no entry has no minimum version (0).
     */
    public static int getSupportVersion(String pkgName) {
        // Example: for the ikey package this returns 78; for the lite package the map yields null,
        // so it returns 0.
        Integer version = ImeVersionConfig.emojiSupportImeVersionMap.get(pkgName);
        return version == null ? 0 : version;
    }
}
