package com.prirenix.app000005.common;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.common.events.IdRecorder;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReddotManager {
    public static ReddotManager INSTANCE = null;
    private static SharedPreferences sharedPrefs;
    private static HashMap<String, Long> insideServerTimeMap;
    private static HashMap<String, Boolean> outsideMap;
    private static HashMap<String, ArrayList<String>> levelMap;

    static {new ReddotManager();}

    private ReddotManager() {
        INSTANCE = this;
        final SharedPreferences sharedPreferences = Application.getInstance().getSharedPreferences("RedPrefs", Context.MODE_PRIVATE);
        sharedPrefs = sharedPreferences;
        insideServerTimeMap = new HashMap<String, Long>();
        outsideMap = new HashMap<String, Boolean>();
        levelMap = new HashMap<String, ArrayList<String>>();
        // Each outside (tab level) reddot is lit by the inside reddots listed under it
        ArrayList mineTabItems = CollectionsKt.arrayListOf(new String[]{InsideReddotType.getMINE_SYS_MSG(),
                InsideReddotType.getMINE_SYS_ACT(),
                InsideReddotType.getMINE_FEEDBACK(),
                InsideReddotType.getMINE_SHARE_STORM(),
                InsideReddotType.getMINE_WALLET_STORM(),
                InsideReddotType.getMINE_COUPON_EXPIRE()});
        ArrayList systemItems = CollectionsKt.arrayListOf(new String[]{InsideReddotType.getMINE_SYS_MSG(),
                InsideReddotType.getMINE_SYS_ACT()});
        ArrayList discoveryTabItems = CollectionsKt.arrayListOf(new String[0]);
        levelMap.put(OutsideReddotType.getMINE_TAB_REDDOT(), mineTabItems);
        levelMap.put(OutsideReddotType.getDISCOVERY_TAB_REDDOT(), discoveryTabItems);
        levelMap.put(OutsideReddotType.getMINE_SYSTEM_REDDOT(), systemItems);
        for (String key : levelMap.keySet()) {
            outsideMap.put(key, false);
        }
    }

    public final boolean isCountTypeReddot(@org.jetbrains.annotations.NotNull final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        boolean countType;
        switch (id.hashCode()) {
            case 69095165:
                if (id.equals("comment_square")) {
                    countType = true;
                    break;
                }
            default:
                countType = false;
        }
        return countType;
    }

    public final void addLevelMap(@org.jetbrains.annotations.NotNull final String id, @org.jetbrains.annotations.NotNull final String subtype) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(subtype, "subtype");
        if (levelMap.containsKey(id)) {
            final ArrayList<String> list = levelMap.get(id);
            Boolean listed;
            if (list != null) {
                listed = list.contains(subtype);
            } else {
                listed = null;
            }
            if (listed == null) {
                Intrinsics.throwNpe();
            }
            if (listed) {
                final ArrayList<String> subtypes = levelMap.get(id);
                if (subtypes != null) {
                    subtypes.remove(subtype);
                }
            }
            final ArrayList<String> subtypes = levelMap.get(id);
            if (subtypes != null) {
                subtypes.add(subtype);
            }
        }
    }

    public final void updateServerReddot(@org.jetbrains.annotations.NotNull final String id, final long timestamp,
                                         @org.jetbrains.annotations.Nullable final Integer num) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (timestamp > 0) {
            IdRecorder event = new IdRecorder();
            insideServerTimeMap.put(id, timestamp);
            if (isReddot(id)) {
                event.addId(id);
            }
            if (isCountTypeReddot(id) && num != null) {
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putInt(getSPCountKey(id), num.intValue());
                editor.apply();
            }
            // Light every outside reddot that contains this id
            for (String key : levelMap.keySet()) {
                final ArrayList<String> list = levelMap.get(key);
                Boolean listed;
                if (list != null) {
                    listed = list.contains(id);
                } else {
                    listed = null;
                }
                if (listed == null) {
                    Intrinsics.throwNpe();
                }
                if (listed && isReddot(id)) {
                    event.addId(key);

                    if (timestamp > sharedPrefs.getLong(key, 0L)) {
                        outsideMap.put(key, true);
                    }
                }
            }
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    public final boolean isReddot(@org.jetbrains.annotations.NotNull String id) {
        boolean shown = true;
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (outsideMap.containsKey(id)) {
            Boolean outsideShown = outsideMap.get(id);
            if (outsideShown == null) {
                Intrinsics.throwNpe();
            }
            shown = outsideShown;
        } else if (isCountTypeReddot(id)) {
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if ((serverTime == null || Intrinsics.compare(serverTime.longValue(), localTime) <= 0)
                    && getReddotCount(id) <= 0) {
                shown = false;
            }
        } else {
            // Shown while the server time is newer than the last dismissed time
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if (serverTime == null || Intrinsics.compare(serverTime.longValue(), localTime) <= 0) {
                shown = false;
            }
        }
        return shown;
    }

    public final int getReddotCount(@org.jetbrains.annotations.NotNull final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return sharedPrefs.getInt(getSPCountKey(id), 0);
    }

    public final void dismissReddotByTime(@org.jetbrains.annotations.NotNull final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (outsideMap.containsKey(id)) {
            outsideMap.put(id, false);
            for (String key : levelMap.keySet()) {
                if (Intrinsics.areEqual(id, key)) {
                    // Remember the newest server time among the inside reddots
                    long newestTime = 0L;
                    ArrayList<String> insideIds = levelMap.get(key);
                    if (insideIds == null) {
                        Intrinsics.throwNpe();
                    }
                    for (String insideId : insideIds) {
                        final Long spTime = insideServerTimeMap.get(insideId);
                        if (spTime != null && Intrinsics.compare(spTime.longValue(), newestTime) > 0) {
                            newestTime = spTime;
                        }
                    }
                    sharedPrefs.edit().putLong(key, newestTime).apply();
                }
            }
        } else {
            final long localTime = sharedPrefs.getLong(id, 0L);
            final Long serverTime = insideServerTimeMap.get(id);
            if (serverTime != null && Intrinsics.compare(serverTime.longValue(), localTime) > 0) {
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putLong(id, serverTime);
                editor.apply();
            }
        }
    }

    public final void dismissReddotByCount(@org.jetbrains.annotations.NotNull final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (isCountTypeReddot(id)) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt(getSPCountKey(id), 0);
            editor.apply();
        }
    }

    @org.jetbrains.annotations.NotNull
    public final String getSPCountKey(@org.jetbrains.annotations.NotNull final String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return id + "_count";
    }

    public static final class OutsideReddotType {
        public static OutsideReddotType INSTANCE = null;
        @org.jetbrains.annotations.NotNull
        private static String MINE_TAB_REDDOT;
        @org.jetbrains.annotations.NotNull
        private static String DISCOVERY_TAB_REDDOT;
        @org.jetbrains.annotations.NotNull
        private static String MINE_SYSTEM_REDDOT;

        static {MINE_TAB_REDDOT = "local_mine_tab_reddot";
        DISCOVERY_TAB_REDDOT = "local_discovery_tab_reddot";
        MINE_SYSTEM_REDDOT = "local_mine_tab_system_reddot";
        new ReddotManager.OutsideReddotType();}

        private OutsideReddotType() {INSTANCE = this;
            MINE_TAB_REDDOT = "local_mine_tab_reddot";
            DISCOVERY_TAB_REDDOT = "local_discovery_tab_reddot";
            MINE_SYSTEM_REDDOT = "local_mine_tab_system_reddot";}

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_TAB_REDDOT() {
            return MINE_TAB_REDDOT;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getDISCOVERY_TAB_REDDOT() {
            return DISCOVERY_TAB_REDDOT;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_SYSTEM_REDDOT() {
            return MINE_SYSTEM_REDDOT;
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_TAB_REDDOT$annotations() {}

        @kotlin.jvm.JvmStatic
        private static final void DISCOVERY_TAB_REDDOT$annotations() {}

        @kotlin.jvm.JvmStatic
        private static final void MINE_SYSTEM_REDDOT$annotations() {}
    }

    public static final class InsideReddotType {
        public static InsideReddotType INSTANCE = null;
        @org.jetbrains.annotations.NotNull
        private static String MINE_SYS_MSG;
        @org.jetbrains.annotations.NotNull
        private static String MINE_SYS_ACT;
        @org.jetbrains.annotations.NotNull
        private static String MINE_FEEDBACK;
        @org.jetbrains.annotations.NotNull
        private static String MINE_SHARE_STORM;
        @org.jetbrains.annotations.NotNull
        private static String MINE_WALLET_STORM;
        @org.jetbrains.annotations.NotNull
        private static String MINE_COUPON_EXPIRE;

        static {MINE_SYS_MSG = "mine_sys_msg";
            MINE_SYS_ACT = "mine_sys_act";
            MINE_FEEDBACK = "mine_feedback";
            MINE_SHARE_STORM = "mine_storm";
            MINE_WALLET_STORM = "mine_wallet";
            MINE_COUPON_EXPIRE = "mine_coupon_expire";
        new ReddotManager.InsideReddotType();}

        private InsideReddotType() {
            INSTANCE = this;
            MINE_SYS_MSG = "mine_sys_msg";
            MINE_SYS_ACT = "mine_sys_act";
            MINE_FEEDBACK = "mine_feedback";
            MINE_SHARE_STORM = "mine_storm";
            MINE_WALLET_STORM = "mine_wallet";
            MINE_COUPON_EXPIRE = "mine_coupon_expire";
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_SYS_MSG() {
            return MINE_SYS_MSG;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_SYS_ACT() {
            return MINE_SYS_ACT;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_FEEDBACK() {
            return MINE_FEEDBACK;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_SHARE_STORM() {
            return MINE_SHARE_STORM;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_WALLET_STORM() {
            return MINE_WALLET_STORM;
        }

        @org.jetbrains.annotations.NotNull
        public static final String getMINE_COUPON_EXPIRE() {
            return MINE_COUPON_EXPIRE;
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_SYS_MSG$annotations() {
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_SYS_ACT$annotations() {
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_FEEDBACK$annotations() {
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_SHARE_STORM$annotations() {
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_WALLET_STORM$annotations() {
        }

        @kotlin.jvm.JvmStatic
        private static final void MINE_COUPON_EXPIRE$annotations() {
        }
    }
}
