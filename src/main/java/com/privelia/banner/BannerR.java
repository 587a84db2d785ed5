/*
 * Hard-coded Android resource id constants for the banner code, grouped in nested classes by
 * resource kind: layouts, view ids, styleable attribute sets and drawables. Code reads them as
 * BannerR.Id.bannerViewPager or BannerR.Layout.banner instead of through a generated R class. Each
 * constant is a static final int literal, so the compiler copies its value into any code that uses
 * it. A lookup at run time succeeds only if the app's resource table has an entry with exactly
 * that id. The Styleable class pairs each attribute id array with int positions into that array.
 */
package com.privelia.banner;

/**
 * Final class with only nested constant holders; it is never instantiated for its values.
 */
public final class BannerR {

    /**
     * Layout ids, passed to LayoutInflater.inflate or setContentView; banner is the one whose name
     * refers to this package.
     */
    public static final class Layout {
        public static final int banner = 0x7f0b0038;
        public static final int notification_action = 0x7f0b0074;
        public static final int notification_action_tombstone = 0x7f0b0075;
        public static final int notification_media_action = 0x7f0b0076;
        public static final int notification_media_cancel_action = 0x7f0b0077;
        public static final int notification_template_big_media = 0x7f0b0078;
        public static final int notification_template_big_media_custom = 0x7f0b0079;
        public static final int notification_template_big_media_narrow = 0x7f0b007a;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b007b;
        public static final int notification_template_custom_big = 0x7f0b007c;
        public static final int notification_template_icon_group = 0x7f0b007d;
        public static final int notification_template_lines_media = 0x7f0b007e;
        public static final int notification_template_media = 0x7f0b007f;
        public static final int notification_template_media_custom = 0x7f0b0080;
        public static final int notification_template_part_chronometer = 0x7f0b0081;
        public static final int notification_template_part_time = 0x7f0b0082;
    }


    /**
     * View ids, passed to findViewById on an inflated layout or to RemoteViews for the
     * notification entries.
     */
    public static final class Id {

        public static final int action0 = 0x7f09000a;
        public static final int action_container = 0x7f090012;
        public static final int action_divider = 0x7f090014;
        public static final int action_image = 0x7f090015;
        public static final int action_text = 0x7f09001b;
        public static final int actions = 0x7f09001c;
        public static final int async = 0x7f09002f;
        /**
         * The container that the banner layout's views are placed into, looked up by this id.
         */
        public static final int bannerContainer = 0x7f090034;
        public static final int blocking = 0x7f09003b;
        public static final int bottom = 0x7f09003d;
        public static final int cancel_action = 0x7f090046;
        public static final int center = 0x7f09004f;
        public static final int centerCrop = 0x7f090050;
        public static final int centerInside = 0x7f090051;
        public static final int center_horizontal = 0x7f090052;
        public static final int center_vertical = 0x7f090053;
        public static final int chronometer = 0x7f090059;
        public static final int circle_indicator = 0x7f09005b;
        public static final int circle_indicator_title = 0x7f09005c;
        public static final int circle_indicator_title_inside = 0x7f09005d;
        public static final int clip_horizontal = 0x7f090061;
        public static final int clip_vertical = 0x7f090062;
        public static final int end = 0x7f090092;
        public static final int end_padder = 0x7f090093;
        public static final int fill = 0x7f09009c;
        public static final int fill_horizontal = 0x7f09009d;
        public static final int fill_vertical = 0x7f09009e;
        public static final int fitCenter = 0x7f09009f;
        public static final int fitEnd = 0x7f0900a0;
        public static final int fitStart = 0x7f0900a1;
        public static final int fitXY = 0x7f0900a2;
        public static final int forever = 0x7f0900a4;
        public static final int icon = 0x7f0900ba;
        public static final int icon_group = 0x7f0900bb;
        public static final int info = 0x7f0900cf;
        public static final int italic = 0x7f0900d4;
        public static final int left = 0x7f0900e2;
        public static final int line1 = 0x7f0900e8;
        public static final int line3 = 0x7f0900e9;
        public static final int matrix = 0x7f090100;
        public static final int media_actions = 0x7f090102;
        public static final int normal = 0x7f090121;
        public static final int not_indicator = 0x7f090122;
        public static final int notification_background = 0x7f090123;
        public static final int notification_main_column = 0x7f090124;
        public static final int notification_main_column_container = 0x7f090125;
        public static final int num_indicator = 0x7f09012a;
        public static final int num_indicator_title = 0x7f09012b;
        public static final int right = 0x7f090161;
        public static final int right_icon = 0x7f090165;
        public static final int right_side = 0x7f090168;
        public static final int start = 0x7f09019b;
        public static final int status_bar_latest_event_content = 0x7f09019d;
        public static final int text = 0x7f0901a7;
        public static final int text2 = 0x7f0901a8;
        public static final int time = 0x7f0901b0;
        public static final int title = 0x7f0901b5;
        public static final int top = 0x7f0901c3;

