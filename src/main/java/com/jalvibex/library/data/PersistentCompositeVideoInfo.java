/*
 * Keeps a CompositeVideoInfo mirrored in LibraryPreferences. The constructor restores the last
 * saved state, and each overridden mutator applies its change and then writes the whole object
 * back.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.resourcestore.LibraryPreferences;

import java.util.Map;

public class PersistentCompositeVideoInfo extends CompositeVideoInfo {
    private LibraryPreferences mPreferences;

    public PersistentCompositeVideoInfo(LibraryPreferences preferences){
        mPreferences = preferences;

        CompositeVideoInfo savedVideoInfo = mPreferences.getCurrentVideoInfo();
        if (savedVideoInfo != null) {
            // Restores through super methods so that loading a saved state does not trigger a
            // write-back for every field and entry.
            super.setBundleId(savedVideoInfo.getBundleId());
            super.setScreenDensity(savedVideoInfo.getScreenDensity());
            super.setPixelStride(savedVideoInfo.getPixelStride());

            for (Map.Entry<String, VideoInfoItem> entry : savedVideoInfo.getEntries()) {
                super.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Each mutator is synchronized on this instance, so for other callers synchronized on it, the
     * change and its save run as one step.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        mPreferences.setCurrentVideoInfo(this);
    }

    @Override
    public synchronized void put(String key, VideoInfoItem value) {
        super.put(key, value);
        mPreferences.setCurrentVideoInfo(this);
    }

    @Override
    public synchronized void setScreenDensity(Float screenDensity) {
        super.setScreenDensity(screenDensity);
        mPreferences.setCurrentVideoInfo(this);
    }

    @Override
    public synchronized void setPixelStride(int pixelStride) {
        super.setPixelStride(pixelStride);
        mPreferences.setCurrentVideoInfo(this);
    }

    @Override
    public synchronized void remove(String key) {
        super.remove(key);
        mPreferences.setCurrentVideoInfo(this);
    }
}
