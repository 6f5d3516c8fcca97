/*
 * Holds two plain ints with no JSON mapping; both start at 0.
 */
package com.prirenix.app000005.personalcenter.bean;

public class IntPairBean {
    public int first;
    public int second;
}
