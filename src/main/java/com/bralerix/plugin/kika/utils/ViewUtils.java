package com.bralerix.plugin.kika.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

/**
 * Utils methods related with {@link android.view.View}.
 */
public final class ViewUtils {

    /**
     * Sets change animations support to the {@link android.support.v7.widget.RecyclerView}'s
     * item animation.
     *
     * @param recyclerView the {@link android.support.v7.widget.RecyclerView} for a support target
     * @param supports     true for support, or false
     */
    public static void setSupportsChangeAnimations(RecyclerView recyclerView, boolean supports) {
        // Only SimpleItemAnimator has this setting; a null or other animator fails the instanceof
        // test and is left as is. recyclerView must not be null.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(supports);
        }
    }


}
