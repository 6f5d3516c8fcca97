package com.prirenix.app000005.reward.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The data of a reply that only carries a message for the user (e.g. /Comment/add).
 */
public class ApiResponse {
    @JSONField(name = "message")
    public String message;
}
