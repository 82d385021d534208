package com.galtatia.ponchopayments.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the payment library's screens. Each screen calls the hooks it overrides from its own
 * onCreate, in its own order; the base does nothing in them.
 */
public abstract class GaltatiaProjectActivity extends AppCompatActivity {

    public void initializeViews() {
    }

    public void bindViews() {
    }

    public void setupViews() {
    }

    public void populateViews() {
    }

    public void defaultConfigurations() {
    }

    public void setEventForViews() {
    }

    public void setupListeners() {
    }

    public void setClickListeners() {
    }

    public void loadIntentData() {
    }

    public void initializeData() {
    }

    public void startTimer() {
    }
}
