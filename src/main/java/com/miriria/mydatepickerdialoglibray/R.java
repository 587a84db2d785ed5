package com.miriria.mydatepickerdialoglibray;

/**
 * The date pickers' resource names grouped by kind, like BannerR. Each value is the app's
 * generated id of the same resource, so it stays right whenever aapt renumbers.
 */
public final class R {

    public static final class Style {
        public static final int dialog_style = com.briterix.lcs.ghlt.R.style.dialog_style;
        public static final int BottomDialog_Animation = com.briterix.lcs.ghlt.R.style.BottomDialog_Animation;
    }

    public static final class Id {
        public static final int cancel = com.briterix.lcs.ghlt.R.id.cancel;
        public static final int message = com.briterix.lcs.ghlt.R.id.message;
        public static final int pickerView = com.briterix.lcs.ghlt.R.id.pickerView;
        public static final int sure = com.briterix.lcs.ghlt.R.id.sure;
        public static final int title = com.briterix.lcs.ghlt.R.id.title;
        public static final int wheelLayout = com.briterix.lcs.ghlt.R.id.wheelLayout;
        public static final int dp_year = com.briterix.lcs.ghlt.R.id.dp_year;
        public static final int dp_month = com.briterix.lcs.ghlt.R.id.dp_month;
        public static final int dp_day = com.briterix.lcs.ghlt.R.id.dp_day;
        public static final int dp_hour = com.briterix.lcs.ghlt.R.id.dp_hour;
        public static final int dp_minute = com.briterix.lcs.ghlt.R.id.dp_minute;
    }

    public static final class Layout {
        public static final int cbk_dialog_pick_time = com.briterix.lcs.ghlt.R.layout.cbk_dialog_pick_time;
        public static final int dialog_calendarpicker = com.briterix.lcs.ghlt.R.layout.dialog_calendarpicker;
        public static final int dp_date_wheel = com.briterix.lcs.ghlt.R.layout.dp_date_wheel;
    }
}
