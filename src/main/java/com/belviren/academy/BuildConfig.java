package com.belviren.academy;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
