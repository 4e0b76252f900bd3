/*
 * Shows an entry as two SingleThemeView cards side by side. setEntry binds the first item to the
 * left card and, when a second item exists, binds it to the right card; items after the second are
 * not shown. A tap on a card goes to BaseViewHolder's entry click listener, while a tap on its
 * action button goes to this holder's own OnActionClickListener.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.widget.SingleThemeView;

public class ItemDoubleViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_double;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_double, parent, false);
    }

    public static ItemDoubleViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        return new ItemDoubleViewHolder(view(inflater, parent, viewType));
    }

    SingleThemeView leftItem;

    SingleThemeView rightItem;
    /**
     * Receives only action-button taps; taps on the cards themselves go to the base class's entry
     * listener.
     */
    private OnActionClickListener mOnActionClickListener;

    public ItemDoubleViewHolder(View itemView) {
        super(itemView);
        leftItem = (SingleThemeView) itemView.findViewById(R.id.left_item);
        rightItem = (SingleThemeView) itemView.findViewById(R.id.right_item);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // A null entry leaves the views as they were last bound, which on a recycled holder means
        // the previous entry's content.
        if (entry == null) {
            return;
        }
        final Item left = entry.getItems().get(0);
        leftItem.setTitle(left.name);
        leftItem.setImage(left.image);
        leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v, left);
            }
        });
        leftItem.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a listener set after setEntry still works; with none set,
                // action taps are ignored.
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onActionClick(view, left);
                }
            }
        });

        // With only one item, the right card is made INVISIBLE rather than GONE, so it still takes
        // its space in the layout; visibility is set on every bind because holders are recycled
        // and may have hidden it before.
        if (entry.getItems().size() < 2) {
            rightItem.setVisibility(View.INVISIBLE);
        } else {
            rightItem.setVisibility(View.VISIBLE);
            final Item right = entry.getItems().get(1);
            rightItem.setTitle(right.name);
            rightItem.setImage(right.image);
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v, right);
                }
            });
            rightItem.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnActionClickListener != null) {
                        mOnActionClickListener.onActionClick(view, right);
                    }
                }
            });
        }
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.mOnActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener {
        void onActionClick(View view, Item item);
    }
}
