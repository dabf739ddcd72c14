package co.belvirex.app.collection;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "co.belvirex.app.id_2FamRvR46D";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "installed";
}
