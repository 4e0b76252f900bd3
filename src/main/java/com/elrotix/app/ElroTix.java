package com.elrotix.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        if (ad == null || !(view instanceof FrameLayout)) {
            return;
        }
        final FrameLayout container = (FrameLayout) view;
        final TextView card = new TextView(activity);
        card.setText(ad.description == null ? ad.name : ad.name + "\n" + ad.description);
        card.setTextColor(Color.WHITE);
        card.setTextSize(18);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.parseColor("#E6303F9F"));
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(card);
                AppUtils.gotoGooglePlay(activity, ad.pkgName);
            }
        });
        container.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
