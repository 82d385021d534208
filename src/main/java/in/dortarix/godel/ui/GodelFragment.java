/*
 * Base fragment that remembers the activity passed to onAttach, so getHostActivity can fall back
 * to it whenever getActivity() returns null.
 */
package in.dortarix.godel.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class GodelFragment extends Fragment {

    private Activity hostActivity;

    public Activity getHostActivity() {
        FragmentActivity activity = super.getActivity();
        if (activity != null) {
            return activity;
        } else {
            return hostActivity;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }
}
