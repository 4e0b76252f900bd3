/*
 * ProgressBar that tints its indeterminate spinner with the app's primary home color when built
 * with attributes.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.utils.DeviceUtils;

public class ProgressWheel extends ProgressBar {

    public boolean isSpinning() {
        return true;
    }

    public void stopSpinning()
    {

    }

    public void spin()
    {

    }

    private void init() {
        int accentColor = ContextCompat.getColor(getContext(), R.color.primary_color_home);

        // The tint is skipped only when DeviceUtils.isSAMAUNG() is true on a pre-Lollipop device;
        // mutate() gives this bar its own drawable state, so the color filter does not spread to
        // other bars sharing the drawable.
        if (!DeviceUtils.isSAMAUNG() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getIndeterminateDrawable().mutate()
                    .setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public ProgressWheel(Context context) {
        super(context);

    }

    /**
     * Both attribute-taking constructors apply the tint through init; the context-only constructor
     * does not call init.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
