package com.bralerix.plugin.kika.sticker;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.utils.Settings;
import com.bralerix.plugin.managers.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs saved on this device, kept as JSON in the preferences.
 */
public class StickerManager {
    /**
     * Created eagerly; App.getContext() is needed only when prefs() runs, not here.
     */
    private static final StickerManager sInstance = new StickerManager();

    private final Gson mGson = new Gson();

    public static StickerManager getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /**
     * Never null; empty when nothing was saved.
     */
    public synchronized List<Sticker> loadLocalStickerFromSharedPreferences() {
        String json = Settings.readOnLineStickerKeys(prefs());
        // An empty string, or JSON that Gson reads as null, both end as a new empty list.
        List<Sticker> stickers = TextUtils.isEmpty(json) ? null
                : mGson.<List<Sticker>>fromJson(json, new TypeToken<List<Sticker>>() {
        }.getType());
        return stickers == null ? new ArrayList<Sticker>() : stickers;
    }

    /**
     * Saves the pack, replacing an earlier copy of the same pack.
     */
    public synchronized void saveLocalSticker(Sticker sticker) {
        List<Sticker> stickers = loadLocalStickerFromSharedPreferences();
        // remove relies on Sticker.equals; the saved pack always moves to the end of the list.
        stickers.remove(sticker);
        stickers.add(sticker);
        Settings.writeOnLineStickerKeys(prefs(), mGson.toJson(stickers));
    }
}
