package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        /**  Background color for CardView. */
        public static final int cardBackgroundColor = 2130968712;
        /**  Corner radius for CardView */
        public static final int cardCornerRadius = 2130968713;
        /**  Elevation for CardView. */
        public static final int cardElevation = 2130968714;
        /**  Maximum Elevation for CardView. */
        public static final int cardMaxElevation = 2130968716;
        /**  Whether CardView prevents its content from overlapping the rounded corners. */
        public static final int cardPreventCornerOverlap = 2130968717;
        /**  Whether CardView uses compat padding. */
        public static final int cardUseCompatPadding = 2130968718;
        /**  An attribute reference to be used as the default value for CardView. */
        public static final int cardViewStyle = 2130968719;
        /**  Inner padding between the edges of the Card and children of the
         CardView */
        public static final int contentPadding = 2130968855;
        /**  Inner padding between the bottom edge of the Card and children of the
         CardView */
        public static final int contentPaddingBottom = 2130968856;
        /**  Inner padding between the left edge of the Card and children of the
         CardView */
        public static final int contentPaddingLeft = 2130968858;
        /**  Inner padding between the right edge of the Card and children of the
         CardView */
        public static final int contentPaddingRight = 2130968859;
        /**  Inner padding between the top edge of the Card and children of the
         CardView */
        public static final int contentPaddingTop = 2130968861;

        private attr() {}
    }

    public static final class color {
        /**  Dark background color for CardView. */
        public static final int cardview_dark_background = 2131099691;
        /**  Light background color for CardView. */
        public static final int cardview_light_background = 2131099692;
        /**  Default shadow end color. */
        public static final int cardview_shadow_end_color = 2131099693;
        /**  Default shadow start color. */
        public static final int cardview_shadow_start_color = 2131099694;

        private color() {}
    }

    public static final class dimen {
        /**  Default CardView inset for shadow. */
        public static final int cardview_compat_inset_shadow = 2131165271;
        /**  Default CardView elevation. */
        public static final int cardview_default_elevation = 2131165272;
        /**  Default radius of CardView. */
        public static final int cardview_default_radius = 2131165273;

        private dimen() {}
    }

    public static final class style {
        /**  Base CardViews style. */
        public static final int Base_CardView = 2131951630;
        /**  Default CardView style. */
        public static final int CardView = 2131951886;
        /**  Dark themed CardViews style. */
        public static final int CardView_Dark = 2131951887;
        /**  Light themed CardViews style. */
        public static final int CardView_Light = 2131951888;

        private style() {}
    }

    public static final class styleable {
        /**  Index of android:minHeight in {@link #CardView}. */
        public static final int CardView_android_minHeight = 1;
        /**  Index of android:minWidth in {@link #CardView}. */
        public static final int CardView_android_minWidth = 0;
        /**  Background color for CardView. */
        public static final int CardView_cardBackgroundColor = 2;
        /**  Corner radius for CardView */
        public static final int CardView_cardCornerRadius = 3;
        /**  Elevation for CardView. */
        public static final int CardView_cardElevation = 4;
        /**  Maximum Elevation for CardView. */
        public static final int CardView_cardMaxElevation = 5;
        /**  Whether CardView prevents its content from overlapping the rounded corners. */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**  Whether CardView uses compat padding. */
        public static final int CardView_cardUseCompatPadding = 7;
        /**  Inner padding between the edges of the Card and children of the
        CardView */
        public static final int CardView_contentPadding = 8;
        /**  Inner padding between the bottom edge of the Card and children of the
         CardView */
        public static final int CardView_contentPaddingBottom = 9;
        /**  Inner padding between the left edge of the Card and children of the
         CardView */
        public static final int CardView_contentPaddingLeft = 10;
        /**  Inner padding between the right edge of the Card and children of the
         CardView */
        public static final int CardView_contentPaddingRight = 11;
        /**  Inner padding between the top edge of the Card and children of the
         CardView */
        public static final int CardView_contentPaddingTop = 12;
        /**  Attributes that can be used with a CardView.
         @see #CardView_android_minWidth
         @see #CardView_android_minHeight
         @see #CardView_cardBackgroundColor
         @see #CardView_cardCornerRadius
         @see #CardView_cardElevation
         @see #CardView_cardMaxElevation
         @see #CardView_cardPreventCornerOverlap
         @see #CardView_cardUseCompatPadding
         @see #CardView_contentPadding
         @see #CardView_contentPaddingBottom
         @see #CardView_contentPaddingLeft
         @see #CardView_contentPaddingRight
         @see #CardView_contentPaddingTop */
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f040088, 0x7f040089,
            0x7f04008a, 0x7f04008c, 0x7f04008d, 0x7f04008e,
            0x7f040117, 0x7f040118, 0x7f04011a, 0x7f04011b,
            0x7f04011d
        };

        private styleable() {}
    }

}
