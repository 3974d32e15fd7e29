package ggb.wb.az.ssbk.gddsj;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.wb.qwcq.mi";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "out_xiaomi_pay_4W_mi_ad";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
