/*
 * Shows a banner slider as adapter row 0, followed by one row per Sticker. Adapter position p
 * therefore maps to sticker index p - 1, and the count is always one more than the sticker list.
 * Mutators notify ranges shifted by the slider row, and item click handlers read the holder's
 * current layout position and subtract one before reporting it. Bound sliders are tracked by weak
 * reference so that the host's onPause and onResume calls can stop and restart their auto cycling.
 * Recycling a sticker row detaches it from its downloader.
 */
package com.bralerix.plugin.kika.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Banner;
import com.bralerix.plugin.kika.model.app.Sticker;
import com.bralerix.plugin.kika.ui.adapter.holder.StickerOnlineViewHolder;
import com.bralerix.plugin.kika.ui.adapter.holder.StickerSliderViewHolder;
import com.bralerix.plugin.kika.utils.CommonUtils;
import com.bralerix.plugin.kika.widget.AutoMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StickersOnlineAdapter extends AutoMoreRecyclerView.Adapter {
    /**
     * View types returned by getNormalItemViewType: 1 only for position 0, and 2 for every other
     * row.
     */
    public static final int STICKER_VIEW_TYPE_SLIDER = 1;
    public static final int STICKER_VIEW_TYPE_ITEM = 2;

    private final Object mObject = new Object();
    private List<Sticker> mOnlineData = new ArrayList<>();
    private List<Banner> mHeadData = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private List<WeakReference<SliderLayout>> mSliderRefList = new ArrayList<>();


    public void setOnlineData(List<Sticker> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            mOnlineData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the given list itself without notifying; the slider shows it the next time row 0 is
     * bound.
     */
    public void setHeadData(List<Banner> list) {
        mHeadData = list;
    }

    /**
     * Example: 5 stickers plus 3 new gives 8, so the range starts at 8 - 3 + 1 = 6, the adapter
     * row of the first new sticker.
     */
    public void addAll(Collection<Sticker> list) {
        synchronized (mObject) {
            mOnlineData.addAll(list);
            // The notified start is the first new data index plus the slider row.
            notifyItemRangeInserted(mOnlineData.size() - list.size() + 1, list.size());
        }
    }

    /**
     * The size is taken before clearing; with 4 stickers, rows 1 to 4 are reported removed.
     */
    public void clear() {
        synchronized (mObject) {
            final int size = mOnlineData.size();
            mOnlineData.clear();
            // The stickers start after the slider row, which stays.
            notifyItemRangeRemoved(1, size);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // The slider gets a 4dp bottom padding, converted to pixels through
            // CommonUtils.dip2px.
            case STICKER_VIEW_TYPE_SLIDER:
                viewHolder = StickerSliderViewHolder.holder(inflater, parent);
                ((StickerSliderViewHolder) viewHolder).setPadding(0, 0, 0, CommonUtils.dip2px(inflater.getContext(), 4));
                break;
            case STICKER_VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_sticker_list_item, parent, false);
                viewHolder = new StickerOnlineViewHolder(itemView);
                break;
            default:

                break;
        }

        return viewHolder;
    }

    /**
     * position may equal the sticker count, because row p reads index p - 1; anything larger is
     * skipped. Row 0 must get a StickerSliderViewHolder and every other row a
     * StickerOnlineViewHolder, since the casts rely on getNormalItemViewType.
     */
    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || mOnlineData == null || position > mOnlineData.size()) {
            return;
        }
        if (position == 0) {
            ((StickerSliderViewHolder) viewHolder).setEntry(mHeadData);
            // Each bind of row 0 adds another reference; onViewRecycled removes every one that
            // points to the recycled slider.
            mSliderRefList.add(new WeakReference<SliderLayout>(((StickerSliderViewHolder) viewHolder).sliderLayout));
            ((StickerSliderViewHolder) viewHolder).sliderLayout.startAutoCycle();
        } else {
            Sticker entry = mOnlineData.get(position - 1);
            final StickerOnlineViewHolder stickerOnlineViewHolder = (StickerOnlineViewHolder) viewHolder;
            stickerOnlineViewHolder.bindNormalView(entry, position - 1);
            if (mOnItemClickListener != null) {
                stickerOnlineViewHolder.buttonAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, so it
                        // stays correct after rows shift; one is subtracted for the slider row.
                        int pos = stickerOnlineViewHolder.getLayoutPosition();
                        mOnItemClickListener.onViewClick(stickerOnlineViewHolder, pos - 1);
                    }
                });
                stickerOnlineViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = stickerOnlineViewHolder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(stickerOnlineViewHolder.cardView, pos - 1);
                    }
                });
            }
        }

    }

    @Override
    public int getNormalItemViewType(int position) {
        return position == 0 ? STICKER_VIEW_TYPE_SLIDER : STICKER_VIEW_TYPE_ITEM;
    }

    @Override
    public int getNormalItemCount() {
        // The slider row is counted even with no stickers, so the list always has at least one
        // row.
        return mOnlineData == null ? 1 : mOnlineData.size() + 1;
    }

    /**
     * Slider holders are cleaned and their references dropped. Any other holder is treated as a
     * sticker row: it is removed as a listener from its downloader, if it has one, and the field
     * is nulled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof StickerSliderViewHolder) {
            ((StickerSliderViewHolder) holder).clean();
            for (int i = mSliderRefList.size() - 1; i >= 0; i--) {
                WeakReference<SliderLayout> layoutWeakReference = mSliderRefList.get(i);
                if (layoutWeakReference != null) {
                    SliderLayout sliderLayout = layoutWeakReference.get();
                    // Drops every entry of the recycled slider and every cleared reference.
                    if (sliderLayout == null || sliderLayout.equals(((StickerSliderViewHolder) holder).sliderLayout)) {
                        mSliderRefList.remove(i);
                    }
                }
            }
            ((StickerSliderViewHolder) holder).clean();
        } else {
            StickerOnlineViewHolder onLineHolder = (StickerOnlineViewHolder) holder;
            if(onLineHolder.downloader != null) {
                onLineHolder.downloader.removeListener((StickerOnlineViewHolder) holder);
                onLineHolder.downloader = null;
            }
        }
    }

    public interface OnItemClickListener {
        void onViewClick(StickerOnlineViewHolder item, int position);

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stops auto cycling of live tracked sliders and prunes cleared references, walking backwards
     * so that removals do not skip entries.
     */
    public void onPause() {
        if (mSliderRefList != null) {
            for (int i = mSliderRefList.size() - 1; i >= 0; i--) {
                WeakReference<SliderLayout> sliderLayoutWeakReference = mSliderRefList.get(i);
                if (sliderLayoutWeakReference != null) {
                    if (sliderLayoutWeakReference.get() == null) {
                        mSliderRefList.remove(i);
                    } else {
                        sliderLayoutWeakReference.get().stopAutoCycle();
                    }
                }
            }
        }
    }

    /**
     * Restarts auto cycling of live tracked sliders without pruning any references.
     */
    public void onResume() {
        if (mSliderRefList != null) {
            for (WeakReference<SliderLayout> sliderLayoutWeakReference : mSliderRefList) {
                if (sliderLayoutWeakReference != null && sliderLayoutWeakReference.get() != null) {
                    sliderLayoutWeakReference.get().startAutoCycle();
                }
            }
        }
    }
}
