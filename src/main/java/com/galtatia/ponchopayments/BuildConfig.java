package com.galtatia.ponchopayments;

public final class BuildConfig {
}
