package norrerel.carnival;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "norrerel.carnival";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 883;
  public static final String VERSION_NAME = "4.27.3";
}
