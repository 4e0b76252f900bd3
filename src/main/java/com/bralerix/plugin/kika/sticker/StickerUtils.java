package com.bralerix.plugin.kika.sticker;

import android.content.Context;
import android.content.Intent;

import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.ui.StickerOnlineDetailActivity;

public class StickerUtils {

    /**
     * Opens the detail page of a sticker already at hand.
     */
    public static void gotoStickerDetailActivity(Context context, Sticker sticker, int position) {
        Intent intent = new Intent(context, StickerOnlineDetailActivity.class);
        // The sticker travels as an intent extra, so it must be Parcelable or Serializable.
        intent.putExtra(StickerOnlineDetailActivity.STICKER_DATA, sticker);
        intent.putExtra(StickerOnlineDetailActivity.STICKER_INDEX, position);
        context.startActivity(intent);
    }

    /**
     * Opens the detail page of the sticker with this key; the page fetches it.
     */
    public static void gotoStickerDetailActivity(Context context, String key, int position) {
        Intent intent = new Intent(context, StickerOnlineDetailActivity.class);
        // This extra name is a literal here and has to match the name the detail page reads.
        intent.putExtra("key_item", key);
        intent.putExtra(StickerOnlineDetailActivity.STICKER_INDEX, position);
        context.startActivity(intent);
    }
}
