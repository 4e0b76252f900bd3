/*
 * Lollipop-level indicator that inflates the shared indicator layout into its host and shows an
 * expand or collapse arrow. With animation enabled it loads a transition drawable and starts it;
 * without, it sets the final static icon. onInit must run first, because it is where mImageView is
 * found.
 */
package com.bralerix.plugin.kika.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.plugin.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private ImageView mImageView;
    private int mColor;

    @Override
    public void onInit(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr, @NonNull ExpandableItemIndicator thiz) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(R.layout.widget_expandable_item_indicator, thiz, /*attachToRoot=*/ true);
        mImageView = (ImageView) rootView.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expanded, boolean animationEnabled) {
        if (animationEnabled) {
            // The drawable is cast to Animatable, so both transition resources must be animatable
            // drawables, or the cast throws ClassCastException; expanded picks the more-to-less
            // morph.
            mImageView.setImageResource(expanded ? R.drawable.ic_expand_more_to_expand_less : R.drawable.ic_expand_less_to_expand_more);
            Drawable drawable = mImageView.getDrawable();
            ((Animatable) drawable).start();
        } else {
            // Static end state: expanded shows the expand-less icon, collapsed shows the
            // expand-more icon.
            mImageView.setImageResource(expanded ? R.drawable.ic_expand_less_vector : R.drawable.ic_expand_more_vector);
        }
    }

}
