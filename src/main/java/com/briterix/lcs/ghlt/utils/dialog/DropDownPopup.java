/*
 * Builds a focusable, wrap-content popup from a caller's layout and drops it below an anchor view;
 * the layout's back_tv view opens MainActivity. The popup is built once in the constructor, and
 * show can be called on it repeatedly. show returns the window so the caller can dismiss it.
 */
package com.briterix.lcs.ghlt.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterix.lcs.ghlt.MainActivity;
import com.briterix.lcs.ghlt.R;

public class DropDownPopup {

    PopupWindow popupWindow;
    TextView backText;

    public DropDownPopup(final Activity activity, int layoutId) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View currentView = viewGroup.getChildAt(0);
        // The layout passed in must contain a TextView with id back_tv, or setting its click
        // listener on the lookup result throws.
        View pupView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        backText = (TextView) pupView.findViewById(R.id.back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        });
        popupWindow = new PopupWindow( pupView, ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        //设置可以触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        //设置弹出框可触摸
        popupWindow.setTouchable(true);

        //设置动画
        popupWindow.setAnimationStyle(R.style.popup_animation_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 下拉框的展示方法封装
     *
     * @param currentView 当前布局中的某个对象view
     * @param xOffset     水平偏移量，向左：负数，向右：正数
     * @param yOffset     垂直偏移量，向上：负数，向下：正数
     */
    public PopupWindow show(View currentView, int xOffset, int yOffset) {

        // From API 24 the height is pinned to the space below the anchor. For example, a 1920 px
        // screen with the anchor bottom at 400 gives 1520. Older versions keep wrap content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            currentView.getGlobalVisibleRect(visibleFrame);
            // 动态计算下拉高度
            int heightMax = currentView.getResources().getDisplayMetrics().heightPixels;
            int height = heightMax - visibleFrame.bottom;
            // 设置弹窗的高度
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(currentView, xOffset, yOffset);
        } else {
            popupWindow.showAsDropDown(currentView, xOffset, yOffset);
        }
        return popupWindow;
    }

}
