package com.prirenix.app000005.common;

import android.content.SharedPreferences;

import c.b.l;
import c.g.b.ag;
import c.q;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.common.events.IdRecorder;

import java.util.ArrayList;
import java.util.HashMap;

@q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0002\u001d\u001eB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u0011\u001a\u00020\u0005J\u000e\u0010\u0012\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0005J\u000e\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0005J\u000e\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0010\u001a\u00020\u0005J\u000e\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u0005J\u000e\u0010\u0017\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u0005J\u000e\u0010\u0018\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u0005J%\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u001a\u001a\u00020\u00062\b\u0010\u001b\u001a\u0004\u0018\u00010\u0015\u00a2\u0006\u0002\u0010\u001cR\u001a\u0010\u0003\u001a\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R \u0010\u0007\u001a\u0014\u0012\u0004\u0012\u00020\u0005\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\b0\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\n0\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f", e = {"Lcom/prirenix/app000005/common/ReddotManager;",
        "", "()V", "insideServerTimeMap", "Ljava/util/HashMap;", "", "", "levelMap", "Ljava/util/ArrayList;",
        "outsideMap", "", "sharedPrefs", "Landroid/content/SharedPreferences;", "kotlin.jvm.PlatformType",
        "addLevelMap", "", "id", "subtype", "dismissReddotByCount", "dismissReddotByTime", "getReddotCount", "",
        "getSPCountKey", "isCountTypeReddot", "isReddot", "updateServerReddot", "timestamp", "num",
        "(Ljava/lang/String;JLjava/lang/Integer;)V", "InsideReddotType", "OutsideReddotType", "app_baseRelease"})
public final class ReddotManager {
    public static ReddotManager INSTANCE = null;
    private static SharedPreferences sharedPrefs;
    private static HashMap<String, Long> insideServerTimeMap;
    private static HashMap<String, Boolean> outsideMap;
    private static HashMap<String, ArrayList<String>> levelMap;

    static {new ReddotManager();}

    private ReddotManager() {
        INSTANCE = (ReddotManager) this;
        final SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("RedPrefs", 0);
        sharedPrefs = sharedPreferences;
        insideServerTimeMap = new HashMap<String, Long>();
        outsideMap = new HashMap<String, Boolean>();
        levelMap = new HashMap<String, ArrayList<String>>();
        // Each outside (tab level) reddot is lit by the inside reddots listed under it
        ArrayList mineTabItems = l.d(new String[]{InsideReddotType.getMINE_SYS_MSG(),
                InsideReddotType.getMINE_SYS_ACT(),
                InsideReddotType.getMINE_FEEDBACK(),
                InsideReddotType.getMINE_SHARE_STORM(),
                InsideReddotType.getMINE_WALLET_STORM(),
                InsideReddotType.getMINE_COUPON_EXPIRE()});
        ArrayList systemItems = l.d(new String[]{InsideReddotType.getMINE_SYS_MSG(),
                InsideReddotType.getMINE_SYS_ACT()});
        ArrayList discoveryTabItems = l.d(new String[0]);
        levelMap.put(OutsideReddotType.getMINE_TAB_REDDOT(), mineTabItems);
        levelMap.put(OutsideReddotType.getDISCOVERY_TAB_REDDOT(), discoveryTabItems);
        levelMap.put(OutsideReddotType.getMINE_SYSTEM_REDDOT(), systemItems);
        for (String key : levelMap.keySet()) {
            outsideMap.put(key, false);
        }
    }

    public final boolean isCountTypeReddot(@org.a.a.b_2 final String id) {
        ag.f(id, "id");
        boolean z;
        switch (id.hashCode()) {
            case 69095165:
                if (id.equals("comment_square")) {
                    z = true;
                    break;
                }
            default:
                z = false;
        }
        return z;
    }

    public final void addLevelMap(@org.a.a.b_2 final String id, @org.a.a.b_2 final String subtype) {
        ag.f(id, "id");
        ag.f(subtype, "subtype");
        if (levelMap.containsKey(id)) {
            final ArrayList<String> list = levelMap.get(id);
            Boolean b1;
            if (list != null) {
                b1 = list.contains(subtype);
            } else {
                b1 = null;
            }
            if (b1 == null) {
                ag.a();
            }
            if (b1) {
                final ArrayList<String> list1 = levelMap.get(id);
                if (list1 != null) {
                    list1.remove(subtype);
                }
            }
            final ArrayList<String> list1 = levelMap.get(id);
            if (list1 != null) {
                list1.add(subtype);
            }
        }
    }

