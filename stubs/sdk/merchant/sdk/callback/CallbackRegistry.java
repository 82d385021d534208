// Stand-in for the merchant SDK's callback registry (merchant.sdk.callback), which no registry here
// serves: the merchant app sets the callback that the in-app payment browser reports to.
package merchant.sdk.callback;

public final class CallbackRegistry {
    public static PaymentCallback paymentCallback;

    private CallbackRegistry() {
    }
}
