package com.jalvibex.library.dialog;

/**
 * The two answers of a library dialog.
 */
public interface DialogClickListener {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
