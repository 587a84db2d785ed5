/*
 * Base for dialogs whose subclass supplies a layout id and binds its views. The constructor
 * inflates and binds the layout, then sizes the window to 80% of screen width, so a 1080 px screen
 * gives 864.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briterix.lcs.ghlt.R;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        this(context, R.style.loadingLialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // getLayoutId and initView run inside this constructor, before subclass field
        // initializers. Fields set in initView must therefore carry no initializer, or the
        // initializer resets them.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        initView(view);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(wlp);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
