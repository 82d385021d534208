/*
 * Shows the screen confirming that the account was deleted. The acknowledge button and the system
 * back action both run navigateToMainActivity, so the user cannot step back into earlier screens.
 * onResume logs the screen to analytics with the confirmation title.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;

import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.util.Constants;
import com.galtatia.util.Util;

public final class AccountDeletionConfirmedActivity extends ProjectActivity {

  private Button buttonAcknowledged;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_deletion_confirmed);

    //initializing the views
    buttonAcknowledged = Util.genericView(this, R.id.button_ack);

    //on click events
    buttonAcknowledged.setOnClickListener(view -> {
      navigateToMainActivity();
    });

    // The callback is created enabled, so a back press always reaches handleOnBackPressed instead
    // of just finishing this activity.
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        navigateToMainActivity();
      }
    };
    getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

  }

  private void navigateToMainActivity() {
    Intent i = new Intent(this, MainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // NEW_TASK together with CLEAR_TASK finishes every activity already in the task before
    // MainActivity starts.
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtra("selected_tab", "accounts");
    startActivity(i);
  }

  @Override
  public void onResume() {
    super.onResume();
    Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN,
      getString(R.string.title_account_deletion_confirmed));
  }
}
