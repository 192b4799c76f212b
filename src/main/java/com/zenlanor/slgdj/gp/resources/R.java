package com.zenlanor.slgdj.gp.resources;

/**
 * 对应平台资源
 */

public final class R {
    private R() {}

    public static final class style {
        public static final int MGP_Baas_Dialog                    = 0x7f0e00ad;

        private style() {}
    }

    public static final class string {
        public static final int app_name                   = 0x7f0d001b;

        private string() {}
    }

    public static final class layout {
        public static final int mgp_sdk_baas_progress_dialog       = 0x7f0a002c;
        
        private layout() {
        }
    }
    
    public static final class id {
        public static final int mgp_sdk_baas_progress        = 0x7f070099;
        public static final int mgp_sdk_baas_progress_tv        = 0x7f07009a;
        
        private id() {
        }
    }

    
    public static final class drawable {
        public static final int mgp_sdk_baas_loading      = 0x7f06009a;
        public static final int mgp_sdk_baas_loading_bg = 0x7f06009b;

        public static final int icon                       = 0x7f06008d;
        public static final int mgp_sdk_baas_progressstyle = 0x7f06009c;
        

        private drawable() {
        }
    }
}
