package v5;

/**
 * Stand-in for Login with Amazon's endpoint response base (the SDK is not served by the registry
 * here): the HTTP answer that a request's response type reads.
 */
public abstract class Response2 {
    public final HttpResponse2 httpResponse;

    protected Response2(HttpResponse2 httpResponse) {
        this.httpResponse = httpResponse;
    }
}
