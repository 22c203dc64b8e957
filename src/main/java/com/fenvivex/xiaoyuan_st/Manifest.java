package com.fenvivex.xiaoyuan_st;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name scoped under the app package com.fenvivex.xiaoyuan_st.
         */
        public static final String JPUSH_MESSAGE="com.fenvivex.xiaoyuan_st.permission.JPUSH_MESSAGE";
    }
}
