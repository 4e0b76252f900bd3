/*
 * Shows a row of banner slides with the SliderLayout library. setEntry rebuilds the slides from a
 * list of Banner: each slide loads its bannerPic and, when tapped, opens the sticker detail screen
 * for the banner's jumpTarget and logs the tap. startAutoCycle and stopAutoCycle control cycling,
 * and clean stops cycling and removes every slide.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.model.app.Banner;
import com.bralerix.plugin.kika.online.RecommendSliderView;
import com.bralerix.plugin.kika.sticker.StickerUtils;

import java.util.List;

public class StickerSliderViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.home_item_slider;

    public SliderLayout sliderLayout;

    public static View view(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(LAYOUT, parent, false);
    }

    public static StickerSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        return new StickerSliderViewHolder(view(inflater, parent));
    }

    public StickerSliderViewHolder(View itemView) {
        super(itemView);
        sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_layout);
    }

    public void setEntry(List<Banner> list) {
        if (list != null) {
            initSlider(list);
        }
    }

    /**
     * A null or empty list returns here without removing the old slides or changing visibility, so
     * the previous banners stay on screen.
     */
    private void initSlider(final List<Banner> sliderList) {
        if (sliderLayout == null || sliderList == null || sliderList.size() == 0) {
            return;
        }
        // Removing the slides first keeps a rebind from appending a second copy of the banners.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < sliderList.size(); i++) {
            final RecommendSliderView sliderView = new RecommendSliderView(itemView.getContext());
            final Banner banner = sliderList.get(i);
            // Captured on each pass so each listener keeps its own position; the third banner, for
            // example, passes index 2.
            final int index = i;
            sliderView.setUrl(sliderList.get(i).bannerPic);
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    StickerUtils.gotoStickerDetailActivity(sliderView.getContext(),
                            banner.jumpTarget, index);
                    // Logs a sticker_recommend banner tap together with the banner's name.
                    KAE.LogEvent(sliderView.getContext(), "sticker_recommend", "banner", "item",
                            "name", banner.bannerName);
                }
            });
            sliderLayout.addSlider(sliderView);
        }
    }

    /**
     * Stops cycling before removing the slides, and setEntry can refill the slider afterwards.
     */
    public void clean() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    public void setPadding(int l, int t, int r, int b) {
        if (sliderLayout != null) {
            sliderLayout.setPadding(l, t, r, b);
        }
    }

    public void startAutoCycle() {
        sliderLayout.startAutoCycle();
    }

    public void stopAutoCycle() {
        sliderLayout.stopAutoCycle();
    }
}
