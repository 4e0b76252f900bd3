/*
 * Base for the home-screen holders, which bind a LayoutItemEntry through setEntry and report taps
 * through one OnItemEntryClickListener, either for a single Item or for the whole entry.
 * Subclasses call the clickContent overloads from their own view listeners, and taps made while no
 * listener is set are dropped.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected OnItemEntryClickListener mOnItemEntryClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setEntry(final LayoutItemEntry entry);

    public void setOnItemEntryClickListener(OnItemEntryClickListener onItemEntryClickListener) {
        mOnItemEntryClickListener = onItemEntryClickListener;
    }

    public void clickContent(View view, Item item) {
        if (mOnItemEntryClickListener != null) {
            mOnItemEntryClickListener.onClick(view, item);
        }
    }

    public void clickContent(View view, LayoutItemEntry entry) {
        if (mOnItemEntryClickListener != null) {
            mOnItemEntryClickListener.onClick(view, entry);
        }
    }

    /**
     * The Java compiler picks between the two onClick overloads by argument type: Item for one
     * tapped element, LayoutItemEntry for the row as a whole.
     */
    public interface OnItemEntryClickListener {
        void onClick(View view, Item item);

        void onClick(View view, LayoutItemEntry entry);
    }

}
