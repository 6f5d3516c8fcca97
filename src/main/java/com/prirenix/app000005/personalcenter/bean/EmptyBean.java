/*
 * Declares no fields, so it holds nothing whatever JSON it is built from.
 */
package com.prirenix.app000005.personalcenter.bean;

public class EmptyBean {
}
