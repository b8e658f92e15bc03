package com.base.consult;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "be.basecompany.base.myrtl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rtlProd";
  public static final int VERSION_CODE = 1737;
  public static final String VERSION_NAME = "1.7.7";
  public static final String GIT_REVISION = "ae8add1";
  public static final String GIT_BRANCH = "release/1.7.7";
  public static final String BUILD_TIME = "2017-03-31T12hZ";
  public static final String FLAVOR_brand = "rtl";
  public static final String FLAVOR_api = "prod";
  public static final String PREFILL_BRAND_IDENTIFIER = "allo";
  public static final ModuleConfig[] MODULES_brand = {
      new ModuleConfig("Topup") {{
        set("active", true);
        set("myself", true);
        set("thirdparty", true);
        set("request", false);
        set("history", true);
        set("stats", false);
      }},
      new ModuleConfig("Invoices") {{
        set("active", true);
        set("myself", true);
        set("thirdparty", true);
        set("history", true);
        set("stats", false);
        set("einvoice", true);
      }},
      new ModuleConfig("FeelGood") {{
      }},
      new ModuleConfig("Sms") {{
      }},
  };
}
