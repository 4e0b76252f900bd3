/*
 * Shows one layout section as a single row of pictures, one per item. setEntry rebuilds the row
 * each time the holder is bound. Each picture gets an equal share of the width and is loaded with
 * Glide, and a click on it goes to the base holder's clickContent together with its item.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bumptech.glide.Glide;

/**
 * A row showing the items of a section side by side, each clickable.
 */
public class ItemListViewHolder extends BaseViewHolder {

    public static ItemListViewHolder holder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ItemListViewHolder(inflater.inflate(R.layout.home_item_list, parent, false));
    }

    public LinearLayout container;

    public ItemListViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.container);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        // Holders are reused, so without clearing first a rebound row would keep the previous
        // entry's pictures and add the new ones after them.
        container.removeAllViews();
        for (final Item item : entry.getItems()) {
            AppCompatImageView imageView = new AppCompatImageView(container.getContext());
            imageView.setScaleType(AppCompatImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 splits the container evenly: with three items, each picture
            // takes a third of the width.
            container.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            Glide.with(imageView.getContext())
                    .load(item.image)
                    .error(R.color.default_gray)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickContent(v, item);
                }
            });
        }
    }
}
