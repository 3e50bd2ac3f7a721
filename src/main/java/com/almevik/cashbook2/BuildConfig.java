package com.almevik.cashbook2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
