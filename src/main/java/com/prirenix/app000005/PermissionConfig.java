/*
 * Holds the push-messaging permission names as constants in the nested Permissions class, so other
 * code can refer to them by name.
 */
package com.prirenix.app000005;

public final class PermissionConfig {
    public static final class Permissions {
        public static final String C2D_MESSAGE_PERMISSION = "com.tangyuan.newapp.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.tangyuan.newapp.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.tangyuan.newapp.permission.MIPUSH_RECEIVE";
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.tangyuan.newapp";
    }
}
