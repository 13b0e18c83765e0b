/*
 * Slider page that inflates render_type_text and fills its title from the text stored by setText2
 * and its description from BaseSliderView's getDescription. It then hands the view and its image
 * to bindEventAndShow. Each getView call builds a new view from the current values.
 */
package com.hotel.tourway.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.hotel.tourway.R;

public class TextSliderView extends BaseSliderView {

    private String text;

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        TextView titleText = v.findViewById(R.id.title_show);
        titleText.setText(getText());
        TextView descriptionText = v.findViewById(R.id.description);
        descriptionText.setText(getDescription());
        bindEventAndShow(v, target);
        return v;
    }

    /**
     * Returns this so calls can be chained. The text is read only when getView builds the page, so
     * set it before the page is shown.
     */
    public BaseSliderView setText2(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return this.text;
    }
}
