/*
 * The sound category screen: it supplies the title string, the sound colour, and a new
 * SoundOnlineFragment as its child.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bralerix.plugin.R;

public class CategorySoundFragment extends BaseCategoryFragment {

    public static CategorySoundFragment newInstance() {
        return new CategorySoundFragment();
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.title_sound);
    }

    @NonNull
    @Override
    protected BaseFragment getOnlineFragment() {
        // A new child is returned on each call, so every rebuild of the parent view gets its own
        // instance.
        return new SoundOnlineFragment();
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.primary_color_sound);
    }
}
