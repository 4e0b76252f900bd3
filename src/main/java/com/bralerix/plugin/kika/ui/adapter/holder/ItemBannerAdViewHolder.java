/*
 * Wraps an ad view together with the ItemBannerAdViewHolderBuilder that built it, so callers can
 * reach the builder, and its clearAD, through the holder.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemBannerAdViewHolder extends RecyclerView.ViewHolder {
    public ItemBannerAdViewHolderBuilder build;

    public ItemBannerAdViewHolder(View itemView, ItemBannerAdViewHolderBuilder build) {
        super(itemView);
        this.build = build;
    }
}
