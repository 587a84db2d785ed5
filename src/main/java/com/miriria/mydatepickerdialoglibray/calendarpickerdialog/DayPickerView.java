/*
 * Each list row is a MonthView computed from the controller's year bounds, and the current range
 * lives in one field that every row reads while drawing. setController must run before anything
 * shows, since it installs the adapter and both the adapter and pick read the controller. A tap is
 * mapped back to a day and passed to pick, which rebuilds the range, reports to the controller and
 * redraws the visible rows so highlights stay in step.
 */
package com.miriria.mydatepickerdialoglibray.calendarpickerdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.CalendarDay;
import com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model.SelectionRange;

import java.util.Calendar;

/**
 * A list of month grids from January of the controller's first year to December of its last;
 * position n is month n counted from that January. The first tap on a day starts a range, the
 * second ends it (an earlier day swaps the ends), a third starts a new one; each tap goes to the
 * controller.
 */
public class DayPickerView extends ListView {
    /**
     * Index 0 is Sunday, matching column 0 as computed in setMonth.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF4CAF50;
    private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;

    private DayPickerController controller;
    /**
     * Both ends null means nothing picked; a start with no end means one tap so far.
     */
    private SelectionRange<CalendarDay> range = new SelectionRange<>(null, null);

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DayPickerController controller) {
        this.controller = controller;
        // A fresh adapter makes the row count be read from the new controller.
        setAdapter(new MonthAdapter());
    }

    /**
     * Position is (year - minYear) * 12 + 0-based month; with minYear 2020, March 2024 is 4 * 12 +
     * 2 = 50.
     */
    public void scrollToPosition(int position) {
        setSelection(position);
    }

    private void pick(CalendarDay day) {
        // While disabled a tap changes nothing and never reaches the controller.
        if (!controller.isDayEnabled()) {
            return;
        }
        CalendarDay start = range.getStart();
        // A new range starts when nothing is picked yet or the previous range is complete.
        if (start == null || range.getEnd() != null) {
            range = new SelectionRange<>(day, null);
        } else if (key(day.year, day.month, day.day) < key(start.year, start.month, start.day)) {
            range = new SelectionRange<>(day, start);
        } else {
            range = new SelectionRange<>(start, day);
        }
        // The day is reported before the updated range.
        controller.onDaySelected(day.year, day.month, day.day);
        controller.updateRange(range);
        invalidateViews();
    }

    /**
     * A number that orders days, e.g. 20240305.
     */
    private static int key(int year, int month, int day) {
        // Month and day stay below 100, so the fields never overlap and the number orders by year,
        // then month, then day.
        return year * 10000 + month * 100 + day;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Twelve rows per year, bounds inclusive: 2020 to 2024 gives 60.
            return (controller.getMaxYear() - controller.getMinYear() + 1) * 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            // With minYear 2020, position 50 gives year 2024 and month 2, i.e. March.
            view.setMonth(controller.getMinYear() + position / 12, position % 12);
            return view;
        }
    }

    /**
     * One month: its title, the week days, and a row of seven cells per week starting on Sunday.
     */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final float cellHeight;
        private int year;
        /** 0-based, as in Calendar. */
        private int month;
        private int firstColumn;
        private int days;

        MonthView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            cellHeight = 44 * density;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            // Calendar.SUNDAY is 1, so Sunday maps to column 0 and Saturday to 6.
            firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Rounds up to whole weeks: March 2024 starts on Friday (column 5) with 31 days, so (5
            // + 31 + 6) / 7 = 6.
            int weeks = (firstColumn + days + 6) / 7;
            // Title and week days take a row each.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (cellHeight * (weeks + 2)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            paint.setTextSize(16 * density);
            paint.setFakeBoldText(true);
            paint.setColor(TEXT_COLOR);
            canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, baseline(0), paint);

            paint.setFakeBoldText(false);
            paint.setTextSize(13 * density);
            paint.setColor(WEEK_COLOR);
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), baseline(1), paint);
            }

            CalendarDay start = range.getStart();
            CalendarDay end = range.getEnd();
            // With no end, endKey equals startKey, so a lone start highlights only that day.
            int startKey = start == null ? 0 : key(start.year, start.month, start.day);
            int endKey = end == null ? startKey : key(end.year, end.month, end.day);
            paint.setTextSize(15 * density);
            for (int day = 1; day <= days; day++) {
                int cell = firstColumn + day - 1;
                float x = cellWidth * (cell % 7 + 0.5f);
                int row = cell / 7 + 2;
                // month + 1 makes the key match the 1-based months held in CalendarDay.
                int dayKey = key(year, month + 1, day);
                if (start != null && dayKey >= startKey && dayKey <= endKey) {
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawCircle(x, cellHeight * (row + 0.5f), cellHeight * 0.42f, paint);
                    paint.setColor(SELECTED_TEXT_COLOR);
                } else {
                    paint.setColor(TEXT_COLOR);
                }
                canvas.drawText(String.valueOf(day), x, baseline(row), paint);
            }
        }

        private float baseline(int row) {
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit centred in the row.
            return cellHeight * (row + 0.5f) - (paint.descent() + paint.ascent()) / 2;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Taking the press lets the release arrive here; a drag is taken over by the list.
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
                // Rows 0 and 1 hold the title and week days, so a tap 3.2 rows down falls in week
                // row 1, the second week.
                int row = (int) (event.getY() / cellHeight) - 2;
                int column = (int) (event.getX() * 7 / getWidth());
                // Inverts cell = firstColumn + day - 1 with cell = row * 7 + column; in March
                // 2024, row 0 column 5 gives day 1.
                int day = row * 7 + column - firstColumn + 1;
                if (row >= 0 && day >= 1 && day <= days) {
                    pick(new CalendarDay(year, month + 1, day));
                }
            }
            // Always consuming the event keeps the press here so the release arrives.
            return true;
        }
    }
}
