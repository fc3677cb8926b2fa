package com.galmetra.hsx.taggroup;

public final class R {
    public static final class attr {
        /**
         *  background 背景
         */
        public static final int tcvBackground = 0x7f010123;
        public static final int tcvTextColor = 0x7f010124;
        public static final int tcvBorder = 0x7f010125;
        public static final int tcvTextSize = 0x7f010126;
        public static final int tcvBorderItem = 0x7f010127;
        public static final int tcvItemBorderVertical = 0x7f010128;
        public static final int tcvItemBorderHorizontal = 0x7f010129;
        public static final int tcvSingleLine = 0x7f01012a;
        public static final int tcvCanTagClick = 0x7f01012b;
        public static final int tcvTagResId = 0x7f01012c;
    }
    public static final class id {
        public static final int tag = 0x7f0e0316;
    }
    public static final class layout {
        public static final int item_tag = 0x7f0400ac;
    }
    public static final class styleable {
        public static final int[] TagCloudView = { 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c };
        public static final int TagCloudView_tcvBackground = 0;
        public static final int TagCloudView_tcvBorder = 2;
        public static final int TagCloudView_tcvBorderItem = 4;
        public static final int TagCloudView_tcvCanTagClick = 8;
        public static final int TagCloudView_tcvItemBorderHorizontal = 6;
        public static final int TagCloudView_tcvItemBorderVertical = 5;
        public static final int TagCloudView_tcvSingleLine = 7;
        public static final int TagCloudView_tcvTagResId = 9;
        public static final int TagCloudView_tcvTextColor = 1;
        public static final int TagCloudView_tcvTextSize = 3;
    }
}
