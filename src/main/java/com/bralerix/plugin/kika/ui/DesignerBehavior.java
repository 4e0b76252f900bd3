/*
 * Moves and shrinks an ImageView inside a CoordinatorLayout as its AppBarLayout collapses. The
 * view travels from its expanded layout position to a smaller spot centered vertically in the
 * toolbar, just below the status bar. onDependentViewChanged runs on each app bar change:
 * maybeInitProperties first captures start values from the child and app bar and computes the
 * final values, then the app bar's bottom edge becomes an expanded fraction that drives position
 * and size linearly. These fields persist across calls, and a zero in any of them means not yet
 * set.
 */
package com.bralerix.plugin.kika.ui;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.plugin.R;

public class DesignerBehavior extends CoordinatorLayout.Behavior<ImageView>
{
    private static final float MIN_child_PERCENTAGE_SIZE = 0.3f;
    private static final int EXTRA_FINAL_child_PADDING = 80;

    private static final String TAG = "behavior";
    private final Context mContext;

    private float mChildMaxSize;
    private int mStartYPosition;
    private int mFinalYPosition;
    private int mStartHeight;
    private int mMarginTop;

    private int mFinalHeight;
    private int mToolbarHeight;
    private int mDependencyStartHeight;

    private float mStartToolbarPosition;
    private int mStartXPosition;
    private int mFinalXPosition;


    public DesignerBehavior(Context context, AttributeSet attrs)
    {
        mContext = context;
        init();

        mMarginTop = context.getResources().getDimensionPixelSize(R.dimen.designer_avatar_margin_top);
    }

    private void init()
    {
        bindDimensions();
    }

    private void bindDimensions()
    {
        mChildMaxSize = mContext.getResources().getDimension(R.dimen.designer_avatar_max_size);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency)
    {
        // Only an AppBarLayout sibling makes the coordinator call onDependentViewChanged for this
        // child.
        return dependency instanceof AppBarLayout;
    }






    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ImageView child, int layoutDirection)
    {
        return super.onLayoutChild(parent, child, layoutDirection);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency)
    {
        maybeInitProperties(child, dependency);

        // The app bar collapses until its bottom meets status bar plus toolbar. Example: start
        // height 600, status bar 60 and toolbar 140 give a range of 400; a bottom of 400 gives
        // factor (400 - 60 - 140) / 400 = 0.5, a bottom of 600 gives 1 and a bottom of 200 gives
        // 0.
        final int maxScrollDistance = mDependencyStartHeight - getStatusBarHeight() - mToolbarHeight;
        float expandedPercentageFactor = (float) (dependency.getBottom() - getStatusBarHeight() - mToolbarHeight) / maxScrollDistance;

        // Each property moves from its start toward its final value by the collapsed share (1 -
        // factor); with start Y 500 and final Y 90 at factor 0.5, Y becomes 500 - 410 * 0.5 = 295.
        float distanceYToSubtract = ((mStartYPosition - mFinalYPosition) * (1f - expandedPercentageFactor));
        float distanceXToSubtract = ((mStartXPosition - mFinalXPosition)  * (1f - expandedPercentageFactor));
        float heightToSubtract = ((mStartHeight - mFinalHeight) * (1f - expandedPercentageFactor));

        child.setY((mStartYPosition - distanceYToSubtract));
        child.setX((mStartXPosition - distanceXToSubtract));

        int i = (int) (mChildMaxSize * expandedPercentageFactor);

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Width and height both take the size interpolated from the start height, keeping the
        // child square: a 200 px start and 80 px final give 140 px at half collapse.
        lp.width = (int) (mStartHeight - heightToSubtract);
        lp.height = (int) (mStartHeight - heightToSubtract);
        child.setLayoutParams(lp);

        return true;
    }

    /**
     * A value is captured once and then reused, but any field whose real value is 0 is recomputed
     * on every call. Start values come from whatever the child and app bar show on the first call,
     * so that call must see the fully expanded layout for factor 1 to match them.
     */
    private void maybeInitProperties(ImageView child, View dependency)
    {
        // The toolbar is looked up inside the app bar; while it isn't found or has no height yet,
        // this is retried on the next call.
        if (mToolbarHeight == 0) {
            Toolbar toolbar = (Toolbar) dependency.findViewById(R.id.toolbar);
            if (toolbar != null) {
                mToolbarHeight = toolbar.getHeight();
            }
        }

        if (mFinalHeight == 0)
        {

            mFinalHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.designer_avatar_min_size);
        }

        if (mStartYPosition == 0)
        {
            mStartYPosition = (int) (child.getY());
        }
        // Needs mToolbarHeight and mFinalHeight set above; centers the final size in the toolbar
        // below the status bar, e.g. 60 + (140 - 80) / 2 = 90.
        if (mFinalYPosition == 0)
        {
            mFinalYPosition = getStatusBarHeight() + (mToolbarHeight - mFinalHeight) / 2;
        }
        if (mStartHeight == 0)
        {
            mStartHeight = child.getHeight();
        }

        if (mStartXPosition == 0)
        {
            mStartXPosition = (int) (child.getX());
        }


        if (mDependencyStartHeight == 0)
        {
            mDependencyStartHeight = dependency.getHeight();
        }

        if (mFinalXPosition == 0)
        {
            // Final X is the toolbar height plus the material action bar content inset, measured
            // from the left edge.
            mFinalXPosition = mToolbarHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material);
        }
    }

    /**
     * Returns 0 below Lollipop or when the system status_bar_height dimension is absent, so the
     * scroll range and final Y then ignore the status bar.
     */
    public int getStatusBarHeight()
    {
        int result = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0)
            {
                result = mContext.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }
}
