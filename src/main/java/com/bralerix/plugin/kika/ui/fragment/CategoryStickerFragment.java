/*
 * The sticker category screen: it supplies the title string, the sticker colour, and a new
 * StickerOnlineFragment as its child.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bralerix.plugin.R;

public class CategoryStickerFragment extends BaseCategoryFragment {

    public static CategoryStickerFragment newInstance() {
        return new CategoryStickerFragment();
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.title_sticker);
    }

    @NonNull
    @Override
    protected BaseFragment getOnlineFragment() {
        // A new child is returned on each call, so every rebuild of the parent view gets its own
        // instance.
        return new StickerOnlineFragment();
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.primary_color_sticker);
    }
}
