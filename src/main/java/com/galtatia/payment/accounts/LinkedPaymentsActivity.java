/*
 * Shows the customer's saved payment methods (bank and food cards, wallets and UPI IDs) on one
 * screen that switches between a home page and three detail pages, and lets the user link, unlink
 * or delete them. Loading runs as a chain: check the session, fetch payment options, then fetch
 * the server's list of linked accounts. verifyLinkedAccounts turns that list into a queue, and
 * checkLinkOptions works through it one entry at a time by adding a LinkFragment whose reply is
 * handled in onWalletLinking. Results go to LinkedPaymentsViewModel, whose observers rebuild the
 * list adapters on every change. currentPaymentOption, currentCard and requestType are shared
 * between walletRequest and onWalletLinking, so a request started before the previous reply
 * arrives changes what that reply is applied to.
 */
package com.galtatia.payment.accounts;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.models.meta.Meta;
import com.galtatia.payment.ApiManager;
import com.galtatia.payment.PaymentUtils;
import com.galtatia.payment.utils.PaymentParser;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.models.CardPaymentOption;
import com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.FetchPaymentOptionResponseBody;
import com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.SavedInstrument;
import com.galtatia.ponchopayments.models.GetOptionsApi.Data;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.SodexoSavedCardDetails;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the network callback for the two list requests, the link-result callback and the four
 * adapter row callbacks, so every row action and every reply comes back to this one instance and
 * its shared fields.
 */
