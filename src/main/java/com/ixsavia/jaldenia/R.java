package com.ixsavia.jaldenia;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int launch_background = 2131165449;
    }

    public static final class id {
        private id() {
        }

        public static int bt_init = 2131230831;
        public static int bt_startConnect = 2131230832;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_test = 2131427357;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_fluttter = 2131558401;
    }

    public static final class string {
        private string() {
        }

        public static int action_sign_in = 2131755044;
        public static int action_sign_in_short = 2131755045;
        public static int invalid_password = 2131755127;
        public static int invalid_username = 2131755128;
        public static int login_failed = 2131755139;
        public static int prompt_email = 2131755253;
        public static int prompt_password = 2131755254;
        public static int title_activity_login = 2131755285;
        public static int welcome = 2131755295;
    }

    public static final class style {
        private style() {
        }

        public static int LaunchTheme = 2131820844;
        public static int NormalTheme = 2131820865;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131951616;
    }
}
