/*
 * Shows the stored notifications as a sorted list inside MainActivity, with its bottom navigation
 * hidden. onCreateView inflates the layout, sets the toolbar as the action bar, wires the back
 * button, and then shows either the list or an empty-state layout. onResume logs a screen view
 * through MainActivity's analytics instance. The casts require the host to be MainActivity.
 */
package com.galtatia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.adapters.NotificationRecycleAdapter;
import com.galtatia.util.Constants;
import com.galtatia.util.NotificationUtil;
import com.galtatia.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationFragment extends ProjectFragment implements View.OnClickListener {
  private View view;
  private RecyclerView list_notifications;
  private Toolbar toolbar;
  private LinearLayout button_menu, rl_nonotification;

  public NotificationFragment() {
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_notification, container, false);
    initializeViews();
    ((MainActivity) requireActivity()).setBottomNavVisibility(false);
    setEventForViews();
    defaultConfigration();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // firebaseAnalytics is reached through the inflated view's context, which must be the
    // MainActivity for the cast to succeed.
    Util.behaviourAnalytics(
        ((MainActivity) view.getContext()).firebaseAnalytics,
        Constants.CUSTOM_SCREEN_EVENT,
        Constants.PREVIOUS_SCREEN,
        getString(R.string.title_notifications));
  }

  private void initializeViews() {
    // The toolbar must be set first, because the title and back button are looked up from its root
    // view.
    setUpToolBar();
    // getRootView searches the whole window hierarchy, not only the toolbar.
    TextView text_title = Util.genericView(toolbar.getRootView(), R.id.text_title);
    button_menu = Util.genericView(toolbar.getRootView(), R.id.button_back);
    list_notifications =
        Util.genericView(view, R.id.list_notifications);
    rl_nonotification =
        Util.genericView(view, R.id.rl_nonotification);
    text_title.setText(getString(R.string.title_notifications));
  }

  private void setUpToolBar() {
    try {
      toolbar = Util.genericView(view, R.id.toolBar);
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8.0f);
      ((AppCompatActivity) getActivity())
          .getSupportActionBar()
          .setDisplayShowTitleEnabled(false);
    } catch (NullPointerException exception) {
      // Action bar setup is skipped when the activity or its action bar is missing.
    }
  }

  private void setEventForViews() {
    button_menu.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.button_back) {
      // Back is delegated to the activity, so it behaves like the system back action.
      requireActivity().onBackPressed();
    }
  }

  private void defaultConfigration() {
    // The raw list is sorted by its elements' natural order, so each element must be Comparable
    // with the others.
    ArrayList list_messages = NotificationUtil.readNotifications(getActivity());
    // Exactly one of the list and the empty-state layout ends up visible; the adapter is attached
    // only when there is something to show.
    if (list_messages.size() > 0) {
      Collections.sort(list_messages);
      NotificationRecycleAdapter messageRecyclerView =
          new NotificationRecycleAdapter(list_messages);
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

      list_notifications.setLayoutManager(layoutManager);
      list_notifications.setItemAnimator(new DefaultItemAnimator());
      list_notifications.setAdapter(messageRecyclerView);

      list_notifications.setVisibility(View.VISIBLE);
      rl_nonotification.setVisibility(View.GONE);
    } else {
      list_notifications.setVisibility(View.GONE);
      rl_nonotification.setVisibility(View.VISIBLE);
    }
  }
}
