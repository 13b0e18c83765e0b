/*
 * Slider page for a map. getView inflates render_type_text_for_map, fills the title from the text
 * stored by setText3 and passes the view and its image to BaseSliderView's bindEventAndShow.
 * setText3 returns this so calls can be chained. The text is read each time getView builds a fresh
 * view, so it must be set before that.
 */
package com.hotel.tourway.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.hotel.tourway.R;

public class MapTextSliderView extends BaseSliderView {

    private String text;

    public MapTextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text_for_map, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        TextView titleText = v.findViewById(R.id.title_show);
        titleText.setText(getText());
        bindEventAndShow(v, target);
        return v;
    }

    public BaseSliderView setText3(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return this.text;
    }
}
