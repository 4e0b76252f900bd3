/*
 * The emoji category screen: it supplies the title string, the emoji colour, and a new
 * EmojiOnlineFragment as its child.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bralerix.plugin.R;

public class CategoryEmojiFragment extends BaseCategoryFragment {

    public static CategoryEmojiFragment newInstance() {
        return new CategoryEmojiFragment();
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.title_emoji);
    }

    @NonNull
    @Override
    protected BaseFragment getOnlineFragment() {
        // A new child is created on every call, so each onViewCreated of the parent installs a
        // fresh EmojiOnlineFragment.
        return new EmojiOnlineFragment();
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.primary_color_emoji);
    }
}
