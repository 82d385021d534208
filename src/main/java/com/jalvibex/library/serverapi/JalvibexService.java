package com.jalvibex.library.serverapi;

import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.serverapi.data.CreateSessionRequest;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.EmptyResponse;
import com.jalvibex.library.serverapi.data.feedback.AddMessageRequest;
import com.jalvibex.library.serverapi.data.feedback.AddMessageResponse;
import com.jalvibex.library.serverapi.data.feedback.GetMessagesResponse;
import com.jalvibex.library.serverapi.data.feedback.MarkMessageAsReadRequest;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The library's server API: sessions, reported issues with their bundles, and feedback messages.
 * Issue and feedback calls carry the app token and the session's access token as headers.
 */
public interface JalvibexService {
    @POST("api/sessions")
    Call<CreateSessionResponse> createSession(@Body CreateSessionRequest request);

    /**
     * Creates the issue from a report's form fields; the answer carries its id.
     */
    @POST("api/issues")
    Call<CreateIssueResponse> createIssue(@Header("X-App-Token") String appToken,
                                          @Header("X-Access-Token") String accessToken,
                                          @Body CreateIssueRequest request);

    /**
     * Uploads the report's bundle (a zip of its manifest and streams) to the created issue.
     */
    @POST("api/issues/{id}/bundle")
    Call<EmptyResponse> uploadBundle(@Header("X-App-Token") String appToken,
                                     @Header("X-Access-Token") String accessToken,
                                     @Path("id") String issueId,
                                     @Body RequestBody bundle);

    @POST("api/feedback/messages/read")
    Call<EmptyResponse> markFeedbackMessageAsRead(@Header("X-App-Token") String appToken,
                                                  @Header("X-Access-Token") String accessToken,
                                                  @Body MarkMessageAsReadRequest request);

    @POST("api/feedback/messages")
    Call<AddMessageResponse> addFeedbackMessage(@Header("X-App-Token") String appToken,
                                                @Header("X-Access-Token") String accessToken,
                                                @Body AddMessageRequest request);

    /**
     * Messages newer than since (UTC), at most limit of them.
     */
    @GET("api/feedback/messages")
    Call<GetMessagesResponse> getFeedbackMessagesSinceNow(@Header("X-App-Token") String appToken,
                                                          @Header("X-Access-Token") String accessToken,
                                                          @Query("since") String since,
                                                          @Query("limit") int limit,
                                                          @Query("greeting") boolean withGreeting);

    /**
     * Messages older than before (UTC), at most limit of them.
     */
    @GET("api/feedback/messages")
    Call<GetMessagesResponse> getFeedbackMessages(@Header("X-App-Token") String appToken,
                                                  @Header("X-Access-Token") String accessToken,
                                                  @Query("before") String before,
                                                  @Query("limit") int limit,
                                                  @Query("greeting") boolean withGreeting);
}
