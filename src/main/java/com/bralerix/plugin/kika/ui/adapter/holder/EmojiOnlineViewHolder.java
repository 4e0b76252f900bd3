/*
 * Holds the views of one online emoji row and fills them from an Emoji. bindNormalView sets the
 * title from the emoji's name and has Glide load its icon into the ratio image view, showing the
 * default gray color if loading fails. mContainer and mButtonAction are looked up here but left
 * for the caller to wire.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.app.Emoji;
import com.bralerix.plugin.views.widgets.RatioImageView;

public class EmojiOnlineViewHolder extends RecyclerView.ViewHolder {
    public View mContainer;
    public RatioImageView mImageView;
    public AppCompatTextView mTextTitle;
    public AppCompatImageButton mButtonAction;

    public EmojiOnlineViewHolder(View itemView) {
        super(itemView);
        // The lookups run once per holder, so each bind reuses these references without searching
        // the view tree again.
        mContainer = itemView.findViewById(R.id.container);
        mImageView = (RatioImageView) itemView.findViewById(R.id.image_view);
        mTextTitle = (AppCompatTextView) itemView.findViewById(R.id.text_title);
        mButtonAction = (AppCompatImageButton) itemView.findViewById(R.id.button_action);
    }

    public void bindNormalView(Emoji mEmoji) {
        mTextTitle.setText(mEmoji.name);
        Glide.with(mImageView.getContext())
                .load(mEmoji.icon)
                .error(R.color.default_gray)
                .into(mImageView);
    }
}
