package com.elrotix.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.utils.AppUtils;

/**
 * Cross-promotion: shows a promoted app over a screen.
 */
public class ElroTix {

    /**
     * Shows the app's name and description over the given view (a FrameLayout); tapping it opens
     * the app's store page and closes the card.
     */
    public static void show(final Activity activity, final Ad ad, View view) {
        // The view must be a FrameLayout, or this cast throws ClassCastException.
        final FrameLayout container = (FrameLayout) view;
        // The layout's root must be a TextView. The container supplies layout params, and addView
        // below attaches the card.
        final TextView card = (TextView) LayoutInflater.from(activity).inflate(R.layout.elrotix_card, container, false);
        // Without a description only the name shows; name "A" with description "B" gives "A\nB".
        card.setText(ad.description == null ? ad.name : ad.name + "\n" + ad.description);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed before the store opens, so going back shows the screen without the card.
                container.removeView(card);
                AppUtils.gotoGooglePlay(activity, ad.pkgName);
            }
        });
        container.addView(card);
    }
}
