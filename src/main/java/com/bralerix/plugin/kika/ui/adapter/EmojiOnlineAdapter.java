/*
 * Lists online emoji packs in a RecyclerView through the normal-row hooks of
 * AutoMoreRecyclerView.Adapter. setList replaces the whole list and redraws it. Each bound row
 * gets its Emoji, and when a listener is set, clicks on the row's action button or on the whole
 * row are reported with the clicked view and the row's position. The item count is the list size.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.kika.ui.adapter.holder.EmojiOnlineViewHolder;
import com.bralerix.plugin.kika.widget.AutoMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for online emoji packs. Every row uses the same holder type.
 */
public class EmojiOnlineAdapter extends AutoMoreRecyclerView.Adapter {

    /**
     * Lock held by setList while it clears and refills the list.
     */
    private final Object mObject = new Object();
    private List<Emoji> mOnlineData = new ArrayList<>();

    private OnOnActionClickListener mOnActionClickListener;

    public void setList(List<Emoji> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            // The elements are copied, so later changes to the caller's list do not show here; a
            // null list throws NullPointerException.
            mOnlineData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.sound_online_item, parent, false);
        return new EmojiOnlineViewHolder(itemView);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Returns without touching the holder when the position is past the end, such as position
        // 5 in a five-item list.
        if (viewHolder == null || position >= mOnlineData.size()) {
            return;
        }
        final EmojiOnlineViewHolder holder = (EmojiOnlineViewHolder) viewHolder;
        holder.bindNormalView(mOnlineData.get(position));
        if (mOnActionClickListener != null) {
            holder.mButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    mOnActionClickListener.onViewClick(holder.mButtonAction, position);
                }
            });
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnActionClickListener.onViewClick(holder.mContainer, position);
                }
            });
        }
    }

    @Override
    public int getNormalItemCount() {
        return mOnlineData.size();
    }

    public void setOnActionClickListener(OnOnActionClickListener listener) {
        this.mOnActionClickListener = listener;
    }

    /**
     * Callers tell the two click sources apart by comparing the view with the holder's
     * mButtonAction or mContainer.
     */
    public interface OnOnActionClickListener {
        void onViewClick(View view, int position);
    }
}
