/*
 * Shows a flat list of Sound items in a single row layout. setList, addAll and clear change the
 * data under a lock and notify the matching range. Clicks on a row's action button or container go
 * to one listener along with the row position, and that listener must be set before rows are
 * bound.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.kika.ui.adapter.holder.SoundOnlineViewHolder;
import com.bralerix.plugin.kika.widget.AutoMoreRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SoundOnlineAdapter extends AutoMoreRecyclerView.Adapter {

    /**
     * Lock shared by the three mutators so that their edits and notify calls do not interleave.
     */
    private final Object mObject = new Object();
    private List<Sound> mOnlineData = new ArrayList<>();

    private OnActionClickListener mOnActionClickListener;

    public void setList(List<Sound> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            mOnlineData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<Sound> list) {
        synchronized (mObject) {
            mOnlineData.addAll(list);
            // The inserted range starts at the old size: with 4 sounds and 2 added, it starts at 6
            // - 2 = 4.
            notifyItemRangeInserted(mOnlineData.size() - list.size(), list.size());
        }
    }

    public void clear() {
        synchronized (mObject) {
            final int size = mOnlineData.size();
            mOnlineData.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        View itemView = inflater.inflate(R.layout.sound_online_item, parent, false);
        return new SoundOnlineViewHolder(itemView);
    }

    /**
     * Positions past the data are ignored. Listeners capture the bind-time position and are
     * installed only if a listener is already set, so a listener set later applies only to rows
     * bound after that.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || mOnlineData == null || position >= mOnlineData.size()) {
            return;
        }
        final Sound sound = mOnlineData.get(position);
        final SoundOnlineViewHolder holder = (SoundOnlineViewHolder) viewHolder;
        holder.bindNormalView(sound);
        if (mOnActionClickListener != null) {
            holder.mButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        return mOnlineData == null ? 0 : mOnlineData.size();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.mOnActionClickListener = listener;
    }

    public interface OnActionClickListener {
        void onViewClick(View view, int position);
    }

}
