/*
 * Shows one button that hides this fragment's view, hides the keyboard through the parent and asks
 * the parent to show the assistant. The parent browser fragment is taken in onAttach and used only
 * by the click handler.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galtatia.R;

/**
 * Button that brings the assistant back. It must be a child of a DortarixBrowserFragment.
 */
public class MaximizeFragment extends GodelFragment {
    private DortarixBrowserFragment browserFragment;
    private View rootView;

    /**
     * The parameter shadows the field; the listener captures the view passed in.
     */
    private void bindMaximizeButton(final View rootView) {
        ImageButton maximizeButton = (ImageButton) rootView.findViewById(R.id.maximize_fragment_button);
        maximizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides this view first, then asks the parent to hide the keyboard and show the
                // assistant, in that order.
                rootView.setVisibility(View.INVISIBLE);
                browserFragment.hideKeyboard("acs");
                browserFragment.showAssistantFragment();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the parent fragment is missing or is not a DortarixBrowserFragment.
        browserFragment = (DortarixBrowserFragment)getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dortarix_maximize_fragment, container, false);
        bindMaximizeButton(rootView);
        return rootView;
    }
}
