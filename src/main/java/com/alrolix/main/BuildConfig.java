package com.alrolix.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alrolix.main";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "3.3.0";
  public static final int STACK_ID = 1605624;
  public static final String OS_ID = "YOUR_OS_ID";
}
