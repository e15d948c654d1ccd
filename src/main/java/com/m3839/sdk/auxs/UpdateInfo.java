/*
 * Plain data holder for one update, filled field by field with no checks.
 */
package com.m3839.sdk.auxs;

/**
 * An update the server names: type 1 may be skipped, type 2 must be installed before playing.
 */
public class UpdateInfo {
    public int type;
    public String title;
    public String content;
    public String jumpUrl;
}
