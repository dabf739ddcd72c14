package co.belvirex.app.collection;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_collection = 2047016960;
        public static final int filter_layout = 2047016961;
        public static final int view_holder_filter = 2047016962;
        public static final int view_holder_filter_category = 2047016963;
        public static final int view_search_bar_copy = 2047016964;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int white_corner_bg = 2046885888;

        private drawable() {
        }
    }

    public static final class id {
        public static final int actionsCard = 2046951424;
        public static final int cardView = 2046951425;
        public static final int cartIconView = 2046951426;
        public static final int categoryTitle = 2046951427;
        public static final int clear_search_icon = 2046951428;
        public static final int editText = 2046951429;
        public static final int errorState = 2046951430;
        public static final int filterBy = 2046951431;
        public static final int filterTitle = 2046951432;
        public static final int progressBar = 2046951433;
        public static final int progressIndicator = 2046951434;
        public static final int recyclerView = 2046951435;
        public static final int rootLayout = 2046951436;
        public static final int searchBar = 2046951437;
        public static final int searchIcon = 2046951438;
        public static final int sortBySpinner = 2046951439;
        public static final int toolbar = 2046951440;

        private id() {
        }
    }
}
