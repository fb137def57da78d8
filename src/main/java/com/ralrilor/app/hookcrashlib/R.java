package com.ralrilor.app.hookcrashlib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131951689;

        private string() {
        }
    }
}
