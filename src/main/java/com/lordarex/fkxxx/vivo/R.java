package com.lordarex.fkxxx.vivo;

public final class R {

    public static final class attr {
    }

    public static final class drawable {

        public static final int asc_app_icon = 0x7f040000;

        public static final int asc_exc_close = 0x7f040001;

        public static final int receive_btn = 0x7f040002;

        public static final int window_bg = 0x7f040003;
    }

    public static final class id {

        public static final int asc_exc_button = 0x7f070002;

        public static final int asc_exc_close = 0x7f070001;

        public static final int exchange_code_edittext = 0x7f070000;
    }

    public static final class layout {

        public static final int asc_giftview = 0x7f050000;
    }

    public static final class mipmap {

        public static final int icon = 0x7f010000;
    }

    public static final class string {

        public static final int app_name = 0x7f020000;
    }

    public static final class xml {

        public static final int bd_file_paths = 0x7f060000;

        public static final int gdt_file_path = 0x7f060001;
    }
}
