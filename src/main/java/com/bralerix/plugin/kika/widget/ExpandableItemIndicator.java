/*
 * Shows whether an item is expanded and hands all of its behavior to an Impl chosen once in the
 * constructor. ExpandableItemIndicatorImplAnim is used from Lollipop (API 21) on, and
 * ExpandableItemIndicatorImplNoAnim below it. onInit lets the chosen Impl set up this view from
 * its attributes, and setExpandedState passes the state and the animate flag on to it.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Arrow showing whether an item is expanded; animated from Lollipop on.
 */
public class ExpandableItemIndicator extends FrameLayout {

    static abstract class Impl {
        public abstract void onInit(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr, @NonNull ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private Impl mImpl;

    /**
     * Both shorter constructors chain into the three-argument one, the only place mImpl is set, so
     * every instance has an Impl.
     */
    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ExpandableItemIndicatorImplAnim() : new ExpandableItemIndicatorImplNoAnim();
        // onInit runs after the FrameLayout constructor has finished, so the Impl works on a view
        // that is already built.
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        mImpl.setExpandedState(isExpanded, animate);
    }
}
