package com.pellaria.xhb.tv.lib.mvp;

public final class R {

    public static final class string {
        public static final int mvp_friday = 0x3D020000;
        public static final int mvp_monday = 0x3D020001;
        public static final int mvp_saturday = 0x3D020002;
        public static final int mvp_sunday = 0x3D020003;
        public static final int mvp_thursday = 0x3D020004;
        public static final int mvp_title_format = 0x3D020005;
        public static final int mvp_tuesday = 0x3D020006;
        public static final int mvp_wednesday = 0x3D020007;
        public static final int mvp_network_error = 0x3D020008;
    }
}
