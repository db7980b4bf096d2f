package cn.mividor.mobile.xlsg;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
