/*
 * Holds two counters, sys_msg and feedback_msg, parsed as ints that are 0 when absent.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageCountBean {
    @JSONField(name = "sys_msg")
    public int sysMsg;

    @JSONField(name = "feedback_msg")
    public int feedbackMsg;
}