    public final void updateServerReddot(@org.a.a.b_2 final String id, final long timestamp,
                                         @org.a.a.c_2 final Integer num) {
        ag.f(id, "id");
        if (timestamp > 0) {
            IdRecorder event = new IdRecorder();
            if (isReddot(id)) {
                event.addId(id);
            }
            insideServerTimeMap.put(id, timestamp);
            if (isCountTypeReddot(id) && num != null) {
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt(getSPCountKey(id), num.intValue());
                editor.apply();
            }
            // Light every outside reddot that contains this id
            for (String key : levelMap.keySet()) {
                final ArrayList<String> list = levelMap.get(key);
                Boolean b1;
                if (list != null) {
                    b1 = list.contains(id);
                } else {
                    b1 = null;
                }
                if (b1 == null) {
                    ag.a();
                }
                if (b1 && isReddot(id)) {
                    event.addId(key);

                    if (timestamp > sharedPrefs.getLong(key, 0L)) {
                        outsideMap.put(key, true);
                    }
                }
            }
            de.greenrobot.event.EventBus.a().g(event);
        }
    }

    public final boolean isReddot(@org.a.a.b_2 String id) {
        boolean z = true;
        ag.f(id, "id");
        if (outsideMap.containsKey(id)) {
            Object o = outsideMap.get(id);
            if (o == null) {
                ag.a();
            }
            z = (Boolean) o;
        } else if (isCountTypeReddot(id)) {
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if ((serverTime == null || ag.a(serverTime.longValue(), localTime) <= 0)
                    && getReddotCount(id) <= 0) {
                z = false;
            }
        } else {
            // Shown while the server time is newer than the last dismissed time
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if (serverTime == null || ag.a(serverTime.longValue(), localTime) <= 0) {
                z = false;
            }
        }
        return z;
    }

    public final int getReddotCount(@org.a.a.b_2 final String id) {
        ag.f(id, "id");
        return sharedPrefs.getInt(getSPCountKey(id), 0);
    }

    public final void dismissReddotByTime(@org.a.a.b_2 final String id) {
        ag.f(id, "id");
        if (outsideMap.containsKey(id)) {
            outsideMap.put(id, false);
            for (String key : levelMap.keySet()) {
                if (ag.a(id, key)) {
                    // Remember the newest server time among the inside reddots
                    long t = 0L;
                    Object o1 = levelMap.get(key);
                    if (o1 == null) {
                        ag.a();
                    }
                    for (String k : (ArrayList<String>) o1) {
                        final Long spTime = insideServerTimeMap.get(k);
                        if (spTime != null && ag.a(spTime.longValue(), t) > 0) {
                            t = (long) spTime;
                        }
                    }
                    sharedPrefs.edit().putLong(key, t).apply();
                }
            }
        } else {
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if (serverTime != null && ag.a(serverTime.longValue(), localTime) > 0) {
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putLong(id, (long) serverTime);
                editor.apply();
            }
        }
    }

