// Stand-in for Bugly/Tinker's TinkerManager (hot-patch service; the served AAR throws outside a
// Tinker application). No patch is ever applied, so there is no patch id.
package com.tencent.bugly.beta.tinker;

public class TinkerManager {

    public static String getNewTinkerId() {
        return "";
    }
}
