/*
 * Shows a help and support screen: a general FAQ list loaded through a view model and, for
 * logged-in users, a paged list of the customer's orders requested through ApiManager.
 * onCreateView wires views, listeners and the FAQ observer, and then calls defaultConfiguration to
 * start both loads. Order responses arrive in onTaskComplete, which appends to the shared orders
 * list, takes the next page number from next_page and rebuilds the adapter. A load-more button
 * fetches one extra page and then turns into a manage-orders action. onResume reloads FAQs or
 * orders when preference flags mark them stale, and one circular loader is shared by all requests.
 */
package com.galtatia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.activities.MainActivity;
import com.galtatia.adapters.FaqRecycleAdapter;
import com.galtatia.adapters.RecentOrderAdapter;
import com.galtatia.fragments.BottomNavAccountFragment;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.HelpAndSupportFragmentViewModel;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSupportFragment extends ProjectFragment
        implements View.OnClickListener, OkHttpTaskListener, RecentOrderAdapter.RecentOrderListener {

    private MainActivity mainActivity;
    private View view;
    private TextView text_title;
    private Toolbar toolbar;
    private Toast toast;
    private LinearLayout button_menu, whatsapp;
    private RelativeLayout help_details_section, layoutCircularLoader;
    private ConstraintLayout faq_section, tnc_section;
    private RecyclerView recycler_orders, generalFAQsRecyclerview;
    private ScrollView sv;
    private TextView orderIssueMsg, loadMore;
    /**
     * page is the next order page to request, and 0 stops fetchCustomerOrders; counter counts
     * load-more taps and goes back to 1 when a first batch arrives; size mirrors orders.size()
     * after each append.
     */
    private int page = 1, size = 0, counter = 1;
    /**
     * Accumulates orders across pages and is replaced with a new list whenever a reload restarts
     * at page 1.
     */
    private ArrayList<CustomerOrder> orders;
    private SOutlet outlet;
    private HelpAndSupportFragmentViewModel viewModel;
    private FaqRecycleAdapter adapter;
    private RecentOrderAdapter adapterOrders;
    private int positionClicked;
    private NoInternetView noInternetView;

    /**
     * FAQs are requested for every user, and the flag is set to true so onResume does not repeat
     * the request. Orders load only when a session exists; otherwise the whole order section is
     * hidden.
     */
    private void defaultConfiguration() {
        viewModel.getFaq("");
        AppSettings.setValue(this.getActivity(), "PREF_ARE_GENERAL_FAQS_UPDATED", "true");
        text_title.setText(getString(R.string.title_help_support));
        if (!SessionUtil.isUserLoggedIn(this.getActivity())) {
            orderIssueMsg.setVisibility(View.GONE);
            recycler_orders.setVisibility(View.GONE);
            loadMore.setVisibility(View.GONE);
            layoutCircularLoader.setVisibility(View.GONE);
        } else {
            page = 1;
            orders = new ArrayList<>();
            // Falls back to outlet id 1 when no outlet has been saved.
            ApiManager.getCustomerOrders(this, outlet != null ? outlet.getId() : 1, page);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recycler_orders.setLayoutManager(layoutManager);
            layoutCircularLoader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * page only changes when onTaskComplete reads next_page, so a call made before the previous
     * response arrives requests the same page again.
     */
    private void fetchCustomerOrders() {
        // A page of 0 means there are no further pages to load
        if (page != 0) {
            ApiManager.getCustomerOrders(HelpSupportFragment.this, outlet != null ? outlet.getId() : 1, page);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws ClassCastException; onTaskComplete
        // uses the stored reference to switch to the home tab.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
            case R.id.tnc_section:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_helpSupportFragment_to_termsFragment);
                break;
            case R.id.faq_section:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_helpSupportFragment_to_contactUsFragment);
                break;
        }
    }

    /**
     * Must run after the layout is inflated; the title and back button are looked up from the
     * toolbar's root view, so setUpToolBar has to assign toolbar first.
     */
    private void initializeViews() {
        setUpToolBar();
        text_title = Util.genericView(toolbar.getRootView(), R.id.text_title);
        button_menu = Util.genericView(toolbar.getRootView(), R.id.button_back);
        help_details_section = Util.genericView(view, R.id.help_details_section);
        faq_section = Util.genericView(view, R.id.faq_section);
        tnc_section = Util.genericView(view, R.id.tnc_section);
        recycler_orders = Util.genericView(view, R.id.recycler_orders);
        orderIssueMsg = Util.genericView(view, R.id.msg_order_issues);
        layoutCircularLoader = Util.genericView(view, R.id.layout_circular_loader);
        sv = Util.genericView(view, R.id.scrollview);
        // With nested scrolling off, the order list scrolls together with the enclosing ScrollView
        // instead of on its own.
        recycler_orders.setNestedScrollingEnabled(false);
        generalFAQsRecyclerview = Util.genericView(view, R.id.general_faqs_recyclerview);
    }

    private void setEventForViews() {
        button_menu.setOnClickListener(this);
        faq_section.setOnClickListener(this);
        tnc_section.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help_support, container, false);
        viewModel = ViewModelProviders.of(this).get(HelpAndSupportFragmentViewModel.class);
        loadMore = Util.genericView(view, R.id.text_loadmore);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutCircularLoader.setVisibility(View.VISIBLE);
                counter++;
                // The label doubles as state: once it reads "Manage orders", a tap sets the
                // account fragment's companion flags to refresh and open order management, then
                // goes back.
                if (loadMore.getText().toString().equalsIgnoreCase("Manage orders")) {
                    BottomNavAccountFragment.Companion.setFetch(true);
                    BottomNavAccountFragment.Companion.setRedirectToManageOrder(true);
                    requireActivity().onBackPressed();
                }
                fetchCustomerOrders();
                // After one extra page, or when no pages remain, the button leads to order management
                if (counter >= 2 || page == 0) {
                    loadMore.setText(R.string.text_manage_orders);
                    loadMore.setPaintFlags(loadMore.getPaintFlags());
                }
            }
        });
        // The saved outlet is read before defaultConfiguration, because the order request sends
        // its id.
        outlet = Util.getSavedOutlet(this.getActivity());
        initializeViews();
        ((MainActivity) requireActivity()).setBottomNavVisibility(false);
        setEventForViews();
        // The FAQ observer is attached before defaultConfiguration issues the FAQ request.
        attachObservers();
        defaultConfiguration();
        // The retry callback hides the offline view and runs defaultConfiguration again, which
        // restarts orders at page 1.
        noInternetView = new NoInternetView(view.findViewById(R.id.layout_nonetwork), "true", () -> {
            noInternetView.setVisibility(false);
            defaultConfiguration();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the support action bar so the activity no longer holds this fragment's toolbar.
        if (this.getActivity() != null)
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(null);
    }

    @Override
    public void onItemClick(CustomerOrder order, int positionClicked) {
        Navigator.pastOrderDetailsActivity(this.getActivity(), order, true);
        this.positionClicked = positionClicked;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag reads false after onOrderSpecificFaqs, so FAQs reload when the user comes back
        // from the question screen.
        if (AppSettings.getValue(this.getActivity(), "PREF_ARE_GENERAL_FAQS_UPDATED", "false").equalsIgnoreCase("false")) {
            viewModel.getFaq("");
            AppSettings.setValue(this.getActivity(), "PREF_ARE_GENERAL_FAQS_UPDATED", "true");
            layoutCircularLoader.setVisibility(View.VISIBLE);
        }
        // Either refresh flag restarts the order list at page 1. Both flags are then cleared, so
        // the reload happens once per request.
        if (AppSettings.getValue(this.getActivity(), "PREF_SHOULD_REFRESH_ORDER", "false").equalsIgnoreCase("true") || AppSettings.getValue(this.getActivity(), "PREF_SHOULD_REFRESH_ORDER_MGMT", "false").equalsIgnoreCase("true")) {
            if (layoutCircularLoader.getVisibility() != View.VISIBLE)
                layoutCircularLoader.setVisibility(View.VISIBLE);
            page = 1;
            orders = new ArrayList<>();
            fetchCustomerOrders();
            AppSettings.setValue(this.getActivity(), "PREF_SHOULD_REFRESH_ORDER", "false");
            AppSettings.setValue(this.getActivity(), "PREF_SHOULD_REFRESH_ORDER_MGMT", "false");
        }
    }

    @Override
    public void onOrderSpecificFaqs(View clickedView, String faqId, String questions) {
        // Marks FAQs as stale so onResume reloads them when this screen returns.
        AppSettings.setValue(this.getActivity(), "PREF_ARE_GENERAL_FAQS_UPDATED", "false");
        Navigator.faqQuesActivity(this.getActivity(), faqId, questions);
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int id, String listOrderItems) {
        // Responses that arrive after the fragment is detached are dropped, because every branch
        // below needs the activity.
        if (this.getActivity() == null) {
            return;
        }
        JSONObject responseObject = null;
        try {
            // A result that is not valid JSON leaves responseObject null, and the whole response
            // is then ignored.
            responseObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (responseObject != null) {
            Meta meta = null;
            try {
                meta = new Gson().fromJson(responseObject.getJSONObject("meta").toString(), Meta.class);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Codes 403, 498 and 405 send the user to login and switch to the home tab. Other
            // errors show the server message, and a missing meta shows a generic toast.
            if (meta == null || meta.isError()) {
                if (meta != null && (meta.getCode() == 403 || meta.getCode() == 498 || meta.getCode() == 405)) {
                    Navigator.loginActivityForResult(this.getActivity(), R.id.button_help_support);
                    mainActivity.redirectToHomeTab();
                } else if (meta != null) {
                    Util.intentCreateToast(this.getActivity(), toast, meta.getMessage(), Toast.LENGTH_SHORT);
                    layoutCircularLoader.setVisibility(View.GONE);
                } else {
                    Util.intentCreateToast(this.getActivity(), toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                }
            } else {
                try {
                    // org.json throws JSONException when customer_orders is absent; the outer
                    // catch records it.
                    if (responseObject.getJSONArray("customer_orders") != null) {
                        ArrayList<CustomerOrder> tempCustomerOrders = new Gson().fromJson(responseObject.getJSONArray("customer_orders").toString(), new TypeToken<ArrayList<CustomerOrder>>() {
                        }.getType());
                        if (tempCustomerOrders != null && tempCustomerOrders.size() > 0) {
                            if (orders == null) {
                                orders = new ArrayList<>();
                            }
                            // An empty list here means this is the first batch since a reset, so
                            // the section is revealed and counter goes back to 1.
                            if (orders.size() == 0) {
                                orderIssueMsg.setVisibility(View.VISIBLE);
                                loadMore.setVisibility(View.VISIBLE);
                                layoutCircularLoader.setVisibility(View.GONE);
                                counter = 1;
                            }
                            orders.addAll(tempCustomerOrders);
                            size = orders.size();
                            // Each page builds a new adapter over the whole accumulated list,
                            // passing the current counter.
                            adapterOrders = new RecentOrderAdapter(getActivity(), orders, counter, this);
                            recycler_orders.setAdapter(adapterOrders);
                            recycler_orders.setVisibility(View.VISIBLE);
                            layoutCircularLoader.setVisibility(View.GONE);
                            orderIssueMsg.setVisibility(View.VISIBLE);
                            loadMore.setVisibility(View.VISIBLE);
                            try {
                                // A missing next_page leaves page unchanged. A value that is not
                                // an integer sets page to 0, which stops later fetches. For
                                // example, next_page 3 makes the next fetch request page 3.
                                if (responseObject.has("next_page")) {
                                    page = responseObject.getInt("next_page");
                                }
                            } catch (JSONException e) {
                                page = 0;
                                layoutCircularLoader.setVisibility(View.GONE);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (orders == null || orders.isEmpty()) {
                            // An empty or null first batch hides the whole order section.
                            orderIssueMsg.setVisibility(View.GONE);
                            loadMore.setVisibility(View.GONE);
                            recycler_orders.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Hides the loader after any response that parsed as JSON, whatever its outcome.
            layoutCircularLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void noAvailableInternetConnection(String message, int id) {
        // Shows the offline overlay; its retry callback set in onCreateView reruns
        // defaultConfiguration.
        noInternetView.setVisibility(true);
    }

    private void attachObservers() {
        // Bound to the view lifecycle; the FAQ adapter is built only when meta reports no error,
        // but the progress state and loader are cleared in every case.
        viewModel.getFaqRequestLiveData().observe(getViewLifecycleOwner(), faqsResource -> {
            if (faqsResource != null) {
                if (!faqsResource.getMeta().isError()) {
                    adapter = new FaqRecycleAdapter(faqsResource.getFaq_types());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    generalFAQsRecyclerview.setLayoutManager(layoutManager);
                    generalFAQsRecyclerview.setItemAnimator(new DefaultItemAnimator());
                    generalFAQsRecyclerview.setAdapter(adapter);
                }
            }
            viewModel.showProgress(false);
            layoutCircularLoader.setVisibility(View.GONE);
        });
    }

    /**
     * Installs the layout toolbar as the activity's action bar with elevation 8 and no title. A
     * NullPointerException from a missing activity or action bar is recorded and swallowed.
     */
    private void setUpToolBar() {
        try {
            toolbar = (Toolbar) Util.genericView(view, R.id.toolBar);
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setElevation(8);
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
