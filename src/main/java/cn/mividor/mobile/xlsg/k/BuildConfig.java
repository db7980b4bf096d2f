package cn.mividor.mobile.xlsg.k;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