        /**
         * Second group of view ids, matching the names the banner's indicator and title views use.
         */
        public static final int bannerTitle = 0x7f090035;
        public static final int bannerViewPager = 0x7f090036;
        public static final int circleIndicator = 0x7f09005a;
        public static final int indicatorInside = 0x7f0900ce;
        public static final int numIndicator = 0x7f090127;
        public static final int numIndicatorInside = 0x7f090128;
        public static final int titleView = 0x7f0901b7;
    }

    /**
     * Attribute sets for obtainStyledAttributes. Each int[] lists attribute ids, and each plain
     * int is an index into the array whose name it starts with.
     */
    public static final class Styleable {


        /**
         * Indices 0 to 13 match the 14 entries of BannerStyle in order. For example, after
         * obtainStyledAttributes(attrs, BannerStyle), reading index BannerStyle_banner_delayTime
         * reads the first attribute in that array.
         */
        public static final int BannerStyle_banner_delayTime = 0;
        public static final int BannerStyle_banner_indicatorGravity = 1;
        public static final int BannerStyle_banner_indicatorMargin = 2;
        public static final int BannerStyle_banner_indicatorSelected = 3;
        public static final int BannerStyle_banner_indicatorType = 4;
        public static final int BannerStyle_banner_indicatorUnselected = 5;
        public static final int BannerStyle_banner_isAutoPlay = 6;
        public static final int BannerStyle_banner_layoutId = 7;
        public static final int BannerStyle_banner_scaleType = 8;
        public static final int BannerStyle_banner_scrollTime = 9;
        public static final int BannerStyle_banner_titleBackground = 10;
        public static final int BannerStyle_banner_titleHeight = 11;
        public static final int BannerStyle_banner_titleTextColor = 12;
        public static final int BannerStyle_banner_titleTextSize = 13;
        /**
         * The order of these ids defines the indices above; adding or reordering an entry changes
         * which attribute each index reads.
         */
        public static final int[] BannerStyle = {
                0x7f040047, 0x7f040048, 0x7f040049, 0x7f04004a,
                0x7f04004b, 0x7f04004c, 0x7f04004d, 0x7f04004e,
                0x7f04004f, 0x7f040050, 0x7f040051, 0x7f040052,
                0x7f040053, 0x7f040054
        };

        /**
         * Indices 0 to 5 pair with the six entries of FontFamily, so FontFamily_fontProviderQuery
         * = 5 reads the last one.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Six attribute ids, one for each FontFamily_ index above.
         */
        public static final int[] FontFamily = {
                0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9,
                0x7f0400ea, 0x7f0400eb
        };

        /**
         * Indices 0 to 2 pair with the three entries of FontFamilyFont.
         */
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        /**
         * Three attribute ids; their order defines font, fontStyle and fontWeight as positions 0,
         * 1 and 2.
         */
        public static final int[] FontFamilyFont = {
                0x7f0400e4, 0x7f0400ec, 0x7f0400ed
        };
    }

    /**
     * Drawable ids, passed to setImageResource, setBackgroundResource or
     * ContextCompat.getDrawable.
     */
    public static final class Drawable {

        /**
         * Selected and unselected pairs for each indicator shape: oval, rectangle and triangle. An
         * indicator switches between the two ids of a pair as the current page changes.
         */
        public static final int indicator_oval_selected = 0x7f0800b6;
        public static final int indicator_oval_unselected = 0x7f0800b7;

        public static final int indicator_rectangle_selected = 0x7f0800b8;
        public static final int indicator_rectangle_unselected = 0x7f0800b9;
        public static final int indicator_triangle_selected = 0x7f0800ba;
        public static final int indicator_triangle_unselected = 0x7f0800bb;

        /**
         * Background drawables, mostly for the notification layouts listed in Layout.
         */
        public static final int black_background = 0x7f080064;
        public static final int notification_action_background = 0x7f0800d2;
        public static final int notification_bg = 0x7f0800d3;
        public static final int notification_bg_low = 0x7f0800d4;
        public static final int notification_bg_low_normal = 0x7f0800d5;
        public static final int notification_bg_low_pressed = 0x7f0800d6;
        public static final int notification_bg_normal = 0x7f0800d7;
        public static final int notification_bg_normal_pressed = 0x7f0800d8;
        public static final int notification_icon_background = 0x7f0800d9;
        public static final int notification_template_icon_bg = 0x7f0800da;
        public static final int notification_template_icon_low_bg = 0x7f0800db;
        public static final int notification_tile_bg = 0x7f0800dc;
        public static final int notify_panel_notification_icon_bg = 0x7f0800dd;
    }
}
