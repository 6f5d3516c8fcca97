/*
 * Supplies the rank id as an int and receives the loaded rank.
 */
package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.RankInfoBean;

public interface ShareRankView {
    int getRankId();

    void showRankInfo(RankInfoBean data);
}
