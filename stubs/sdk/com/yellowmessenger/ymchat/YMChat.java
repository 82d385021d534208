// Stand-in for the YM Chat SDK's com.yellowmessenger.ymchat.YMChat (the SDK is not served by the
// Maven registry here). There is no chat service to reach: a started chat answers as one the
// customer closed at once, so the app's close handling runs.
package com.yellowmessenger.ymchat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YMChat {
    private static YMChat instance;

    public YMConfig config;
    private BotCloseEventListener botCloseEventListener;
    private boolean closePending;

    private YMChat() {
    }

    public static synchronized YMChat getInstance() {
        if (instance == null) {
            instance = new YMChat();
        }
        return instance;
    }

    public void startChatbot(Context context) throws Exception {
        if (context == null) {
            throw new Exception("Context passed is null. Please pass valid context");
        }
        if (config == null || config.botId == null || config.botId.trim().isEmpty()) {
            throw new Exception("botId is not configured. Please set botId before calling startChatbot()");
        }
        closePending = true;
        deliverClose();
    }

    public void onBotClose(BotCloseEventListener listener) {
        botCloseEventListener = listener;
        deliverClose();
    }

    private void deliverClose() {
        if (!closePending || botCloseEventListener == null) {
            return;
        }
        closePending = false;
        final BotCloseEventListener listener = botCloseEventListener;
        new Handler(Looper.getMainLooper()).post(listener::onClosed);
    }
}
