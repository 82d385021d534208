// Stand-in for the YM Chat SDK's com.yellowmessenger.ymchat.YMConfig (the SDK is not served by the
// Maven registry here). Holds only the settings that the app writes.
package com.yellowmessenger.ymchat;

import java.util.HashMap;
import java.util.Map;

public class YMConfig {
    public String botId;
    public int version = 1;
    public boolean enableSpeech;
    public int statusBarColor = -1;
    public boolean disableActionsOnLoad;
    public String deviceToken = "";
    public String ymAuthenticationToken = "";
    public Map<String, Object> payload = new HashMap<>();

    public YMConfig(String botId) {
        this.botId = botId;
    }
}
