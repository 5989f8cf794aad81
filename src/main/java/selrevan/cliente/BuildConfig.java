package selrevan.cliente;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "air.com.web2mil.trucoPaulista";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "truco_brGoogle";
  public static final int VERSION_CODE = 6019020;
  public static final String VERSION_NAME = "6.19.20";
  // Fields from product flavor: truco_br
  public static final String FLAVOR_game = "truco_br";
  // Fields from product flavor: google
  public static final String FLAVOR_platform = "google";
}
