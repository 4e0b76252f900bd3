/*
 * Turns each item of an entry into one RecommendSliderView page of a SliderLayout that shows the
 * item's image. Page taps go to this holder's own OnSliderItemClickListener with the tapped page
 * and its item, not to the base entry listener. Callers drive the carousel with startAutoCycle and
 * stopAutoCycle, and clean stops the cycling and removes all pages.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.model.LayoutItemEntry;
import com.bralerix.plugin.kika.model.app.Item;
import com.bralerix.plugin.kika.online.RecommendSliderView;

import java.util.List;

public class ItemSliderViewHolder extends BaseViewHolder {
    public static final int LAYOUT = R.layout.home_item_slider;

    public static View view(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.home_item_slider, parent, false);
    }

    public static ItemSliderViewHolder holder(LayoutInflater inflater, ViewGroup parent,
                                              int viewType) {
        return new ItemSliderViewHolder(view(inflater, parent, viewType));
    }

    public SliderLayout sliderLayout;
    private OnSliderItemClickListener mOnSliderItemClickListener;

    public ItemSliderViewHolder(View itemView) {
        super(itemView);
        sliderLayout = (SliderLayout) itemView.findViewById(R.id.slider_layout);
    }

    @Override
    public void setEntry(LayoutItemEntry entry) {
        if (entry != null) {
            initSlider(entry.getItems());
        }
    }


    private void initSlider(List<Item> list) {
        // A null or empty list returns before removeAllSliders, so pages from a previous bind stay
        // in place.
        if (sliderLayout == null || list == null || list.size() == 0) {
            return;
        }
        // Old pages are removed first because holders are recycled; without this, each rebind
        // would append the new pages after the old ones.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            // The page and the item are captured as final on each pass, so each listener reports
            // its own page: with three items, tapping the second page reports list.get(1).
            final RecommendSliderView sliderView = new RecommendSliderView(itemView.getContext());
            final Item item = list.get(i);
            sliderView.setUrl(item.image);
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    if (mOnSliderItemClickListener != null) {
                        mOnSliderItemClickListener.onClick(sliderView, item);
                    }
                }
            });
            sliderLayout.addSlider(sliderView);
        }
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener onSliderItemClickListener) {
        mOnSliderItemClickListener = onSliderItemClickListener;
    }

    public void clean() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
    }

    public void startAutoCycle() {

        // Unlike clean, startAutoCycle and stopAutoCycle have no null check, so they need the
        // slider_layout view to be present.
        sliderLayout.startAutoCycle();
    }

    public void stopAutoCycle() {
        sliderLayout.stopAutoCycle();
    }

    public interface OnSliderItemClickListener {
        void onClick(BaseSliderView view, Item item);
    }
}
