/*
 * Builds a small modal progress dialog in code: a centred vertical layout on a rounded,
 * translucent black background, holding a spinner above a white message, in a dialog themed by a
 * project style. Instances come only from create, because the constructor is private.
 */
package com.briterix.lcs.ghlt.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;

/**
 * Modal spinner with a message, shown while a request runs. Touches outside do not close it;
 * the back key does.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message) {
        super(context, R.style.loadingLialog);
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 20dp turned into px by truncation, e.g. 60 px at density 3.0; the message
        // sits half that distance below the spinner.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The 0xCC alpha makes the black about 80 percent opaque, so the page beneath stays
        // faintly visible.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);

        setContentView(layout);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
