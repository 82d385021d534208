/*
 * Callback through which a gateway flow receives an activity result; implementations compare the
 * first argument with request codes.
 */
package app.unipay;

import android.content.Intent;

public interface PaymentResultListener {
    void handleResult(int resultCode, Intent data);
}
