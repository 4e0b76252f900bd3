/*
 * Shows a loading image that spins around its vertical axis without end, switching to the next of
 * five loading drawables after each full turn. init inflates the layout and builds one animator
 * and one listener, so start() and cancel() can be called any time after construction. Hiding the
 * view clears the image but leaves the animator running; only cancel() stops it.
 */
package com.bralerix.plugin.kika.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.plugin.R;

public class EmojiArtFaceBookAdLoadingView extends LinearLayout {

    private static final String TAG = EmojiArtFaceBookAdLoadingView.class.getSimpleName();

    private Context mContext;

    /**
     * Built once in init and shared by start() and cancel(); package-visible rather than private.
     */
    ValueAnimator valueAnimator;
    private ImageView loadingView;
    /**
     * Frames shown in this order, one per completed turn, then cycled again from the first.
     */
    private static final int[] loading_res = new int[]{
            R.drawable.loading1,
            R.drawable.loading2,
            R.drawable.loading3,
            R.drawable.loading4,
            R.drawable.loading5
    };

    public EmojiArtFaceBookAdLoadingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EmojiArtFaceBookAdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.ad_emoji_art_loading, this);
        loadingView = (ImageView) findViewById(R.id.loading_image);
        // One full 0 to 360 degree turn every 1200 ms; with INFINITE repeats, onAnimationRepeat
        // fires after each turn, and onAnimationEnd only follows a cancel().
        valueAnimator = ObjectAnimator.ofFloat(loadingView, "rotationY", 0, 360).setDuration(1200);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addListener(new AdsAnimatorListener());
    }

    @Override
    public void setVisibility(int visibility) {
        // Any state other than VISIBLE (INVISIBLE or GONE) drops the drawable, but the rotation
        // keeps going until cancel() is called.
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            if (null != loadingView) {
                loadingView.setImageDrawable(null);
            }
        }
    }

    class AdsAnimatorListener implements Animator.AnimatorListener {
        /**
         * Lives as long as the listener, which is created once in init, so a restarted animation
         * picks up the frame sequence where the last run stopped.
         */
        private int index = 0;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            loadingView.setImageDrawable(null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (null != loadingView) {
                // Example: on the third repeat index is 2, giving loading3; on the sixth, 5 % 5 =
                // 0 wraps back to loading1.
                loadingView.setImageResource(loading_res[index % loading_res.length]);
            }
            index++;
        }
    }

    public void start() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public void cancel() {
        // Only forwards the cancel while the animator is running; calling this on a stopped view
        // does nothing.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }
}
