// Replacement for the GlideSlider library's TextSliderView: one slide, its image filling it and
// its description as white text on a dark band over its foot.
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the slide itself as a FrameLayout: a center-cropped image fills it, and the description
 * text sits on a translucent band pinned to the bottom.
 */
public class TextSliderView extends FrameLayout {
    private final ImageView image;
    private final TextView description;

    public TextSliderView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        description = new TextView(context);
        description.setTextColor(Color.WHITE);
        description.setBackgroundColor(0x99000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        description.setPadding(padding, padding, padding, 2 * padding);
        addView(description, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public TextSliderView image(int resId) {
        image.setImageResource(resId);
        return this;
    }

    public TextSliderView description(String text) {
        description.setText(text);
        return this;
    }
}
