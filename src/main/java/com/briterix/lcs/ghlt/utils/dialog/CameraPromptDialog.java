/*
 * Prompt dialog bound to an activity. The stock cancel button finishes that activity, and the
 * stock confirm button only closes the dialog. Its setters return the dialog so they can be
 * chained, and each changes its view only when given non-empty text.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;

import com.briterix.lcs.ghlt.utils.StringUtils;

public class CameraPromptDialog extends Dialog{

    private TextView titleText;
    private Button makeSureButton;
    private Button cancelButton;
    private TextView promptText;

    public CameraPromptDialog(final Activity activity) {
        super(activity,R.style.dialog_style);
        setContentView(R.layout.view_dialog_camera);
        titleText=findViewById(R.id.tv_title);
        makeSureButton=findViewById(R.id.makesure);
        cancelButton=findViewById(R.id.cancel);
        promptText=findViewById(R.id.text_prompt);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity first means declining the prompt leaves the screen,
                // not just the dialog.
                activity.finish();
                dismiss();
            }
        });
        makeSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    //弹框内容
    public CameraPromptDialog setPromptText(String prompt){
        if(!StringUtils.isEmpty(prompt)){
            promptText.setText(prompt);
        }
        return this;
    }
    //确定按钮
    public CameraPromptDialog setMakeSureButton(String makeSure, View.OnClickListener onClickListener){
        // An empty label also discards the listener and keeps the default one. A supplied listener
        // replaces the default, so it no longer dismisses the dialog on its own.
        if(!StringUtils.isEmpty(makeSure)){
            makeSureButton.setText(makeSure);
            makeSureButton.setOnClickListener(onClickListener);
        }
        return this;
    }
    //取消按钮
    public CameraPromptDialog setCancelButton(String cancel, View.OnClickListener onClickListener){
        // As with confirm, a new listener drops the default one that finishes the activity.
        if(!StringUtils.isEmpty(cancel)){
            cancelButton.setText(cancel);
            cancelButton.setOnClickListener(onClickListener);
        }
        return this;
    }
}
