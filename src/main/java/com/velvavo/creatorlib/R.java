package com.velvavo.creatorlib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837558;
    }
    public static final class id {
        public static final int cancelButton = 2131230780;
        public static final int messegeView = 2131230777;
        public static final int okButton = 2131230779;
        public static final int progress = 2131230781;
        public static final int skipCheck = 2131230778;
        public static final int textView = 2131230782;
        public static final int titleView = 2131230776;
    }
    public static final class layout {
        public static final int dialog_dont_show = 2130903046;
        public static final int dialog_loading = 2130903047;
    }
    public static final class string {
        public static final int app_name = 2131099680;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361796;
        public static final int AppTheme = 2131361797;
    }
}
