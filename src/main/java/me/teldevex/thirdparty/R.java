package me.teldevex.thirdparty;

public final class R {
    public static final class string {
        public static final int app_name = 2131099678;
        public static final int err_network = 2131099729;
        public static final int err_unknown = 2131099730;
        public static final int wx_not_install = 2131099872;
    }
}
