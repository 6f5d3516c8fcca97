/*
 * Groups three ImageInfo variants of one picture, which fastjson reads from the single-letter keys
 * s, n and t.
 */
package com.prirenix.app000005.recommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Pictures implements Serializable {


    @JSONField(name = "s")
    public ImageInfo small;
    @JSONField(name = "n")
    public ImageInfo normal;
    @JSONField(name = "t")
    public ImageInfo thumb;


}
