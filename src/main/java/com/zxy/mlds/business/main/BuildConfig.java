package com.zxy.mlds.business.main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
