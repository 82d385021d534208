/*
 * Keeps the active chat tickets response in one LiveData that every caller of getInstance shares.
 * getActiveTickets fetches asynchronously and posts the body with its bubble flag set true.
 * setShowChatBubbleLiveData and clearActiveTicketsLiveData edit that value in place on the
 * caller's thread. A failed request only logs an analytics event and leaves the held value
 * unchanged.
 */
package com.galtatia.chatbot;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galtatia.analytics.Events;
import com.galtatia.models.chatbot.ActiveTicketsApiResponse;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.repositories.AbsRepository;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatbotRepository extends AbsRepository {

  private ChatbotApiCallService chatbotApiCallService;
  /**
   * Created lazily by getInstance; later calls ignore their Context argument and return this same
   * object.
   */
  private static ChatbotRepository chatbotRepository;
  private MutableLiveData<ActiveTicketsApiResponse> activeTicketsLiveData;

  public ChatbotRepository(WeakReference<Context> context) {
    super(context);
    this.chatbotApiCallService = RetrofitGenerator
        .create(ChatbotApiCallService.class, Constants.ENDPOINT_BASE_URL);
    this.activeTicketsLiveData = new MutableLiveData<>();

  }

  /**
   * Synchronized so that two threads calling at once cannot each build a repository.
   */
  public static synchronized ChatbotRepository
      getInstance(
      Context context) {
    if (chatbotRepository == null) {
      chatbotRepository = new ChatbotRepository(new WeakReference<>(context));
    }

    return chatbotRepository;
  }

  private void setEventForActiveTicketsApiFailure(Throwable t) {
    HashMap<String, String> properties = new HashMap<>();
    properties.put("error_message", t.getMessage());
    Events.genericEvent(getContext(), "active_tickets_api_failure", properties);
  }

  /**
   * Observers first see null. setShowChatBubbleLiveData(false) then finds no value and stores a
   * placeholder with an empty ticket list, meta code 200 and the bubble hidden. Because it uses
   * setValue, this must run on the main thread.
   */
  public void clearActiveTicketsLiveData() {
    activeTicketsLiveData.setValue(null);
    setShowChatBubbleLiveData(false);
  }

  public void getActiveTickets() {
    chatbotApiCallService.getActiveChatTickets(
        SessionUtil.getHeaders(getContext()), Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"),
        Util.getSpecificUtmParameter("utm_campaign"), "android")
        .enqueue(new Callback<ActiveTicketsApiResponse>() {
          @Override
          public void onResponse(Call<ActiveTicketsApiResponse> call,
              Response<ActiveTicketsApiResponse> response) {
            ActiveTicketsApiResponse activeTicketsApiResponse = new ActiveTicketsApiResponse();
            // A response without a body, such as a non-2xx reply, gives null here. That null is
            // posted, so observers drop any earlier tickets.
            activeTicketsApiResponse = response.body();
            if(activeTicketsApiResponse != null)
              activeTicketsApiResponse.setBubbleToShow(true);
            activeTicketsLiveData.postValue(activeTicketsApiResponse);
          }

          @Override
          public void onFailure(Call<ActiveTicketsApiResponse> call, Throwable t) {
            // Nothing is posted on failure, so observers keep whatever value they had.
            setEventForActiveTicketsApiFailure(t);
          }
        });
  }

  public LiveData<ActiveTicketsApiResponse> getActiveTicketsLiveData() {
    return activeTicketsLiveData;
  }

  /**
   * Mutates the held response and sets the same instance again so observers are notified. With no
   * value yet it builds a placeholder to carry the flag. Example: before any fetch, passing true
   * stores an empty ticket list, meta code 200 and the bubble shown.
   */
  public void setShowChatBubbleLiveData(boolean isShowingBubble) {
    if (activeTicketsLiveData.getValue() != null) {
      ActiveTicketsApiResponse activeTicketsApiResponse = activeTicketsLiveData.getValue();
      activeTicketsApiResponse.setBubbleToShow(isShowingBubble);
      activeTicketsLiveData.setValue(activeTicketsApiResponse);
    } else {
      ActiveTicketsApiResponse activeTicketsApiResponse = new ActiveTicketsApiResponse();
      activeTicketsApiResponse.setTickets(new ArrayList<>());
      Meta meta = new Meta();
      meta.setCode(200);
      activeTicketsApiResponse.setMeta(meta);
      activeTicketsApiResponse.setBubbleToShow(isShowingBubble);
      activeTicketsLiveData.setValue(activeTicketsApiResponse);
    }
  }
}
