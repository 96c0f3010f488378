/*
 * Holds a static switch; ENABLED parses a fixed literal, so it is always true.
 */
package com.melsator.furturemap_2.util;

public class FeatureFlags {

    public static final boolean ENABLED = Boolean.parseBoolean("true");

}
