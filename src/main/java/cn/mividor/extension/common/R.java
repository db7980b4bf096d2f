package cn.mividor.extension.common;

public final class R {
    public static final class color {
        public static final int adapter_transparent=0x7f070000;
    }
    public static final class drawable {
        /**
         *  adapter_dialog_bg
         */
        public static final int adapter_dialog_bg=0x7f020000;
        /**
         *  flying_pig_web_progress_drawable
         */
        public static final int flying_pig_web_progress_drawable=0x7f020001;
        /**
         *  gy_logo
         */
        public static final int gy_logo=0x7f020036;
        /**
         *  ic_launcher
         */
        public static final int ic_launcher=0x7f020037;
        /**
         *  shape_progressbar_bg
         */
        public static final int shape_progressbar_bg=0x7f020038;
        /**
         *  shape_progressbar_mini
         */
        public static final int shape_progressbar_mini=0x7f020039;
        /**
         *  share_cancel
         */
        public static final int share_cancel=0x7f02003a;
        /**
         *  web_close
         */
        public static final int web_close=0x7f02003b;
        /**
         *  web_left
         */
        public static final int web_left=0x7f02003c;
        /**
         *  web_left_invisiable
         */
        public static final int web_left_invisiable=0x7f02003d;
        /**
         *  web_refresh
         */
        public static final int web_refresh=0x7f02003e;
        /**
         *  web_right
         */
        public static final int web_right=0x7f02003f;
        /**
         *  web_right_invisiable
         */
        public static final int web_right_invisiable=0x7f020040;
        /**
         *  wechat
         */
        public static final int wechat=0x7f020041;
        /**
         *  wechat_people
         */
        public static final int wechat_people=0x7f020042;
        /**
         *  weibo
         */
        public static final int weibo=0x7f020043;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class id {
        /**
         * adapter
         */
        public static final int rl_adapter_wechat=0x7f09001e;
        public static final int rl_adapter_wechattimeline=0x7f09001d;
        public static final int rl_adapter_weibo=0x7f09001f;
        public static final int rl_adapter_cancel=0x7f090020;
        public static final int pb_web_progress=0x7f0900ae;
        public static final int wv_content=0x7f0900af;
        public static final int btn_back=0x7f0900b0;
        public static final int btn_next=0x7f0900b1;
        public static final int btn_refresh=0x7f0900b2;
        public static final int btn_close=0x7f0900b3;
        public static final int img_gysplash=0x7f0900b4;
        public static final int pb_updategamepb=0x7f0900b5;
        public static final int tv_updategame_progress=0x7f0900b6;
    }
    public static final class layout {
        public static final int adapter_sharedialog_layout=0x7f030001;
        public static final int gy_activity_web_content=0x7f030023;
        public static final int layout_splash=0x7f030024;
        public static final int layout_update_game=0x7f030025;
    }
    public static final class string {
        public static final int action_settings=0x7f060003;
        public static final int btn_cancel=0x7f060000;
        /**
         * sharedialog
         */
        public static final int dialog_sharetitle=0x7f060001;
        public static final int hello=0x7f060002;
        public static final int app_name=0x7f060005;
        public static final int hello_world=0x7f060004;
    }
    public static final class style {
        /**
         * Theme
         */
        public static final int AppBaseTheme=0x7f050003;
        public static final int StyleProgressBarMini=0x7f050004;
        public static final int AppTheme=0x7f050005;
        /**
         * sharedialog
         */
        public static final int adapter_dialog_white=0x7f050000;
        /**
         * gydialog
         */
        public static final int gydialog=0x7f050001;
        public static final int gyupdatedialog=0x7f050002;
    }
}
