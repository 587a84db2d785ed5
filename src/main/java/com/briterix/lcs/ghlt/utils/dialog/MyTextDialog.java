/*
 * Two-button hint dialog on the dialog_hint_view layout. Each button passes the clicked view to
 * its callback, if one is set, and then always closes the dialog.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briterix.lcs.ghlt.R;

public class MyTextDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button leftButton;
    private Button rightButton;
    LeftClickCallback leftCallback;

    public MyTextDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hint_view;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public MyTextDialog setRightCallback(RightClickCallback rightCallback) {
        this.rightCallback = rightCallback;
        return this;
    }

    RightClickCallback rightCallback;

    /**
     * Runs from the BaseDialog constructor, so these fields are assigned before the subclass
     * constructor body. They have no initializers, which would otherwise reset them.
     */
    @Override
    protected void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.title_tv);
        contentText = (TextView) view.findViewById(R.id.content_dialog_tv);
        leftButton = (Button) view.findViewById(R.id.left_dialog_bt);
        rightButton = (Button) view.findViewById(R.id.right_dialog_bt);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_dialog_bt:

                if (leftCallback != null) {
                    leftCallback.accept(v);
                }

                // Dismiss comes after the callback, so the callback runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.right_dialog_bt:

                if (rightCallback != null) {
                    rightCallback.accept(v);
                }
                dismiss();
                break;
        }
    }
}
