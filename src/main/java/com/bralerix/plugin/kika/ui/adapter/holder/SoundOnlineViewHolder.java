/*
 * Holds the views of one online sound list item and binds a Sound's name and icon. The container
 * and action button are only looked up here, and their behavior is left to the adapter.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Sound;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class SoundOnlineViewHolder extends RecyclerView.ViewHolder {

    public View mContainer;
    public RatioImageView mImageView;
    public AppCompatTextView mTextTitle;
    public AppCompatImageButton mButtonAction;

    public SoundOnlineViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container);
        mImageView = (RatioImageView) itemView.findViewById(R.id.image_view);
        mTextTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        mButtonAction = (AppCompatImageButton) itemView.findViewById(R.id.button_action);
    }

    public void bindNormalView(Sound entry) {
        mTextTitle.setText(entry.name);
        // The default_gray color is shown while loading and when loading fails, so a recycled row
        // does not keep showing the previous sound's picture.
        Glide.with(mImageView.getContext())
                .load(entry.icon)
                .placeholder(R.color.default_gray)
                .error(R.color.default_gray)
                .into(mImageView);
    }

}
