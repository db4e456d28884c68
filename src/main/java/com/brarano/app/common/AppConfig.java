package com.brarano.app.common;

/**
 * App-wide settings. defaultUrl: the page opened when no other URL is given; none is set.
 */
public class AppConfig {
    public static String defaultUrl = "";
}
