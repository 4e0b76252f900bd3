/*
 * Stacks a RecyclerView, a centered ProgressBar and an empty-state TextView in one FrameLayout and
 * switches which of them is visible. Only the list is visible at first. showProgress and
 * showEmptyText each leave only their own view visible. The list comes back only through the
 * adapter observer, which shows it on a full change or an insertion when the adapter has at least
 * one row.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerix.plugin.kika.utils.ViewUtils;

/**
 * A RecyclerView with a progress and an empty-text state; the list shows once its adapter has rows.
 */
public class UltimateRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final ProgressBar mProgressBar;
    private final TextView mEmptyText;

    /**
     * Only onChanged and onItemRangeInserted are overridden, so removals, moves and item changes
     * never change which view is shown.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showListIfFilled();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showListIfFilled();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // With clipping off, rows scroll through the list's padding instead of being cut off at
        // it.
        mRecyclerView.setClipToPadding(false);
        // Added first, so the progress bar and the empty text added after it are drawn on top of
        // it.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyText = new TextView(context);
        mEmptyText.setGravity(Gravity.CENTER);
        addView(mEmptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only the list starts visible; a caller shows the spinner with showProgress.
        mProgressBar.setVisibility(GONE);
        mEmptyText.setVisibility(GONE);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            // Moving the observer keeps a replaced adapter from changing this view later.
            // Unregistering first also lets the same adapter be set again, since registering an
            // observer that is already registered throws.
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    public void setSupportsChangeAnimations(boolean supports) {
        ViewUtils.setSupportsChangeAnimations(mRecyclerView, supports);
    }

    /**
     * Hides both the list and the empty text; only the observer brings the list back.
     */
    public void showProgress() {
        mProgressBar.setVisibility(VISIBLE);
        mEmptyText.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Replaces the text and click listener each time, and hides the spinner and the list.
     */
    public void showEmptyText(String text, OnClickListener onClickListener) {
        mEmptyText.setText(text);
        mEmptyText.setOnClickListener(onClickListener);
        mEmptyText.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
    }

    private void showListIfFilled() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // With zero rows nothing changes, and whichever view was showing stays. One inserted row
        // into an empty adapter switches to the list.
        if (adapter != null && adapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mEmptyText.setVisibility(GONE);
        }
    }
}
