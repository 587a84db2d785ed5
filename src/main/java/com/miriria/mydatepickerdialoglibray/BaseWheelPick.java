/*
 * Abstract LinearLayout base for wheel pickers: construction inflates the layout id a subclass
 * returns into itself, and setItems fills a WheelView with an ArrayWheelAdapter, colors, cyclic
 * mode and this view as change and scroll listener. Integer items become labels through
 * getItemTexts, which subclasses override. onDraw then draws horizontal separators spaced by the
 * subclass's getItemHeight.
 */
package com.miriria.mydatepickerdialoglibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miriria.mydatepickerdialoglibray.adapter.ArrayWheelAdapter;
import com.miriria.mydatepickerdialoglibray.adapter.TextConfig;
import com.miriria.mydatepickerdialoglibray.view.OnWheelChangedListener;
import com.miriria.mydatepickerdialoglibray.view.OnWheelScrollListener;
import com.miriria.mydatepickerdialoglibray.view.WheelView;

abstract class BaseWheelPick extends LinearLayout implements OnWheelChangedListener, OnWheelScrollListener {
    protected Context context;
    private TextConfig textConfig;
    protected int textColorLight = 0xFFdddddd;
    protected int textColorDark = 0xFF444444;

    protected int lineColor = 0xFFdddddd;
    protected int lineWidth = 1;

    public BaseWheelPick(Context context) {
        super(context);
        init(context);
    }
    /**
     * Runs from the constructor, so a subclass's getLayoutId runs before that subclass's own field
     * initializers and must not rely on them. textColorLight is already set, because this class's
     * field initializers run before its constructor body.
     */
    private void init(Context context) {
        this.textConfig = new TextConfig(textColorLight);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    protected abstract int getLayoutId();

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    /**
     * 为滚轮设置数据、颜色、是否循环及监听
     */
    protected void setItems(WheelView wheel, Object[] items, boolean rotatable) {
        // Each wheel gets its own adapter, but all of them share the single textConfig.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, textConfig);

        // An empty array throws here, and a null first element takes the else branch. The cast
        // needs the array's runtime type to be Integer[], not just an Object[] holding Integers.
        if(items[0] instanceof Integer){
            String[] itemTexts = getItemTexts(wheel, (Integer[]) items );
            adapter.setItems(itemTexts);
        }else{
            adapter.setItems(items);
        }

        wheel.setTextColors(textColorLight, textColorDark);
        wheel.setCyclic(rotatable);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener(this);
        wheel.addScrollingListener(this);
    }

    /**
     * 将数字转换为显示的 text，默认返回空数组，可重写
     */
    protected String[] getItemTexts(WheelView wheel, Integer[] items){
        // Integer wheels show no labels unless a subclass overrides this.
        return new String[]{};
    }

    /**
     * 获取 item 的高度
     */
    protected abstract int getItemHeight();


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);

        // 显示线条
        final int itemHeight = getItemHeight();
        // Five lines at multiples of the item height; with itemHeight 40 they fall at y = 40, 80,
        // 120, 160 and 200.
        for (int i=0; i<5; i++){
            canvas.drawLine(0, (i+1) * itemHeight, getWidth(), (i+1) * itemHeight, paint);
        }

    }
}
