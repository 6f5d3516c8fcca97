package com.prirenix.app000005.find;

import android.os.Bundle;

import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.find.bean.HideRedPacketEvent;

import de.greenrobot.event.EventBus;

/**
 * Screen of one red packet (extras redpacket_id, redpacket_token; flag 1 from the reader).
 * Minimal, written so that the reader's red-packet icon has its target: it tells the reader to
 * hide the icon and closes. The red-packet part writes the screen itself.
 */
public class ReceiveRedPacketActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new HideRedPacketEvent());
        finish();
    }
}
