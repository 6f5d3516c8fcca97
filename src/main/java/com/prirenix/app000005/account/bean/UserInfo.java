package com.prirenix.app000005.account.bean;

/**
 * The logged-in user, as the login reply and the screens read it (kept by AccountManager).
 */
public class UserInfo {
    public String userId;
    public String token;
    public String name;
    public String avatar;
    public int role;
    public int lvLevel;
    public int needBind;
    public String signature;
    public int signStatus;
    public String incomeSchema;
    public long balance;
    public long bond;
    public long egold;
    public int invitationNum;
    public int revertNum;
    public int zanNum;
    public int vipLevel;
    public int bindPhoneStatus;
    public int unreadMessageNum;
    public int unreadReplyNum;
    public int unreadZanNum;
    public int unreadInvitationNum;
    public int unreadSystemNum;
    public int followeeNum;
    public int followerNum;
    public int expired;
    public String expiredSchema;
    public String rechargeAccount;
    /** Membership end, in seconds. */
    public long expireTime;
    public int yearly;
    public int monthly;
    public int unlimitedRead;
    // the profile (personal settings, feedback contact) and another user's page (follow state)
    public int sex;
    public long birthday;
    public String province = "";
    public String city = "";
    public String qq;
    public String phone = "";
    public int showFollow;
    public int followed;
    public int level;
}
