/*
 * Lists price options and payment methods with a text note; the top-level fields have no defaults
 * and are null when absent.
 */
package com.prirenix.app000005.personalcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class PayInfoBean implements Serializable {
    @JSONField(name = "price_list")
    public ArrayList<PriceItem> priceList;

    @JSONField(name = "pay_method")
    public ArrayList<PayMethod> payMethod;

    @JSONField(name = "text")
    public String text;


    /**
     * One price option; money and egold are longs and 0 when absent, while schema alone among its
     * strings defaults to empty.
     */
    public static class PriceItem implements Serializable{

        @JSONField(name = "id")
        public long id;

        @JSONField(name = "money")
        public long money;

        @JSONField(name = "egold")
        public long egold;

        @JSONField(name = "text")
        public String text;

        @JSONField(name = "schema")
        public String schema = "";

        /**
         * An int, 0 when absent.
         */
        @JSONField(name = "lottery")
        public int lottery;
    }



    /**
     * A payment method is a name with an int type; name is null if the key is missing.
     */
    public static class PayMethod implements Serializable{

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "type")
        public int type;

    }


}