    public final void dismissReddotByCount(@org.a.a.b_2 final String id) {
        ag.f(id, "id");
        if (isCountTypeReddot(id)) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(getSPCountKey(id), 0);
            editor.apply();
        }
    }

    @org.a.a.b_2
    public final String getSPCountKey(@org.a.a.b_2 final String id) {
        ag.f(id, "id");
        return id + "_count";
    }

    @q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\u0005\u0010\u0002\u001a\u0004\b\u0006\u0010\u0007R\u001c\u0010\b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\t\u0010\u0002\u001a\u0004\b\n\u0010\u0007R\u001c\u0010\u000b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\f\u0010\u0002\u001a\u0004\b\r\u0010\u0007\u00a8\u0006\u000e", e = {"Lcom/prirenix/app000005/common/ReddotManager$OutsideReddotType;",
            "", "()V", "DISCOVERY_TAB_REDDOT", "", "DISCOVERY_TAB_REDDOT$annotations", "getDISCOVERY_TAB_REDDOT",
            "()Ljava/lang/String;", "MINE_SYSTEM_REDDOT", "MINE_SYSTEM_REDDOT$annotations", "getMINE_SYSTEM_REDDOT",
            "MINE_TAB_REDDOT", "MINE_TAB_REDDOT$annotations", "getMINE_TAB_REDDOT", "app_baseRelease"})
    public static final class OutsideReddotType {
        public static OutsideReddotType INSTANCE = null;
        @org.a.a.b_2
        private static String MINE_TAB_REDDOT;
        @org.a.a.b_2
        private static String DISCOVERY_TAB_REDDOT;
        @org.a.a.b_2
        private static String MINE_SYSTEM_REDDOT;

        static {MINE_TAB_REDDOT = "local_mine_tab_reddot";
        DISCOVERY_TAB_REDDOT = "local_discovery_tab_reddot";
        MINE_SYSTEM_REDDOT = "local_mine_tab_system_reddot";
        new ReddotManager.OutsideReddotType();}

        private OutsideReddotType() {INSTANCE = (OutsideReddotType) this;
            MINE_TAB_REDDOT = "local_mine_tab_reddot";
            DISCOVERY_TAB_REDDOT = "local_discovery_tab_reddot";
            MINE_SYSTEM_REDDOT = "local_mine_tab_system_reddot";}

        @org.a.a.b_2
        public static final String getMINE_TAB_REDDOT() {
            return MINE_TAB_REDDOT;
        }

        @org.a.a.b_2
        public static final String getDISCOVERY_TAB_REDDOT() {
            return DISCOVERY_TAB_REDDOT;
        }

        @org.a.a.b_2
        public static final String getMINE_SYSTEM_REDDOT() {
            return MINE_SYSTEM_REDDOT;
        }

        @c.g.f_2
        private static final void MINE_TAB_REDDOT$annotations() {}

        @c.g.f_2
        private static final void DISCOVERY_TAB_REDDOT$annotations() {}

        @c.g.f_2
        private static final void MINE_SYSTEM_REDDOT$annotations() {}
    }

    @q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0013\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\u0005\u0010\u0002\u001a\u0004\b\u0006\u0010\u0007R\u001c\u0010\b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\t\u0010\u0002\u001a\u0004\b\n\u0010\u0007R\u001c\u0010\u000b\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\f\u0010\u0002\u001a\u0004\b\r\u0010\u0007R\u001c\u0010\u000e\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\u000f\u0010\u0002\u001a\u0004\b\u0010\u0010\u0007R\u001c\u0010\u0011\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\u0012\u0010\u0002\u001a\u0004\b\u0013\u0010\u0007R\u001c\u0010\u0014\u001a\u00020\u00048\u0006X\u0087D\u00a2\u0006\u000e\n\0\u0012\u0004\b\u0015\u0010\u0002\u001a\u0004\b\u0016\u0010\u0007\u00a8\u0006\u0017", e = {"Lcom/prirenix/app000005/common/ReddotManager$InsideReddotType;",
            "", "()V", "MINE_COUPON_EXPIRE", "", "MINE_COUPON_EXPIRE$annotations", "getMINE_COUPON_EXPIRE",
            "()Ljava/lang/String;", "MINE_FEEDBACK", "MINE_FEEDBACK$annotations", "getMINE_FEEDBACK",
            "MINE_SHARE_STORM", "MINE_SHARE_STORM$annotations", "getMINE_SHARE_STORM", "MINE_SYS_ACT",
            "MINE_SYS_ACT$annotations", "getMINE_SYS_ACT", "MINE_SYS_MSG", "MINE_SYS_MSG$annotations",
            "getMINE_SYS_MSG", "MINE_WALLET_STORM", "MINE_WALLET_STORM$annotations", "getMINE_WALLET_STORM",
            "app_baseRelease"})
    public static final class InsideReddotType {
        public static InsideReddotType INSTANCE = null;
        @org.a.a.b_2
        private static String MINE_SYS_MSG;
        @org.a.a.b_2
        private static String MINE_SYS_ACT;
        @org.a.a.b_2
        private static String MINE_FEEDBACK;
        @org.a.a.b_2
        private static String MINE_SHARE_STORM;
        @org.a.a.b_2
        private static String MINE_WALLET_STORM;
        @org.a.a.b_2
        private static String MINE_COUPON_EXPIRE;

        static {MINE_SYS_MSG = "mine_sys_msg";
            MINE_SYS_ACT = "mine_sys_act";
            MINE_FEEDBACK = "mine_feedback";
            MINE_SHARE_STORM = "mine_storm";
            MINE_WALLET_STORM = "mine_wallet";
            MINE_COUPON_EXPIRE = "mine_coupon_expire";
        new ReddotManager.InsideReddotType();}

        private InsideReddotType() {
            INSTANCE = (InsideReddotType) this;
            MINE_SYS_MSG = "mine_sys_msg";
            MINE_SYS_ACT = "mine_sys_act";
            MINE_FEEDBACK = "mine_feedback";
            MINE_SHARE_STORM = "mine_storm";
            MINE_WALLET_STORM = "mine_wallet";
            MINE_COUPON_EXPIRE = "mine_coupon_expire";
        }

        @org.a.a.b_2
        public static final String getMINE_SYS_MSG() {
            return MINE_SYS_MSG;
        }

        @org.a.a.b_2
        public static final String getMINE_SYS_ACT() {
            return MINE_SYS_ACT;
        }

        @org.a.a.b_2
        public static final String getMINE_FEEDBACK() {
            return MINE_FEEDBACK;
        }

        @org.a.a.b_2
        public static final String getMINE_SHARE_STORM() {
            return MINE_SHARE_STORM;
        }

        @org.a.a.b_2
        public static final String getMINE_WALLET_STORM() {
            return MINE_WALLET_STORM;
        }

        @org.a.a.b_2
        public static final String getMINE_COUPON_EXPIRE() {
            return MINE_COUPON_EXPIRE;
        }

        @c.g.f_2
        private static final void MINE_SYS_MSG$annotations() {
        }

        @c.g.f_2
        private static final void MINE_SYS_ACT$annotations() {
        }

        @c.g.f_2
        private static final void MINE_FEEDBACK$annotations() {
        }

        @c.g.f_2
        private static final void MINE_SHARE_STORM$annotations() {
        }

        @c.g.f_2
        private static final void MINE_WALLET_STORM$annotations() {
        }

        @c.g.f_2
        private static final void MINE_COUPON_EXPIRE$annotations() {
        }
    }
}
