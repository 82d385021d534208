// Stand-in for the merchant SDK's payment callback (merchant.sdk.callback), which no registry here
// serves: only the member the in-app payment browser calls.
package merchant.sdk.callback;

public interface PaymentCallback {
    /** The user left the payment before it ended: nothing was paid. */
    void onTransactionAborted();
}
