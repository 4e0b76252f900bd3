/*
 * The theme category screen: it supplies the title string, the theme colour, and a new
 * ThemeOnlineFragment as its child.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bralerix.plugin.R;

public class CategoryThemeFragment extends BaseCategoryFragment {

    public static CategoryThemeFragment newInstance() {
        return new CategoryThemeFragment();
    }

    @Override
    @NonNull
    public String getTitle() {
        return getString(R.string.title_theme);
    }

    @NonNull
    @Override
    protected BaseFragment getOnlineFragment() {
        // A new child is returned on each call, so every rebuild of the parent view gets its own
        // instance.
        return new ThemeOnlineFragment();
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(getContext(), R.color.primary_color_theme);
    }
}
