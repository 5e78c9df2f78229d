package com.cn.belvonor.checaiduo;

/**
 * Gradle generated class to access build time informations.
 *
 */
public final class BuildConfig {

  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "com.cn.belvonor.checaiduo";

  public static final String FLAVOR = "Baidushoujizhushou";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  public static final boolean DEBUG = false;

  public static final String API_SERVER_URL = "http://www.autofund.example/";

}
