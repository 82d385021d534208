package com.amazon.identity.auth.device.authorization;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for Login with Amazon's authorization service interface (the SDK is not served by the
 * registry here): the remote service that holds an app's authorization. Only the called member.
 */
public interface AmazonAuthorizationServiceInterface extends IInterface {
    Bundle clearAuthorizationState(Bundle options, String packageName) throws RemoteException;
}
