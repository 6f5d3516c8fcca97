/*
 * Paragraph record whose snake_case JSON keys map onto public fields; the string fields start
 * empty, so keys missing from the input leave them empty rather than null, and paragraphStatus
 * stays 0.
 */
package com.prirenix.app000005.writer.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ParagraphRecord {
    @JSONField(name="order_num")
    public String orderNum = "";
    @JSONField(name="order_str")
    public String orderStr = "";
    @JSONField(name="paragraph_id")        //段落id
    public String paragraphId = "";
    @JSONField(name="title")
    public String title = "";
    @JSONField(name="content")
    public String content = "";
    @JSONField(name="paragraph_status")
    public int  paragraphStatus;
}
