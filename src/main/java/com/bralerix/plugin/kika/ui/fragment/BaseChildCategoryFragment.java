/*
 * A base fragment that logs a create event with its simple class name and lets a view inherit top
 * padding from an enclosing BaseCategoryFragment.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bralerix.plugin.event.KAE;

public class BaseChildCategoryFragment extends BaseFragment {

    public void resetPadding(View view) {
        // Only a BaseCategoryFragment parent adds padding. The padding is added to the current
        // value rather than set, so each call shifts the view again. For example, a top padding of
        // 8 with a parent value of 4 becomes 12 after one call and 16 after two.
        if (getParentFragment() instanceof BaseCategoryFragment) {
            int topPadding = ((BaseCategoryFragment) getParentFragment()).getTopPadding();
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop() + topPadding,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KAE.LogEvent(getContext(), "Fragment", "create", "item", "n", this.getClass().getSimpleName());
    }
}
