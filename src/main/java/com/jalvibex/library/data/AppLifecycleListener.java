package com.jalvibex.library.data;

import android.os.Bundle;

public interface AppLifecycleListener {
    void onFirstActivityCreated(Bundle savedInstanceState);
}
