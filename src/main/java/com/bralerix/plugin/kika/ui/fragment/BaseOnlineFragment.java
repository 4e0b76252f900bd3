/*
 * Holds the list widget that online subclasses fill, plus a shared error-and-retry display.
 * fetch() does nothing here; subclasses override it to load data, and error() calls it again on
 * retry.
 */
package com.bralerix.plugin.kika.ui.fragment;

import android.view.View;

import com.bralerix.plugin.kika.widget.UltimateRecyclerView;

public abstract class BaseOnlineFragment extends BaseChildCategoryFragment {

    protected UltimateRecyclerView mUltimateRecyclerView;

    protected void fetch() {

    }

    /**
     * A null list, as after onDestroyView, makes late network callbacks do nothing.
     */
    protected void error(String err) {
        if (mUltimateRecyclerView != null) {
            mUltimateRecyclerView.showEmptyText(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry tap shows progress first, because the subclasses' fetch overrides
                    // may not show it themselves.
                    mUltimateRecyclerView.showProgress();
                    fetch();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUltimateRecyclerView != null) {
            // The adapter is detached before the field is cleared so the list widget no longer
            // holds the adapter once the view is gone.
            mUltimateRecyclerView.setAdapter(null);
            mUltimateRecyclerView = null;
        }
    }
}
