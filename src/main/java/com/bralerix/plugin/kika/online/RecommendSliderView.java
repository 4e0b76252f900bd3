/*
 * One slide for the daimajia image slider. setUrl hands a picture url to the base class's image().
 * getView inflates the library's default slide layout and lets bindEventAndShow wire the slide's
 * events and load the picture into that layout's ImageView.
 */
package com.bralerix.plugin.kika.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One slide showing the picture at its url.
 */
public class RecommendSliderView extends BaseSliderView {

    public RecommendSliderView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        image(url);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(com.daimajia.slider.library.R.layout.render_type_default, null);
        ImageView target = (ImageView) view.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        bindEventAndShow(view, target);
        return view;
    }
}
