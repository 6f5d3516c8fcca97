package com.prirenix.app000005.novel;

/**
 * Like EmptyBean, it has no fields, so mapped JSON content is dropped.
 */
public class EmptyBean2 {
}
