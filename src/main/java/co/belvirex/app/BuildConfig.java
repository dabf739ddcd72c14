package co.belvirex.app;

/**
 * Build constants of the app module (the form of the feature modules' generated BuildConfig).
 * Hosts here are production values; ConfigDataSource.serverUrl reroutes them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "co.belvirex.app.id_2FamRvR46D";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "installed";
  public static final boolean APPSFLYER_ENABLED = false;
  public static final String APPSFLYER_ONE_LINK = "shop.onelink.storefront.example";
  public static final boolean IS_ANDROID_PAY_TEST = true;
  public static final String STORE_DOMAIN = "shop.storefront.example";
  public static final String SAILTHRU_HORIZON_DOMAIN = "link.storefront.example";
  public static final String BASE_API_URL_PROD = "https://api.storefront.example/";
  public static final String API_BASE_URL = "https://api.storefront.example/";
  public static final String PARSE_SERVER = "https://backend.storefront.example/parse/";
  public static final String PARSE_APPLICATION_ID = "bvx-parse-2FamRvR46D";
}
