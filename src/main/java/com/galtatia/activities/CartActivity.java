/*
 * Hosts the cart screen and relays cart refreshes between it and other screens. Its
 * CartViewModel's cart-items LiveData adds a CartFragment once data arrives and, while a chat is
 * active, re-adds the chat bubble with the saved tracking values. showChatBubble stores those
 * values and dismissChatBubble clears the flag and removes the bubble, so later cart updates no
 * longer restore it. Going back sends two local broadcasts before the activity closes.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.cart.CartFragment;
import com.galtatia.cart.CartViewModel;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.util.LogUtils;
import com.galtatia.util.RecyclerItemTouchHelper;
import com.galtatia.util.Util;

import java.util.ArrayList;

public class CartActivity extends Hilt_CartActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private static final String TAG = "CartActivity";

    /**
     * Sent as the "ids" extra of the refresh broadcast on back press; the extra is left off while
     * the list is empty.
     */
    ArrayList<Integer> removedProductIds = new ArrayList<>();

    public Toast toast;
    /**
     * Set by showChatBubble and cleared by dismissChatBubble; each cart-items emission reads it to
     * decide whether to restore the bubble.
     */
    private boolean doesActiveChatExist = false;
    private String tracking_id = "", query;
    private int faq_id;
    private String screenName = "Cart Screen", journey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        CartViewModel cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);

        cartViewModel.getCartItemsLiveData().observe(this, (updatedCartItems) -> {
            // The fragment is added only while the manager holds no fragments at all, so later
            // emissions don't stack more CartFragments.
            if (updatedCartItems != null && getSupportFragmentManager().getFragments().size() == 0) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view, new CartFragment()).commit();
            }
            // replace in addChatBubbleFragment keeps a single bubble even though every emission
            // calls it again with the stored values.
            if(doesActiveChatExist) addChatBubbleFragment(tracking_id, faq_id, query, journey);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK refreshes; each CartFragment found in the manager
        // gets updateCart().
        if (resultCode == RESULT_OK && requestCode == 2) {
            FragmentManager fragMan = getSupportFragmentManager();
            for (Fragment fragment : fragMan.getFragments()) {

                if (fragment instanceof CartFragment) {
                    ((CartFragment) fragment).updateCart();
                }
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent("action_refresh_adapter");
        if (removedProductIds.size() > 0) {
            intent.putIntegerArrayListExtra("ids", removedProductIds);
        }
        LogUtils.verbose(TAG, "onBackPressed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_NOTIFY_CART"));
        // The slide animation is applied after the back handling so that it takes effect for the
        // closing transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void addChatBubbleFragment(String tracking_id, int faq_id, String query, String journey) {
        // Key format is "$customerId$trackingId$faqId$"; for example customer 7, tracking "T1",
        // faq 3 give "$7$T1$3$".
        String chat_key = "$" +
                Util.getCustomer(this).getCustomer_id() + "$" +
                tracking_id + "$" +
                faq_id + "$";
        // Nothing happens when the layout has no chat_bubble container.
        if (findViewById(R.id.chat_bubble) != null) {
            ChatBubbleFragment chatBubbleFragment = ChatBubbleFragment.newInstance(tracking_id, faq_id, query, journey, chat_key, screenName);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.chat_bubble, chatBubbleFragment, ChatBubbleFragment.TAG).
                    commitAllowingStateLoss();
        }
    }

    private void dismissChatBubbleFragment() {
        FragmentManager fragMan = getSupportFragmentManager();
        Fragment fragment = fragMan.findFragmentByTag(ChatBubbleFragment.TAG);
        if (fragment != null) fragMan.beginTransaction().remove(fragment).commit();
    }

    @Override
    public void showChatBubble(String tracking_id, int faq_id, String query, String journey) {
        super.showChatBubble(tracking_id, faq_id, query, journey);
        doesActiveChatExist = true;
        this.tracking_id = tracking_id;
        this.faq_id = faq_id;
        this.query = query;
        this.journey = journey;
    }

    @Override
    public void dismissChatBubble() {
        super.dismissChatBubble();
        doesActiveChatExist = false;
        dismissChatBubbleFragment();
    }

}
