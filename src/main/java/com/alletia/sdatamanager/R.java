package com.alletia.sdatamanager;

public final class R {
    private R() { } // prevent instantiation

    public static final class string {
        private string() { } // prevent instantiation
        public static int app_name = 2131951672;
        public static int error_handled_exception = 2131951776;
        public static int error_json_parsing = 2131951778;
        public static int error_no_connection_available = 2131951779;
        public static int generic_datamanager_error = 2131951810;

    }

}
