/*
 * Declares an empty public class that has no fields or methods.
 */
package com.hc.posalliance.util;

public class handleSSLHandshake {
}
