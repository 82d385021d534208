/*
 * Shows a list of help questions, taken from the launch intent or fetched through the view model
 * by order status, and lets the user open a chatbot conversation from any entry. onCreate reads
 * the extras, binds views and attaches LiveData observers before defaultConfigurations sets up the
 * chatbot singleton and either shows the intent list or requests one; the FAQ observer then fills
 * the RecyclerView and hides the progress overlay. How a chat starts depends on login: signed-in
 * users send their profile and auth token, while others use a random token that is cached for 12
 * hours in preferences. When the bot closes during a cancellation flow, order details are fetched
 * again, and onTaskComplete reloads the FAQs if that order is now cancelled.
 */
package com.galtatia.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galtatia.ProjectActivityViewModel;
import com.galtatia.R;
import com.galtatia.adapters.FaqAdapter;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.faq.FaqRequest;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.FaqQuestionActivityViewModel;
import com.yellowmessenger.ymchat.YMChat;
import com.yellowmessenger.ymchat.YMConfig;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import dagger.hilt.android.AndroidEntryPoint;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class FaqQuestionActivity extends Hilt_FaqQuestionActivity implements View.OnClickListener, FaqAdapter.FAQElementClickListener, OkHttpTaskListener {

    private LinearLayout button_back;
    private TextView text_title;
    private RecyclerView recycle_faq_questions;
    private ArrayList<Faq> faqs;
    private FaqAdapter questionsRecycleAdapter;
    private RelativeLayout relative_progress;
    /**
     * tracking_id labels the order title and is passed into chat tokens and payloads; orderStatus
     * selects which FAQs the view model fetches when the intent carries no list.
     */
    private String headerForGeneralFaqs, tracking_id, orderStatus;
    /**
     * Filled from getBooleanExtra with a false default, so it is non-null once getDataFromIntent
     * has run, which the unboxing in the FAQ observer relies on.
     */
    private Boolean isForGeneralFaqs;
    private FaqQuestionActivityViewModel viewModel;
    private Customer customer;
    private ProjectActivityViewModel projectActivityViewModel;
    private Toolbar toolbar;
    private YMChat ymChat;
    private String screenName = "FAQ Screen";
    /**
     * Starts at construction time, so fetchActiveChatData ignores any call made within one second
     * of the activity being created.
     */
    private long deltaTimeToFetchActiveOrderApi = getCurrentTimeInMillis();
    /**
     * Lets onResume skip the first resume, which directly follows onCreate, and refresh active
     * chats only when the user comes back to the screen.
     */
    private int onResumeCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_question);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        viewModel = new ViewModelProvider(this).get(FaqQuestionActivityViewModel.class);
        projectActivityViewModel = new ViewModelProvider(this).get(ProjectActivityViewModel.class);

        customer = Util.getCustomer(FaqQuestionActivity.this);

        getDataFromIntent();
        initializeViews();
        setEventForViews();
        attachObservers();

        // Runs last because it writes to text_title and the RecyclerView bound in initializeViews,
        // and it may start a FAQ fetch whose result the observers already attached will handle.
        defaultConfigurations();

    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        button_back = toolbar.findViewById(R.id.button_back);
        text_title = toolbar.findViewById(R.id.text_title);
        recycle_faq_questions = Util.genericView(this, R.id.recycle_faq_questions);
        relative_progress = Util.genericView(this, R.id.relative_progress);
    }

    private void setUpToolBar() {
        toolbar = Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_back.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        FontUtils.setCustomFont(this, text_title, "Bold");
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_help_support));
        // The first resume sees 0 and only increments; every later resume, for example after the
        // chatbot screen closes, asks for active chat tickets, subject to the one-second throttle.
        if (onResumeCounter > 0)
            fetchActiveChatData();
        onResumeCounter++;
    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        configureChatBot();
        // Reads the extras again, so the check below uses the list from the launch intent: a
        // missing "faqList" extra leaves faqs null and causes a fetch by orderStatus.
        getDataFromIntent();
        FontUtils.setDefaultFont(this, text_title);
        if (faqs != null) {
            // The header extra defaults to an empty string, so toUpperCase has a value even when
            // the intent omits it.
            text_title.setText(headerForGeneralFaqs.toUpperCase());
            questionsRecycleAdapter = new FaqAdapter(faqs);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recycle_faq_questions.setLayoutManager(linearLayoutManager);
            recycle_faq_questions.setItemAnimator(new DefaultItemAnimator());
            recycle_faq_questions.setAdapter(questionsRecycleAdapter);
        } else {
            viewModel.getFaq(orderStatus);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super so the reverse slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            onBackPressed();
        }
    }

    private void attachObservers() {
        // Results are applied only when meta is present without an error and at least one FAQ type
        // exists; the progress overlay is hidden on every emission, including null or failed ones.
        viewModel.getFaqRequestLiveData().observe(this, new Observer<FaqRequest>() {
            @Override
            public void onChanged(FaqRequest faqRequest) {
                if (faqRequest != null) {
                    if (faqRequest.getMeta() != null && !faqRequest.getMeta().isError()) {

                        if (faqRequest.getFaq_types() != null && faqRequest.getFaq_types().size() > 0) {
                            // Order FAQs show only the first type's list under a title such as
                            // "ORDER #X12" for tracking_id "X12"; general FAQs keep the list and
                            // title taken from the intent.
                            if (!isForGeneralFaqs) {
                                text_title.setText(String.format("ORDER #%s", tracking_id));
                                faqs = faqRequest.getFaq_types().get(0).getFaqs();
                            }
                            questionsRecycleAdapter = new FaqAdapter(faqs);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FaqQuestionActivity.this);
                            recycle_faq_questions.setLayoutManager(linearLayoutManager);
                            recycle_faq_questions.setItemAnimator(new DefaultItemAnimator());
                            recycle_faq_questions.setAdapter(questionsRecycleAdapter);
                        }

                    }

                }
                viewModel.showProgress(false);
            }
        });

        viewModel.getInternetAccessLD().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInternet) {
                if (isInternet != null)
                    if (!isInternet) {

                    }
            }
        });

        // A false value sends the user to login and closes this screen, so it is not left showing
        // data that requires a session.
        viewModel.getAuthorizedLD().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAuthorized) {
                if (isAuthorized != null)
                    if (!isAuthorized) {
                        Navigator.loginActivityForResult(FaqQuestionActivity.this, R.id.button_pass);
                        finish();
                    }
            }
        });

        viewModel.progress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgressBar) {
                if (showProgressBar != null)
                    if (showProgressBar)
                        relative_progress.setVisibility(View.VISIBLE);
                    else
                        relative_progress.setVisibility(View.GONE);
            }
        });
    }

    private void getDataFromIntent() {
        faqs = getIntent().getParcelableArrayListExtra("faqList");

        isForGeneralFaqs = getIntent().getBooleanExtra("isForGeneralFaqs", false);
        headerForGeneralFaqs = getIntent().getExtras().getString("header", "");
        tracking_id = getIntent().getExtras().getString("tracking_id", "");
        orderStatus = getIntent().getExtras().getString("order_status", "");
        // Writes a shared static, with 5 as the fallback when the intent has no "faqId"; every
        // call, including the second one from defaultConfigurations, overwrites it.
        Constants.FAQ_PASS_ID = getIntent().getIntExtra("faqId", 5);

    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int responseCode, String MethodName) {
        // Response code 498 rebuilds the session headers on a new thread and restarts the same
        // task with them; codes other than 498 and 1029 are ignored.
        switch (responseCode) {
            case 498:
                Thread thread = new Thread(() -> {
                    SessionUtil.getHeaders(this);
                    task.restartTask(SessionUtil.getHeaders(this));
                });
                thread.start();
                break;
            case 1029:
                // Reads a response shaped as a meta object plus an order; only a status equal to
                // "cancelled" (case-insensitive) triggers a FAQ reload for that status, and every
                // other outcome hides the overlay shown when the bot closed.
                try {
                    JSONObject data = new JSONObject(response);
                    Meta meta = new Gson().fromJson(data.getJSONObject("meta").toString(), Meta.class);
                    if (meta != null && !meta.isError()) {
                        CustomerOrder customerOrder = new Gson().fromJson(data.getJSONObject("order").toString(), CustomerOrder.class);
                        if (customerOrder != null && customerOrder.getOrder_status() != null && customerOrder.getOrder_status().getStatus() != null && customerOrder.getOrder_status().getStatus().equalsIgnoreCase("cancelled")) {
                            viewModel.getFaq(customerOrder.getOrder_status().getStatus());
                        } else
                            relative_progress.setVisibility(View.GONE);
                    } else
                        relative_progress.setVisibility(View.GONE);
                } catch (JSONException e) {
                    relative_progress.setVisibility(View.GONE);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void noAvailableInternetConnection(String targetApiName, int taskId) {

    }

    /**
     * Stores one configuration on the chatbot singleton: version 2, speech off, the app's status
     * bar colour and no actions on load. Later calls change its token and payload in place, and
     * any exception here is swallowed.
     */
    private void configureChatBot() {
        try {
            String chatbotID = Util.getChatBotId(new WeakReference<>(this));

            ymChat = YMChat.getInstance();
            final YMConfig ymConfig = new YMConfig(chatbotID);
            ymConfig.version = (2);
            ymConfig.enableSpeech = false;
            ymConfig.statusBarColor = R.color.status_bar_color;
            ymConfig.disableActionsOnLoad = true;    // disable rendering of actions on load of chatbot
            ymChat.config = ymConfig;
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showChatBubble(String trackingId, int feedbackId, String query, String journey) {
        super.showChatBubble(trackingId, feedbackId, query, journey);
        // For customer 42, tracking ID "AB1" and feedback 7 the token is "$42$AB1$7$", the same
        // format openChatBot uses for its authentication token.
        String chatToken = "$" + customer.getCustomer_id() + "$" + trackingId + "$" + feedbackId + "$";
        // The bubble is added only if the current layout has the chat_bubble container;
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved.
        if (findViewById(R.id.chat_bubble) != null) {
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(trackingId, feedbackId, query, journey, chatToken, screenName);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        dismissChatBubbleFragment();
    }

    private void dismissChatBubbleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Finds the bubble by the same tag used when it was added, so a dismiss with no bubble
        // showing does nothing.
        Fragment chatbubble = fragmentManager.findFragmentByTag(ChatBubbleFragment.TAG);
        if (chatbubble != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(chatbubble).commit();
        }
    }

    @Override
    public void handleChatButtonClick(int faqItemId, String query, String journey) {
        // Signed-in users start a chat tied to their profile and this order; everyone else gets
        // the anonymous flow with a cached random token.
        if (SessionUtil.isUserLoggedIn(FaqQuestionActivity.this))
            openChatBot(faqItemId, query, tracking_id, journey);
        else
            openBotNewUser(faqItemId, query, journey);
    }

    private void openChatBot(int feedbackId, String query, String tracking_id, String journey) {

        try {
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("query", query);
            payload.put("user_name", customer.getName());
            payload.put("email_id", customer.getEmail());
            payload.put("phone_no", customer.getPhone_no());
            payload.put("tracking_id", tracking_id);
            payload.put("faq_id", feedbackId);
            payload.put("auth_token", SessionUtil.getAuthToken(FaqQuestionActivity.this));
            payload.put("journey", journey);
            ymChat.config.ymAuthenticationToken = "$" + customer.getCustomer_id() + "$" + tracking_id + "$" + feedbackId + "$";
            ymChat.config.payload = payload;
            ymChat.startChatbot(this);
            // After the bot closes, a "cancellation-flow" journey shows the overlay, sets the
            // order-refresh preference and fetches order details (outlet ID defaults to "1"); the
            // isFinishing check avoids touching a closing screen. Active chats are refreshed in
            // every case.
            ymChat.onBotClose(() -> {
                if (!isFinishing() && journey.equalsIgnoreCase("cancellation-flow")) {
                    relative_progress.setVisibility(View.VISIBLE);
                    String outletId = AppSettings.getValue(FaqQuestionActivity.this, "PREF_OUTLET_ID", "1");
                    AppSettings.setValue(FaqQuestionActivity.this, "PREF_SHOULD_REFRESH_ORDER", "true");
                    ApiManager.fetchTrackOrderDetails(FaqQuestionActivity.this, tracking_id, outletId);
                }

                fetchActiveChatData();
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void openBotNewUser(int feedbackId, String query, String journey) {
        String token = null;

        // The preference holds serialized JSON with "timestamp" and "token"; a missing value, a
        // parse failure or a missing key leaves token null, so a fresh one is made below.
        String preferenceValue = AppSettings.getValue(this, "yellow-ai-help-key", null);
        try {
            JSONObject jsonObject = new Gson().fromJson(preferenceValue, JSONObject.class);
            if (jsonObject != null) {
                long timestamp = jsonObject.getLong("timestamp");
                if (isTokenValid(timestamp)) token = jsonObject.getString("token");
            }
        } catch (JsonSyntaxException | JSONException ignored) {
        }

        // The new token is saved with the current time, so later anonymous chats from this device
        // reuse it until it is 12 hours old.
        if (token == null) {
            token = generateRandomAlphaNumericString();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("timestamp", getCurrentTimeInMillis());
                jsonObject.put("token", token);
                AppSettings.setValue(this, "yellow-ai-help-key", new Gson().toJson(jsonObject));
            } catch (JSONException ex) {
                /*consume exception*/
            }
        }
        try {
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("query", query);
            payload.put("journey", journey);
            // Unlike openChatBot, this token has no customer or tracking ID, for example
            // "$abc…$7$", and the payload carries only the query and journey.
            ymChat.config.ymAuthenticationToken = "$" + token + "$" + feedbackId + "$";
            ymChat.config.payload = payload;
            ymChat.startChatbot(this);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private boolean isTokenValid(long timestamp) {
        // A token saved 13 hours ago gives 46,800,000 ms, which is above the limit, so the check
        // fails and openBotNewUser creates a replacement.
        return getCurrentTimeInMillis() - timestamp <= 43200000; // 12 hrs in ms
    }


    private long getCurrentTimeInMillis() {
        return new Date().getTime();
    }

    private static String generateRandomAlphaNumericString() {
        // Below API 24 the result is the decimal form of a random long, which may start with "-".
        // On API 24 and later it becomes 40 characters drawn from codes 48 to 122 and filtered
        // down to ASCII digits, upper-case and lower-case letters.
        Random random = new SecureRandom();
        String string = "" + random.nextLong();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            string = random.ints(48, 123)
                    .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
                    .limit(40)
                    .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                    .toString();
        }
        return string;
    }

    /**
     * Throttles ticket requests to one per second: after a fetch at t=5000, a call at 5400 (delta
     * 400) is dropped and one at 6200 (delta 1200) fetches. synchronized keeps the read and update
     * of the timestamp together.
     */
    private synchronized void fetchActiveChatData() {
        long deltaTime = getCurrentTimeInMillis() - deltaTimeToFetchActiveOrderApi;
        if (deltaTime > 1000) {
            projectActivityViewModel.getActiveChatTickets();
            deltaTimeToFetchActiveOrderApi = getCurrentTimeInMillis();
        }
    }

}
