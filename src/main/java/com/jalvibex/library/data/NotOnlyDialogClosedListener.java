package com.jalvibex.library.data;

public interface NotOnlyDialogClosedListener {
    void onNotOnlyDialogClosed();
}
