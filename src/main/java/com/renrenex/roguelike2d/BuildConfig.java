package com.renrenex.roguelike2d;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renrabex.roguelike";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taptap";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1003.14";
}
