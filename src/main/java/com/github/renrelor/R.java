package com.github.renrelor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131034168;
        public static int colorPrimary = 2131034169;
        public static int colorPrimaryDark = 2131034170;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_pause = 2131165384;
        public static int ic_play_arrow = 2131165385;
        public static int ic_skip_next_off = 2131165393;
        public static int ic_skip_next_on = 2131165394;
        public static int ic_skip_prev_off = 2131165395;
        public static int ic_skip_prev_on = 2131165396;

        private drawable() {
        }
    }

    public static final class id {
        public static int button = 2131230833;
        public static int progress = 2131231107;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755050;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820560;

        private style() {
        }
    }
}
