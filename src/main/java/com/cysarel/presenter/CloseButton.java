package com.cysarel.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The ad's close button: it counts the seconds down, then shows the close mark and passes clicks
 * on. It turns with the page so that it stays in the page's top right corner.
 */
public class CloseButton extends TextView {

    private static final String CLOSE_MARK = "X";

    private int count;
    private boolean closable;
    private View.OnClickListener closeClickedListener;

    /**
     * Shows count, lowers it and runs again a second later; at 0 it shows the close mark.
     * setCount(3) shows 3, 2, 1, then X at 3 s; 0 or less shows X at once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                setText(String.valueOf(count));
                count--;
                postDelayed(this, 1000);
            } else {
                showImmediately();
            }
        }
    };

    public CloseButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.DKGRAY);
        setBackground(shape);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during the countdown are dropped.
                if (closable && closeClickedListener != null) {
                    closeClickedListener.onClick(v);
                }
            }
        });
    }

    /**
     * Read on the next showWithCountdown. Ticking uses it up, so showing again without setting it
     * shows X at once.
     */
    public void setCount(int seconds) {
        count = seconds;
    }

    public void setCloseClickedListener(View.OnClickListener listener) {
        closeClickedListener = listener;
    }

    public void showWithCountdown() {
        // Drops a pending tick, so a second call does not run two countdowns.
        removeCallbacks(tick);
        closable = false;
        setVisibility(VISIBLE);
        tick.run();
    }

    public void showImmediately() {
        // Drops a pending tick, which would otherwise replace the X with a number.
        removeCallbacks(tick);
        closable = true;
        setText(CLOSE_MARK);
        setVisibility(VISIBLE);
    }

    public void setPortrait() {
        turn(0, Gravity.TOP | Gravity.RIGHT);
    }

    // The page is turned clockwise: its top right corner is at the screen's bottom right.
    public void setLandscape() {
        turn(90, Gravity.BOTTOM | Gravity.RIGHT);
    }

    // The page is turned anticlockwise: its top right corner is at the screen's top left.
    public void setReverseLandscape() {
        turn(-90, Gravity.TOP | Gravity.LEFT);
    }

    private void turn(float rotation, int gravity) {
        setRotation(rotation);
        // The button must already be in a FrameLayout; other layout params fail this cast.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }
}
