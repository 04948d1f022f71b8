package com.ralrevo.app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.torvarex.sample.rmrb11";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appfactory";
  public static final int VERSION_CODE = 416;
  public static final String VERSION_NAME = "1.2.9";
  public static final Boolean IsRelease = true;
  public static final boolean DEBUG = false  ;
}
