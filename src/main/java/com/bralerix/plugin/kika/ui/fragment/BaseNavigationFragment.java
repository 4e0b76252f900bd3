/*
 * The contract navigation screens must meet: a non-null title and a colour int, both of which need
 * the fragment attached to a context.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public abstract class BaseNavigationFragment extends BaseOnlineFragment {

    @NonNull
    public abstract String getTitle();

    @ColorInt
    public abstract int getPrimaryColor();
}
