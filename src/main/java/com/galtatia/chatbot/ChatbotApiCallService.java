/*
 * Retrofit interface for the single GET request that fetches active chat tickets; callers supply
 * headers, three UTM values and a platform string as query parameters.
 */
package com.galtatia.chatbot;

import com.galtatia.models.chatbot.ActiveTicketsApiResponse;

import retrofit2.Call;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface ChatbotApiCallService {

  @GET("third_party/yellow_ai/ticket")
  Call<ActiveTicketsApiResponse> getActiveChatTickets(@HeaderMap HashMap<String, String> headers,
      @Query("utm_source") String utmSource, @Query("utm_medium") String utmMedium,
      @Query("utm_campaign") String utmCampaign, @Query("platform") String platform);
}
