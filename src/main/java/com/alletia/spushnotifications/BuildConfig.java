package com.alletia.spushnotifications;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alletia.spushnotifications";
  public static final String BUILD_TYPE = "release";
  public static final String FORCED_TOKEN = "";
}
