/*
 * Bottom sheet offering camera, gallery or cancel for an activity. Camera hands the activity and
 * code 34 to ImageLoader.takePhoto. Gallery opens the Matisse picker for up to maxCount items with
 * request code 35, whose result goes to the activity's onActivityResult. Every choice then closes
 * the dialog.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.utils.ImageLoader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView photoText;
    private TextView pictureText;
    private TextView cancelText;
    /**
     * Read when the gallery item is tapped, so setMaxCount takes effect if it is called any time
     * before that tap. The default is 9.
     */
    private int maxCount = 9;

    public PhotoSelectDialog(Activity activity) {
        this(activity, R.style.loadingLialog);
    }

    public PhotoSelectDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.photo_tv:
                ImageLoader.takePhoto(activity, 34);
                dismiss();
                break;
            case R.id.picture_tv:
                // Matisse lists every MIME type, numbers picks in order, and shows thumbnails at
                // 0.85 scale through Glide. forResult starts the picker from the activity.
                Matisse.from(activity).choose(MimeType.ofAll()).countable(true).maxSelectable(maxCount).restrictOrientation(-1)
                        .thumbnailScale(0.85f).imageEngine(new GlideEngine()).forResult(35);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photoselect);

        // Full width, bottom gravity and the dialog window animation give the same bottom-sheet
        // look as ListDialog.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;

        window.setGravity(Gravity.BOTTOM);

        window.setAttributes(lp);

        window.setWindowAnimations(R.style.dialog_animation_style);


        photoText = (TextView) findViewById(R.id.photo_tv);
        pictureText = (TextView) findViewById(R.id.picture_tv);
        cancelText = (TextView) findViewById(R.id.cancle_tv);

        photoText.setOnClickListener(this);
        pictureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

}
