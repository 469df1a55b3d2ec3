/*
 * Builds its own layout in code: a message over a right-aligned row of a "Close" and a "Continue"
 * button. Either button dismisses the dialog, then calls onConfirm or onCancel on the listener
 * that is set at click time. setOrientation turns the whole layout to match the page.
 */
package com.cysarel.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to leave the ad before it has ended.
 */
public class ExitDialog extends Dialog {

    /**
     * onConfirm follows "Close" and onCancel follows "Continue", both after the dialog is
     * dismissed.
     */
    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Kept so that setOrientation can rotate the whole layout.
     */
    private final LinearLayout content;
    private ExitListener listener;

    public ExitDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, e.g. 32 at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setText("Close the ad now?");
        message.setTextColor(Color.BLACK);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Close is added first, so it sits left of Continue.
        addButton(buttons, "Close", true);
        addButton(buttons, "Continue", false);
        content.addView(buttons);
        setContentView(content);
    }

    private void addButton(LinearLayout buttons, String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even with no listener.
                dismiss();
                // The listener is read at click time, so setListener may follow construction.
                if (listener == null) {
                    return;
                }
                if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
        buttons.addView(button);
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    // 0 = portrait, 1 = landscape, 2 = landscape rotated by -90 degrees, as the page is
    public void setOrientation(int mode) {
        // Any mode other than 1 or 2 leaves the layout upright.
        content.setRotation(mode == 1 ? 90 : mode == 2 ? -90 : 0);
    }
}
