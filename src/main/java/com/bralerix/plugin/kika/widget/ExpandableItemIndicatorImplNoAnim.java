/*
 * Indicator variant that inflates the same layout as the animated one but always swaps straight to
 * a static arrow icon.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.plugin.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private ImageView mImageView;

    @Override
    public void onInit(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr, @NonNull ExpandableItemIndicator thiz) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(R.layout.widget_expandable_item_indicator, thiz, /*attachToRoot=*/true);
        mImageView = (ImageView) rootView.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animateIndicator) {
        // animateIndicator is ignored here; the icon depends only on isExpanded, with expanded
        // showing expand-less and collapsed expand-more.
        mImageView.setImageResource(isExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);

    }
}
