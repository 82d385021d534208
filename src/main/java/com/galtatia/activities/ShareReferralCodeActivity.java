/*
 * Hosts a ReferAndEarn fragment in rncontainer. On back, an expanded bottom sheet is collapsed
 * first, and only a further back press leaves the screen.
 */
package com.galtatia.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.fragments.ReferAndEarn;

public class ShareReferralCodeActivity extends ProjectActivity {


    /**
     * Collapses the referral bottom sheet if it is expanded, otherwise goes back
     */
    @Override
    public void onBackPressed() {
        // Assumes the first fragment held by the manager is the ReferAndEarn added in onCreate;
        // the cast depends on that.
        ReferAndEarn referAndEarn = (ReferAndEarn) getSupportFragmentManager().getFragments().get(0);
        if (referAndEarn.isBottomSheetExpanded())
            referAndEarn.hideBottomSheetView();
        else
            super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_referral_code);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ReferAndEarn referAndEarn = new ReferAndEarn();
        // replace removes any fragment already in rncontainer, and commit schedules the
        // transaction to run after onCreate returns rather than at once.
        fragmentTransaction.replace(R.id.rncontainer, referAndEarn);
        fragmentTransaction.commit();


    }
}
