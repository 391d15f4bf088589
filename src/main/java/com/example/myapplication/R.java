package com.example.myapplication;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_lic_page = 2131558443;

        private layout() {
        }
    }

    public static final class string {
        public static final int ad = 2131951647;
        public static final int alert = 2131951649;
        public static final int al = 2131951648;
        public static final int app_name = 2131951654;
        public static final int b = 2131951656;
        public static final int c = 2131951664;
        public static final int gl = 2131951755;
        public static final int i = 2131951763;
        public static final int j = 2131951770;
        public static final int lic_exp = 2131951771;
        public static final int m = 2131951772;
        public static final int my_key = 2131951908;
        public static final int p = 2131951913;
        public static final int s = 2131951929;
        public static final int an = 2131951650;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme1 = 2132017166;

        private style() {
        }
    }
}
