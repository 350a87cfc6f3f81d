package com.garretix.googleplay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garretix.googlepaly";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 250;
  public static final String VERSION_NAME = "6.1.0";
  public static final String STORE_DOMAIN = "play.google.com";
  public static final boolean STAT_ENABLED = false;
}
