/*
 * Groups a title and subtitle with share info borrowed from the rank bean; with no JSON
 * annotations, keys must match the field names.
 */
package com.prirenix.app000005.personalcenter.bean;

public class InviteShareBean {

    public String title = "";

    public String subtitle = "";

    public RankInfoBean.ShareInfo share = new RankInfoBean.ShareInfo();
}
