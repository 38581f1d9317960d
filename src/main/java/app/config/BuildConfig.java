package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarerix.modellib";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.drarerix.modellib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.4.0";
  public static final String BUILD_ID = "1917";
  public static final String BUILD_LABEL = "mimilive.2017_xx";
}
