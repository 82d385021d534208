package com.galtatia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtatia.R;
import com.galtatia.databinding.ActivityRedirectionToEatclubBinding;

/**
 * Shown when the outlet lookup answers 308: ordering has moved to another app. The install
 * button opens that app's store page.
 */
public class RedirectionToEatclub extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRedirectionToEatclubBinding binding =
                ActivityRedirectionToEatclubBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.buttonPassEatclubInstall.setOnClickListener(v -> {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.redirection_store_url)));
            try {
                startActivity(store);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "No app found to open the store page", Toast.LENGTH_LONG).show();
            }
        });
    }
}
