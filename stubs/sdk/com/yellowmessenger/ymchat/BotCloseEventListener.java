// Stand-in for the YM Chat SDK's com.yellowmessenger.ymchat.BotCloseEventListener (the SDK is not
// served by the Maven registry here).
package com.yellowmessenger.ymchat;

public interface BotCloseEventListener {
    void onClosed();
}
