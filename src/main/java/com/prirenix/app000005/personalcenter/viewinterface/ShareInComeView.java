/*
 * Receives the loaded share income total and records.
 */
package com.prirenix.app000005.personalcenter.viewinterface;

import com.prirenix.app000005.personalcenter.bean.RecordInfo;

public interface ShareInComeView {
    void showShareIncome(RecordInfo info);
}
