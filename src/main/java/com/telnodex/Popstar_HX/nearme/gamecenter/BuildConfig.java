package com.telnodex.Popstar_HX.nearme.gamecenter;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.SYzongYi.popstar.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.0";
  // Fields from build type: release
  // Fields from product flavor: vivo
  public static final String FLAVOR_ADAPTER_CLASS_NAME = "com.solritra.SolriTraVivo";
  public static final String RATE_PACKAGE = "com.bbk.appstore";
}
