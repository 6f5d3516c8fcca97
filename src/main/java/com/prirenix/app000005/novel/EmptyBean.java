/*
 * Declares no members, so binding any JSON object to it keeps nothing.
 */
package com.prirenix.app000005.novel;

public class EmptyBean {
}
