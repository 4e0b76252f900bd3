/*
 * Shows one banner entry as a card with a centre-cropped image. setEntry uses only the first Item
 * of the entry and loads its image with Glide, with gray shown on error. It sets two click
 * targets: the image reports the Item and the card reports the whole LayoutItemEntry, both through
 * BaseViewHolder's clickContent.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;

public class ItemBannerViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_banner;

    /**
     * viewType matches the other holders' factory signature but has no effect on which layout is
     * inflated.
     */
    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_banner, parent, false);
    }

    public static ItemBannerViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        return new ItemBannerViewHolder(view(inflater, parent, viewType));
    }

    CardView cardView;

    AppCompatImageView imageView;

    public ItemBannerViewHolder(View view) {
        super(view);
        cardView = (CardView) view.findViewById(R.id.card_view);
        imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
    }

    @Override
    public void setEntry(final LayoutItemEntry entry) {
        // Expects a non-null entry with at least one item; get(0) throws IndexOutOfBoundsException
        // on an empty list.
        final Item item = entry.getItems().get(0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v, item);
            }
        });
        Glide.with(itemView.getContext())
                .load(item.image)
                .centerCrop()
                .error(R.color.default_gray)

                .into(imageView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContent(v, entry);
            }
        });
    }


}
