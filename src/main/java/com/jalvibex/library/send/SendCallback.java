/*
 * Callback through which a send task reports generation state changes and send failures to its
 * owner.
 */
package com.jalvibex.library.send;

import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.SendBundleInfo;

public interface SendCallback {
    void onGenerationChanged(GenerationInfo generationInfo);
    void onSendFailed(GenerationInfo generationInfo, SendBundleInfo bundleInfo, Throwable exception);
}
