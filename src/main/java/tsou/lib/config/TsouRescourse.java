package tsou.lib.config;

import activity.shanximeitanw.R;

public class TsouRescourse {
    public static class drawable {
        public static int LIST_VIEW_EVEN_BG = R.drawable.list_even_bg;
        public static int LIST_VIEW_ODD_BG = R.drawable.list_odd_bg;
        /** The list icon of each type id, -1 for none. */
        public static int[] ICON_ARRAY = { -1, R.drawable.list_icon };
    }
}
