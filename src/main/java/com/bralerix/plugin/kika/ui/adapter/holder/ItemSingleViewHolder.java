/*
 * Shows the first item of an entry in one SingleThemeView card, whose aspect ratio callers can set
 * with setRatio. Taps on the card go through BaseViewHolder's clickContent, and taps on its action
 * button go to this holder's OnActionClickListener. A null entry leaves the card unchanged.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class ItemSingleViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_single;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_single, parent, false);
    }

    public static ItemSingleViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        return new ItemSingleViewHolder(view(inflater, parent, viewType));
    }

    SingleThemeView mSingleThemeView;
    private OnActionClickListener mOnActionClickListener;

    public ItemSingleViewHolder(View itemView) {
        super(itemView);
        mSingleThemeView = (SingleThemeView) itemView.findViewById(R.id.item);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        if (entry != null) {
            // Only the first item is used, and an entry with an empty item list throws here.
            final Item item = entry.getItems().get(0);
            mSingleThemeView.setTitle(item.name);
            mSingleThemeView.setImage(item.image);
            mSingleThemeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v, item);
                }
            });
            mSingleThemeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the listener can be set before or after binding;
                    // without one, the action tap does nothing.
                    if (mOnActionClickListener != null) {
                        mOnActionClickListener.onActionClick(view, item);
                    }
                }
            });
        }
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    public void setRatio(float ratio) {
        // The guard covers a layout that has no view with the id item, in which case findViewById
        // returned null.
        if (mSingleThemeView != null) {
            mSingleThemeView.setRatio(ratio);
        }
    }

    public interface OnActionClickListener {
        void onActionClick(View view, Item item);
    }
}
