/*
 * Carries one parsed service reply: payload text, error text and numeric status.
 */
package com.lorroro.marathiaudiobook.NetworkCall;

public class Response {
    public static final int STATUS_SUCCESS = 1;
    public String data;
    public String error;
    public int status;
}
