package com.vn.talvevio;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