public final class LinkedPaymentsActivity extends ProjectActivity
        implements View.OnClickListener, OkHttpTaskListener, LinkWalletCallback,
        WalletAdapter.WalletInterface,
        CardAdapter.SavedCardInterface,
        SodexoAdapter.SodexoInterface,
        VpaAdapter.SavedVpaInterface {
    //    constants
    private static final String TAG = "LinkedPaymentsActivity";

    /**
     * The four page keys below are stored in viewType and switched on in setPageView.
     * onBackPressed treats any key other than HOME as a sub-page.
     */
    private static final String HOME = "home";
    private static final String CARD = "card";
    private static final String WALLET = "wallet";
    private static final String VPA = "vpa";

    /**
     * Holder whose class has only a private constructor and no members, so this is its only
     * instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Read once in defaultConfigurations. It is passed as sessionId to each LinkFragment and into
     * every PaymentRequest.
     */
    private String authtoken;
    private Customer customer;
    /**
     * Starts as HOME, and setPageView overwrites it with each page switch. Back handling and the
     * VPA observer read it to know which page is open.
     */
    private String viewType = HOME;

    private PaymentViewModel paymentViewModel;
    private LinkedPaymentsViewModel linkedPaymentsViewModel;

    /**
     * The option the next link request targets. Each row callback and checkLinkOptions set it
     * before calling walletRequest, and onWalletLinking and both request builders read it back.
     */
    private PaymentOption currentPaymentOption;
    /**
     * The card picked for deletion. Only onDeleteCard assigns it, and cardRequestBuilder attaches
     * it to currentPaymentOption.
     */
    private CardPaymentOption currentCard;
    /**
     * Queue of option codes whose linked state still has to be fetched. verifyLinkedAccounts
     * appends to it and checkLinkOptions consumes it in order.
     */
    private ArrayList<String> linkedAccountsList = new ArrayList<>();
    /**
     * Options keyed by code. It stays null until the payment-options reply arrives, and
     * verifyLinkedAccounts, checkLinkOptions and onDeleteCard dereference it, so they depend on
     * that reply having come first.
     */
    private HashMap<String, PaymentOption> paymentOptionsMap;
    /**
     * Index of the queue entry requested last. Starting at -1 makes the first pre-increment in
     * checkLinkOptions read entry 0.
     */
    private int linkOptionsIndex = -1;
    /**
     * The kind of request walletRequest sent last. onWalletLinking switches on it to decide how a
     * reply is applied.
     */
    private LinkFragment.WALLET_REQUEST requestType;

    private Toolbar toolbar;
    private CustomTextView text_title;
    private LinearLayout button_back;
    private Toast toast;
    private RelativeLayout apiLoaderViewGroup;
    private NoInternetView noNetworkViewGroup;

    private ConstraintLayout linkedHomeLayout;
    private ConstraintLayout cardsViewGroup;
    private ConstraintLayout walletsViewGroup;
    private ConstraintLayout vpasViewGroup;

    //    cards views
    private ConstraintLayout cardsLayout;
    private ConstraintLayout bankCardsViewGroup;
    private ConstraintLayout foodCardsViewGroup;
    private RecyclerView bankCardList;
    private RecyclerView foodCardList;
    private ConstraintLayout noSavedCardsViewGroup;

    private ConstraintLayout walletsLayout;
    private RecyclerView walletList;

    private ConstraintLayout vpasLayout;
    private RecyclerView savedVpaList;

    @Override
    public void defaultConfigurations() {
        authtoken = SessionUtil.getAuthToken(this);
        customer = Util.getCustomer(this);

        // Without a customer or token no request can be built. The screen therefore logs a
        // breadcrumb, opens login and closes itself instead of loading.
        if (customer == null || TextUtils.isEmpty(authtoken)) {
            FirebaseCrashlytics.getInstance().log(TAG + " | customer data or authtoken not found");
            Navigator.loginActivity(this);
            finish();
        } else {
            // Starts the load chain: payment options first, then linked wallets, then one fetch
            // per queued account.
            getPaymentOptions();
        }
    }

    @Override
    public void initializeViews() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        button_back = (LinearLayout) Util.genericView(toolbar, R.id.button_back);
        button_back.setOnClickListener(this);
        text_title = (CustomTextView) Util.genericView(toolbar, R.id.text_title);

        apiLoaderViewGroup = (RelativeLayout) Util.genericView(this, R.id.apiLoaderViewGroup);
        noNetworkViewGroup = new NoInternetView(
                (LinearLayout) Util.genericView(this, R.id.noNetworkViewGroup), null,
                () -> {
                    // Retry loading after the no-network view is dismissed
                    noNetworkViewGroup.setVisibility(false);
                    defaultConfigurations();
                }
        );

        linkedHomeLayout = (ConstraintLayout) Util.genericView(this, R.id.linkedHomeLayout);
        // The home tiles are looked up inside linkedHomeLayout. A click on any of them goes
        // through onClick to open its page.
        cardsViewGroup = (ConstraintLayout) Util.genericView(linkedHomeLayout, R.id.cardsViewGroup);
        cardsViewGroup.setOnClickListener(this);
        walletsViewGroup = (ConstraintLayout) Util.genericView(linkedHomeLayout, R.id.walletsViewGroup);
        walletsViewGroup.setOnClickListener(this);
        vpasViewGroup = (ConstraintLayout) Util.genericView(linkedHomeLayout, R.id.vpasViewGroup);
        vpasViewGroup.setOnClickListener(this);

        cardsLayout = (ConstraintLayout) Util.genericView(this, R.id.cardsLayout);
        bankCardsViewGroup = (ConstraintLayout) Util.genericView(cardsLayout, R.id.bankCardsViewGroup);
        bankCardList = (RecyclerView) Util.genericView(cardsLayout, R.id.bankCardList);
        foodCardsViewGroup = (ConstraintLayout) Util.genericView(cardsLayout, R.id.foodCardsViewGroup);
        foodCardList = (RecyclerView) Util.genericView(cardsLayout, R.id.foodCardList);
        noSavedCardsViewGroup = (ConstraintLayout) Util.genericView(cardsLayout, R.id.noSavedCardsViewGroup);

        walletsLayout = (ConstraintLayout) Util.genericView(this, R.id.walletsLayout);
        walletList = (RecyclerView) Util.genericView(this, R.id.walletList);

        vpasLayout = (ConstraintLayout) Util.genericView(this, R.id.vpasLayout);
        savedVpaList = (RecyclerView) Util.genericView(this, R.id.savedVpaList);
    }

    @Override
    public void noAvailableInternetConnection(String tag, int id) {
        // Hides the loader that getPaymentOptions or getLinkedWallets showed, so only the
        // no-network view remains.
        apiLoaderViewGroup.setVisibility(View.GONE);
        noNetworkViewGroup.setVisibility(true);
    }

    @Override
    public void onBackPressed() {
        // Only the home page leaves the activity; a sub-page returns to home instead. The toolbar
        // back button gets the same handling, because onClick forwards it here.
        if (viewType.equals(HOME)) {
            super.onBackPressed();
        } else {
            setPageView(HOME);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Handles the toolbar back button and the three home tiles; any other id is ignored.
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.cardsViewGroup:
                setPageView(CARD);
                break;
            case R.id.walletsViewGroup:
                setPageView(WALLET);
                break;
            case R.id.vpasViewGroup:
                setPageView(VPA);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.behaviourAnalytics(firebaseAnalytics,
                "onCreate", "LinkedPaymentsActivity", "", "");
        setContentView(R.layout.linked_payments_activity);
        // The order below matters. Views must exist before setEventForViews attaches observers
        // that use them. Those observers must be registered before defaultConfigurations starts
        // requests whose replies post to the view models. setPageView(HOME) then sets the first
        // page and its title.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        PaymentUtils.INSTANCE.bindGaltatiaClient();
        initializeViews();
        setEventForViews();
        defaultConfigurations();
        setPageView(HOME);
    }

    @Override
    public void onDeleteCard(CardPaymentOption cardPaymentOption) {
        // Saved cards have no option of their own, so the shared card option is looked up by its
        // code. The chosen card is stored so cardRequestBuilder can attach it.
        currentPaymentOption = paymentOptionsMap.get("paytm_card");
        currentCard = cardPaymentOption;
        walletRequest("paytm_card", LinkFragment.WALLET_REQUEST.WALLET_UNLINK);
    }

    @Override
    public void onDeleteSodexo(PaymentOption paymentOption) {
        // Deleting a food card or a VPA sends the row option's code as an unlink request, and
        // onWalletLinking then routes the reply by that code.
        currentPaymentOption = paymentOption;
        String code = paymentOption.getCode();
        walletRequest(code, LinkFragment.WALLET_REQUEST.WALLET_UNLINK);
    }

    @Override
    public void onDeleteVpa(PaymentOption paymentOption) {
        currentPaymentOption = paymentOption;
        String code = paymentOption.getCode();
        walletRequest(code, LinkFragment.WALLET_REQUEST.WALLET_UNLINK);
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int requestId, String responseTag) {
        // The loader is hidden on every reply, including failed and session-expired ones.
        apiLoaderViewGroup.setVisibility(View.GONE);
        try {
            JSONObject resultObject = new JSONObject(result);
            // Every reply must carry a meta object. If it is missing, getJSONObject throws a
            // JSONException, and the catch below logs the raw body and shows a generic toast.
            String meta = resultObject.getJSONObject("meta").toString();
            Meta responseMeta = new Gson().fromJson(meta, Meta.class);
            switch (requestId) {
                case ApiManager.ASYNC_GET_LINKED_WALLETS:
//                    linked_accounts
                    if (responseMeta.getCode() == 200) {
                        // This local list hides the field of the same name and holds the server's
                        // account names only. Each name is lowercased with Locale.ROOT so the
                        // device language cannot change the matches in verifyLinkedAccounts; for
                        // example "ABC" becomes "abc".
                        ArrayList<String> linkedAccountsList = new ArrayList<>();
                        JSONArray linkedAccountsArray = resultObject.getJSONArray("linked_accounts");
                        int i = 0;
                        for (int n = linkedAccountsArray.length(); i < n; i++) {
                            String code = linkedAccountsArray.getString(i);
                            String lowerCase = code.toLowerCase(Locale.ROOT);
                            linkedAccountsList.add(lowerCase);
                        }
                        // verifyLinkedAccounts has to fill the queue before checkLinkOptions
                        // starts walking it.
                        verifyLinkedAccounts(linkedAccountsList);
                        checkLinkOptions();
                    } else {
                        Util.intentCreateToast(this, toast, responseMeta.getMessage(), Toast.LENGTH_SHORT);
                    }
                    break;
                case ApiManager.ASYNC_GET_PAYMENT_OPTIONS:
//                    data
                    if (responseMeta.getCode() == 200) {
                        Data data = new Gson().fromJson(resultObject.getJSONObject("data").toString(), Data.class);
                        PaymentParser parser = PaymentParser.INSTANCE;
                        paymentOptionsMap = parser.parseLinkedInstruments(this, data);
                        // Saved VPAs are read from this same data and posted straight away, with
                        // no link fetch of their own.
                        updateVpaLayout(data);
                        // Linked wallets are requested only here, after paymentOptionsMap is set,
                        // because verifyLinkedAccounts iterates that map.
                        getLinkedWallets();
                    } else {
                        Util.intentCreateToast(this, toast, responseMeta.getMessage(), Toast.LENGTH_SHORT);
                    }
                    break;
                case 498: {
                    // Session expired: refresh the token and retry the request
                    new Thread(() -> {
                        SessionUtil.getRefreshAuthToken(this);
                        okHttpTask.restartTask(SessionUtil.getHeaders(this));
                    }).start();
                    break;
                }
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().log(TAG + " | " + result);
            FirebaseCrashlytics.getInstance().recordException(e);
            Util.intentCreateToast(this, toast, "Something went wrong!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onWalletLink(PaymentOption paymentOption) {
        currentPaymentOption = paymentOption;
        String code = paymentOption.getCode();
        walletRequest(code, LinkFragment.WALLET_REQUEST.WALLET_LINK);
    }

    @Override
    public void onWalletLinking(String walletCode, LinkWalletResponse linkWalletResponse) {
        // Incomplete replies, and replies that arrive when no option is targeted, are dropped
        // without any change.
        if (walletCode == null || linkWalletResponse == null) {
            return;
        }
        PaymentOption paymentOption = currentPaymentOption;
        if (paymentOption == null) {
            return;
        }
        switch (requestType) {
            // Fetch replies come from the queue walk in checkLinkOptions, so after one is applied
            // the walk continues below.
            case WALLET_FETCH_BALANCE:
            case WALLET_FETCH_SAVED_CARDS:
                switch (walletCode) {
                    case "paytm_card":
                        handleCardLinking(linkWalletResponse);
                        break;
                    case "PhonePe::Wallet":
                    case "WAL104":
                    case "WAL106":
                        if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                            // A successful fetch with an empty balance stores "-999". Because a
                            // successful unlink writes the same value, both cases leave the option
                            // in the same state.
                            if (TextUtils.isEmpty(linkWalletResponse.getBalance())) {
                                paymentOption.balance = "-999";
                            } else {
                                paymentOption.balance = linkWalletResponse.getBalance();
                            }
                            // The same option object is posted back, so the wallet map observer
                            // rebuilds the list with the new balance.
                            linkedPaymentsViewModel.updateWalletOption(paymentOption);
                        } else {
                            Util.intentCreateToast(this, toast,
                                    linkWalletResponse.getStatus().getMessage(),
                                    Toast.LENGTH_SHORT);
                        }
                        break;
                    case "SODEXO":
                        handleSodexoLinking(linkWalletResponse);
                        break;
                    default:
                        break;
                }
                // Moves the queue on whatever the code or status, so a failed fetch does not block
                // the accounts after it.
                checkLinkOptions();
                break;
            // A link reply changes state only for the wallet codes in this group, and only on
            // success. The server's message is shown as a toast for every link reply.
            case WALLET_LINK:
                switch (walletCode) {
                    case "PhonePe::Wallet":
                    case "WAL104":
                    case "WAL106":
                        if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                            // Unlike the fetch branch, this stores the returned balance as it is,
                            // even when it is empty.
                            paymentOption.balance = linkWalletResponse.getBalance();
                            linkedPaymentsViewModel.updateWalletOption(paymentOption);
                        }
                        break;
                    default:
                        break;
                }
                Util.intentCreateToast(this, toast, linkWalletResponse.getStatus().getMessage(), Toast.LENGTH_SHORT);
                break;
            // Each code leaves the screen in its own way on unlink. Wallets keep their row with a
            // "-999" balance, PAYL106 is removed from the wallet map, and the saved VPA is removed
            // from the VPA list. Cards and food cards are rebuilt from the reply's data. Link and
            // unlink replies do not advance the queue.
            case WALLET_UNLINK:
                switch (walletCode) {
                    case "PhonePe::Wallet":
                    case "WAL104":
                    case "WAL106":
                        if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                            paymentOption.balance = "-999";
                            linkedPaymentsViewModel.updateWalletOption(paymentOption);
                        }
                        break;
                    case "paytm_card":
                        handleCardLinking(linkWalletResponse);
                        break;
                    case "PAYL106":
                        if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                            linkedPaymentsViewModel.removeWalletOption(walletCode);
                        }
                        break;
                    case "SAVED_ICICI_UPI":
                        if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                            linkedPaymentsViewModel.removeVpaOption(paymentOption);
                        }
                        break;
                    case "SODEXO":
                        handleSodexoLinking(linkWalletResponse);
                        break;
                }
                Util.intentCreateToast(this, toast, linkWalletResponse.getStatus().getMessage(), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWalletUnlink(PaymentOption paymentOption) {
        currentPaymentOption = paymentOption;
        String code = paymentOption.getCode();
        walletRequest(code, LinkFragment.WALLET_REQUEST.WALLET_UNLINK);
    }

    @Override
    public void setEventForViews() {
        // Both view models are scoped to this activity, so anything asking this activity's
        // ViewModelProvider gets the same instances, and they outlive configuration changes.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        linkedPaymentsViewModel = new ViewModelProvider(this).get(LinkedPaymentsViewModel.class);
        // Every change builds a new list and adapter from the map's values, in the map's iteration
        // order.
        linkedPaymentsViewModel.getWalletOptions().observe(this, paymentOptionsMap -> {
            if (paymentOptionsMap == null) {
                return;
            }
            ArrayList<PaymentOption> paymentOptions = new ArrayList<>();
            Iterator iterator = paymentOptionsMap.values().iterator();
            while (iterator.hasNext()) {
                PaymentOption paymentOption = (PaymentOption) iterator.next();
                paymentOptions.add(paymentOption);
            }
            walletList.setLayoutManager(new LinearLayoutManager(this));
            WalletAdapter adapter = new WalletAdapter(
                    LinkedPaymentsActivity.this, paymentOptions,
                    LinkedPaymentsActivity.this);
            walletList.setAdapter(adapter);
        });
        linkedPaymentsViewModel.getSodexoOptions().observe(this, sodexoOptions -> {
            // setCardPageView runs before the empty check, so removing the last food card still
            // switches the page to the empty-state group.
            setCardPageView();
            if (sodexoOptions == null || sodexoOptions.isEmpty()) {
                return;
            }
            foodCardList.setLayoutManager(new LinearLayoutManager(this));
            SodexoAdapter adapter = new SodexoAdapter(
                    LinkedPaymentsActivity.this, sodexoOptions,
                    LinkedPaymentsActivity.this);
            foodCardList.setAdapter(adapter);
        });
        linkedPaymentsViewModel.getCardOptions().observe(this, paymentOptions -> {
            // Same ordering as the food-card observer: the visibility of the card groups is
            // refreshed even when the new list is empty.
            setCardPageView();
            if (paymentOptions == null || paymentOptions.isEmpty()) {
                return;
            }
            bankCardList.setLayoutManager(new LinearLayoutManager(this));
            CardAdapter adapter = new CardAdapter(
                    LinkedPaymentsActivity.this, paymentOptions,
                    LinkedPaymentsActivity.this);
            bankCardList.setAdapter(adapter);
        });
        linkedPaymentsViewModel.getVpaOptions().observe(this, vpaOptions -> {
            // When no VPA is left, the home tile is hidden. If the VPA page is open, the user is
            // also sent back home.
            if (vpaOptions == null || vpaOptions.isEmpty()) {
                vpasViewGroup.setVisibility(View.GONE);
                if (VPA.equals(viewType)) {
                    onBackPressed();
                }
                return;
            }
            vpasViewGroup.setVisibility(View.VISIBLE);
            savedVpaList.setLayoutManager(new LinearLayoutManager(this));
            VpaAdapter adapter = new VpaAdapter(
                    LinkedPaymentsActivity.this, vpaOptions,
                    LinkedPaymentsActivity.this);
            savedVpaList.setAdapter(adapter);
        });
    }

    /**
     * Builds the request for the card code and attaches currentCard to the targeted option. The
     * customer id falls back to the numeric id when the string id is null. Address id and outlet
     * service code become null without a saved address. Amount, order id, order time and CVV are
     * null here, where paymentRequestBuilder uses empty strings.
     */
    private final PaymentRequest cardRequestBuilder() {
        Customer customer = this.customer;
        String customerId = customer.getCustomer_id();
        if (customerId == null) {
            customerId = String.valueOf(customer.getId());
        }
        Address address = AddressUtil.getAddress();
        Integer addressId = address != null ? Integer.valueOf(address.getId()) : null;
        Address outletAddress = AddressUtil.getAddress();
        String outletServiceCode = outletAddress != null ? outletAddress.getOutletServiceCode() : null;
        PaymentOption paymentOption = this.currentPaymentOption;
        if (paymentOption != null) {
            paymentOption.setCardDetails(this.currentCard);
        }
        PaymentRequest transactionRequest = new PaymentRequest()
                .setAuthToken(this.authtoken)
                .setCustomerId(customerId)
                .setAddressId(addressId).setOutletServiceCode(outletServiceCode)
                .setPaymentOption(this.currentPaymentOption)
                .setAmount(null).setOrderId(null)
                .setCreditsApplied(false).setOrderTime(null)
                .setBrand("examplebrand").setTtl(0)
                .setCvv(null).setCardBin("");
        // runOnUiThread runs the update at once when already on the main thread and otherwise
        // posts it. So when this is called on the main thread, the view model holds the request
        // before walletRequest adds the fragment.
        runOnUiThread(() -> LinkedPaymentsActivity.updateCardPaymentRequest(LinkedPaymentsActivity.this, transactionRequest));
        return transactionRequest;
    }

    private static final void updateCardPaymentRequest(LinkedPaymentsActivity activity, PaymentRequest transactionRequest) {
        activity.paymentViewModel.setPaymentRequest(transactionRequest);
    }

    /**
     * Advances the queue by one and requests that entry. Example: with queue [a, b], the first
     * call reads index 0 and requests a; its fetch reply calls this again for b; the third call
     * reaches index 2, which is at least the size 2, and stops.
     */
    private final void checkLinkOptions() {
        int nextIndex = this.linkOptionsIndex + 1;
        this.linkOptionsIndex = nextIndex;
        if (nextIndex >= this.linkedAccountsList.size()) {
            return;
        }
        String walletCode = this.linkedAccountsList.get(this.linkOptionsIndex);
        HashMap<String, PaymentOption> optionsMap = this.paymentOptionsMap;
        PaymentOption paymentOption = optionsMap.get(walletCode);
        this.currentPaymentOption = paymentOption;
        // A queued code with no option in the map is skipped by recursing straight to the next
        // entry. The recursion depth is bounded by the number of consecutive missing entries.
        if (paymentOption == null) {
            checkLinkOptions();
            return;
        }
        // The card code fetches its saved cards, while every other code fetches a balance.
        if ("paytm_card".equals(walletCode)) {
            walletRequest(walletCode, LinkFragment.WALLET_REQUEST.WALLET_FETCH_SAVED_CARDS);
        } else {
            walletRequest(walletCode, LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE);
        }
    }

    private final void getLinkedWallets() {
        // Shown here and hidden at the start of onTaskComplete.
        apiLoaderViewGroup.setVisibility(View.VISIBLE);
        ApiManager.getLinkedWallets(this);
    }

    private final void getPaymentOptions() {
        SOutlet savedOutlet = Util.getSavedOutlet(this);
        // Falls back to outlet id 1 when no outlet is saved.
        int outletId = 1;
        if (savedOutlet != null) {
            outletId = savedOutlet.getId();
        }
        apiLoaderViewGroup.setVisibility(View.VISIBLE);
        ApiManager.getPaymentOptions(this, outletId, 2003);
    }

    private final void handleCardLinking(LinkWalletResponse linkWalletResponse) {
        ArrayList<CardPaymentOption> cardPaymentOptions = new ArrayList<>();
        try {
            // On success, each saved instrument becomes a CardPaymentOption: card digits, CVV
            // rules, the card id stored as mmid, the icon, the two token flags and the type, with
            // both saved flags set to true. Any other status posts an empty list, which clears the
            // cards.
            if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                String json = linkWalletResponse.getUsefulData().toString();
                FetchPaymentOptionResponseBody fetchPaymentOptionResponse = new Gson().fromJson(json, FetchPaymentOptionResponseBody.class);
                Iterator iterator = fetchPaymentOptionResponse.getMerchantPayOption().getSavedInstruments().iterator();
                while (iterator.hasNext()) {
                    SavedInstrument savedInstrument = (SavedInstrument) iterator.next();
                    CardPaymentOption cardPaymentOption = new CardPaymentOption();
                    cardPaymentOption.setLastFourDigit(savedInstrument.getCardDetails().getLastFourDigit());
                    cardPaymentOption.setFirstSixDigit(savedInstrument.getCardDetails().getFirstSixDigit());
                    cardPaymentOption.setCvvLength(savedInstrument.getCardDetails().getCvvLength());
                    cardPaymentOption.setCvvRequired(savedInstrument.getCardDetails().isCvvRequired());
                    cardPaymentOption.setMmid(savedInstrument.getCardDetails().getCardId());
                    cardPaymentOption.setIconUrl(savedInstrument.getIconUrl());
                    cardPaymentOption.setEligibleForCoft(savedInstrument.isEligibleForCoft());
                    cardPaymentOption.setCardCoft(savedInstrument.isCardCoft());
                    cardPaymentOption.setType(savedInstrument.getCardDetails().getCardType());
                    cardPaymentOption.setGoingToSaveCard(true);
                    cardPaymentOption.setSavedLocally(true);
                    cardPaymentOption.setIssuingBankCode(savedInstrument.getIssuingBank());
                    cardPaymentOption.setCardType(savedInstrument.getCardDetails().getCardType());
                    cardPaymentOptions.add(cardPaymentOption);
                }
            }
            linkedPaymentsViewModel.updateCardOption(cardPaymentOptions);
        } catch (Exception e) {
            linkedPaymentsViewModel.updateCardOption(new ArrayList<>());
            FirebaseCrashlytics.getInstance().log(String.valueOf(linkWalletResponse.getUsefulData()));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private final void handleSodexoLinking(LinkWalletResponse linkWalletResponse) {
        PaymentOption paymentOption = this.currentPaymentOption;
        // currentPaymentOption is the template for every food-card row, so nothing is posted when
        // it is null.
        if (paymentOption == null) {
            return;
        }
        ArrayList<PaymentOption> sodexoOptions = new ArrayList<>();
        try {
            if (linkWalletResponse.getStatus().getStatusCode() == StatusEnum.SUCCESS_CODE.getCode()) {
                Object usefulData = linkWalletResponse.getUsefulData();
                if (usefulData != null) {
                    // getSodexoListType supplies the generic list type, which Gson needs to create
                    // elements of the right class.
                    ArrayList<SodexoSavedCardDetails> savedCardList = (ArrayList) new Gson().fromJson(usefulData.toString(), PaymentUtils.INSTANCE.getSodexoListType());
                    if (savedCardList != null) {
                        Iterator iterator = savedCardList.iterator();
                        while (iterator.hasNext()) {
                            SodexoSavedCardDetails savedCard = (SodexoSavedCardDetails) iterator.next();
                            // Each saved card copies the code, id, gateway, image, method fields
                            // and active flag from the template. It takes its own source id, its
                            // masked number as the label, and its own balance.
                            PaymentOption sodexoOption = new PaymentOption();
                            sodexoOption.sourceId = savedCard.sourceId;
                            sodexoOption.setLabel(savedCard.getCardSourceDetails().maskedPan);
                            sodexoOption.setCode(paymentOption.getCode());
                            sodexoOption.setId(paymentOption.getId());
                            sodexoOption.balance = savedCard.balance;
                            sodexoOption.gateway = paymentOption.gateway;
                            sodexoOption.setImageUrl(paymentOption.getImageUrl());
                            sodexoOption.setMethodName(paymentOption.getMethodName());
                            sodexoOption.setMethodLabel(paymentOption.getMethodLabel());
                            sodexoOption.setMethodCode(paymentOption.getMethodCode());
                            sodexoOption.setActive(paymentOption.isActive());
                            sodexoOptions.add(sodexoOption);
                        }
                    }
                }
            } else {
                // On a failed status the server's message is shown, and the empty list is still
                // posted so the food cards are cleared.
                Util.intentCreateToast(this, toast, linkWalletResponse.getStatus().getMessage(), Toast.LENGTH_SHORT);
            }
            linkedPaymentsViewModel.updateSodexoOption(sodexoOptions);
        } catch (Exception e) {
            linkedPaymentsViewModel.updateSodexoOption(new ArrayList<>());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the same request as cardRequestBuilder for non-card codes, except that no card is
     * attached and the blank fields are empty strings instead of null.
     */
    private final PaymentRequest paymentRequestBuilder() {
        Customer customer = this.customer;
        String customerId = customer.getCustomer_id();
        if (customerId == null) {
            customerId = String.valueOf(customer.getId());
        }
        Address address = AddressUtil.getAddress();
        Integer addressId = address != null ? Integer.valueOf(address.getId()) : null;
        Address outletAddress = AddressUtil.getAddress();
        String outletServiceCode = outletAddress != null ? outletAddress.getOutletServiceCode() : null;
        PaymentRequest transactionRequest = new PaymentRequest()
                .setAuthToken(this.authtoken)
                .setCustomerId(customerId)
                .setAddressId(addressId).setOutletServiceCode(outletServiceCode)
                .setPaymentOption(this.currentPaymentOption)
                .setAmount("").setOrderId("")
                .setCreditsApplied(false).setOrderTime("")
                .setBrand("examplebrand")
                .setTtl(0)
                .setCvv("").setCardBin("");
        runOnUiThread(() -> LinkedPaymentsActivity.updatePaymentRequest(LinkedPaymentsActivity.this, transactionRequest));
        return transactionRequest;
    }

    private static final void updatePaymentRequest(LinkedPaymentsActivity activity, PaymentRequest transactionRequest) {
        activity.paymentViewModel.setPaymentRequest(transactionRequest);
    }

    /**
     * Reads the current card and food-card values and hides all three groups before showing the
     * ones that apply. Example: no bank cards and two food cards show only the food group, while
     * both empty show only the no-saved-cards group.
     */
    private final void setCardPageView() {
        boolean noCards;
        boolean noSodexo;
        Collection<CardPaymentOption> cardOptions = (Collection) linkedPaymentsViewModel.getCardOptions().getValue();
        noCards = cardOptions == null || cardOptions.isEmpty();
        Collection<PaymentOption> sodexoOptions = (Collection) linkedPaymentsViewModel.getSodexoOptions().getValue();
        noSodexo = sodexoOptions == null || sodexoOptions.isEmpty();
        bankCardsViewGroup.setVisibility(View.GONE);
        foodCardsViewGroup.setVisibility(View.GONE);
        noSavedCardsViewGroup.setVisibility(View.GONE);
        if (noCards && noSodexo) {
            noSavedCardsViewGroup.setVisibility(View.VISIBLE);
        } else {
            if (!noCards) {
                bankCardsViewGroup.setVisibility(View.VISIBLE);
            }
            if (!noSodexo) {
                foodCardsViewGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the key even when it matches no case; in that case all four layouts stay hidden.
     * Example: CARD shows only cardsLayout, titled "Saved CARDS".
     */
    private final void setPageView(String viewType) {
        this.viewType = viewType;
        linkedHomeLayout.setVisibility(View.GONE);
        cardsLayout.setVisibility(View.GONE);
        walletsLayout.setVisibility(View.GONE);
        vpasLayout.setVisibility(View.GONE);
        switch (viewType) {
            case HOME:
                linkedHomeLayout.setVisibility(View.VISIBLE);
                text_title.setText("Saved Payment Methods");
                break;
            case CARD:
                cardsLayout.setVisibility(View.VISIBLE);
                text_title.setText("Saved CARDS");
                break;
            case VPA:
                vpasLayout.setVisibility(View.VISIBLE);
                text_title.setText("Saved UPI IDs");
                break;
            case WALLET:
                walletsLayout.setVisibility(View.VISIBLE);
                text_title.setText("LINKED WALLETS");
                break;
        }
    }

    private final void updateVpaLayout(Data data) {
        // VPAs come straight from the payment-options data and take part in no queue fetch.
        ArrayList<PaymentOption> paymentOptions = PaymentParser.INSTANCE.getSavedVpas(this, data);
        linkedPaymentsViewModel.updateVpaOption(paymentOptions);
    }

    /**
     * Sorts each known option code by the lowercase account names from the server. A food card is
     * queued only if linked. The three wallet codes are queued when linked, and otherwise posted
     * unlinked without a fetch. The card code is always queued. PAYL106 is never queued and
     * appears only when linked. Other codes are ignored. The queue is appended to and never
     * cleared here.
     */
    private final void verifyLinkedAccounts(ArrayList<String> linkedAccounts) {
        HashMap<String, PaymentOption> optionsMap = this.paymentOptionsMap;
        Iterator<Map.Entry<String, PaymentOption>> it = optionsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PaymentOption> next = it.next();
            String key = next.getKey();
            PaymentOption option = next.getValue();
            switch (key) {
                case "SODEXO":
                    if (linkedAccounts.contains("sodexo")) {
                        linkedAccountsList.add(option.getCode());
                    }
                    break;
                case "WAL104":
                    if (linkedAccounts.contains("freecharge")) {
                        linkedAccountsList.add(option.getCode());
                    } else {
                        linkedPaymentsViewModel.updateWalletOption(option);
                    }
                    break;
                case "WAL106":
                    if (linkedAccounts.contains("amazon")) {
                        linkedAccountsList.add(option.getCode());
                    } else {
                        linkedPaymentsViewModel.updateWalletOption(option);
                    }
                    break;
                case "paytm_card":
                    linkedAccountsList.add("paytm_card");
                    break;
                case "PAYL106":
                    if (linkedAccounts.contains("simpl")) {
                        linkedPaymentsViewModel.updateWalletOption(option);
                    }
                    break;
                case "PhonePe::Wallet":
                    if (linkedAccounts.contains("phonepe")) {
                        linkedAccountsList.add(option.getCode());
                    } else {
                        linkedPaymentsViewModel.updateWalletOption(option);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private final void walletRequest(String walletCode, LinkFragment.WALLET_REQUEST walletRequest) {
        // requestType is set before anything else, so that the reply to this request is handled by
        // the branch for this kind of request.
        this.requestType = walletRequest;
        Bundle bundle = new Bundle();
        bundle.putString("wallet_code", walletCode);
        bundle.putString("wallet_request", walletRequest.name());
        // The fragment receives its inputs through these three bundle strings: the code, the
        // request name, and the token as sessionId.
        bundle.putString("sessionId", this.authtoken);
        if ("paytm_card".equals(walletCode)) {
            cardRequestBuilder();
        } else {
            paymentRequestBuilder();
        }
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.setArguments(bundle);
        // The fragment is added by tag with no container, so it has no place in the layout.
        // commitAllowingStateLoss lets the add go through after state is saved instead of
        // throwing, but the add can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(linkFragment, "LinkFragment").commitAllowingStateLoss();
    }

    /**
     * Has no members; the public Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
