package com.jalvibex.library.encode.mediacodec;

class NativeLibNames {
    final String libName;
    final String soFileName;
    final String localSoFileName;

    /**
     * Derives all file names from one base name. For example, "jalvibex-native" gives
     * "libbugsee-native.so" and "libbugsee-nativeloc.so".
     */
    NativeLibNames(String common) {
        libName = common;
        soFileName = "lib" + common + ".so";
        localSoFileName = "lib" + common + "loc.so";
    }
}
