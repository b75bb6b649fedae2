// Replacement for the GlideSlider library's SliderLayout: a ViewAnimator that shows one slide at a
// time, moves on to the next every duration (the last wrapping to the first) and draws a dot for
// each slide at its centre-bottom, the showing one filled.
package com.glide.slider.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import com.glide.slider.library.SliderTypes.TextSliderView;

public class SliderLayout extends ViewAnimator {
    public enum PresetIndicators { Center_Bottom }

    public enum Transformer { Fade }

    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PresetIndicators indicator;
    private long duration;
    private final Runnable cycle = () -> {
        showNext();
        startAutoCycle();
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(TextSliderView slider) {
        addView(slider);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        indicator = presetIndicator;
    }

    public void setPresetTransformer(Transformer transformer) {
        // The transformer argument is ignored and a fade is always set, whereas the library
        // applies the page transformer the argument picks.
        setInAnimation(getContext(), android.R.anim.fade_in);
        setOutAnimation(getContext(), android.R.anim.fade_out);
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, duration);
    }

    public void stopAutoCycle() {
        removeCallbacks(cycle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator == null) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            dot.setColor(i == getDisplayedChild() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(getWidth() / 2f + (2 * i - count + 1) * 2 * radius,
                    getHeight() - 2 * radius, radius, dot);
        }
    }
}
