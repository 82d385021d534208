/*
 * Lists why a report may lack video. Each reason maps to the recording mode still available, and
 * reasons are grouped into stable and initial ones.
 */
package com.jalvibex.library.data;

public enum NoVideoReason {

    SdkDisabled("sdk_disabled"),
    UserDisabled("user_disabled"),
    UnsupportedDevice("unsupported_device"),
    /**
     * Shares its string with UnsupportedDevice, so toString cannot tell the two apart, while
     * name() can.
     */
    MediaProjectionUnsupported("unsupported_device"),
    UnsupportedOs("unsupported_os"),
    Unknown("unknown"),
    RecordingNotStarted("recording_not_started"),
    LaunchedFromService("launched_from_service"),
    LowDiskMemory("low_disk_memory"),
    InstantApp("instant_app");

    String mStringValue;

    NoVideoReason(String stringValue) {
        mStringValue = stringValue;
    }

    public InternalVideoMode getVideoRecordingType() {
            // Six reasons give None, MediaProjectionUnsupported and UserDisabled give V1, and only
            // Unknown and RecordingNotStarted fall through to V2.
            if (this == SdkDisabled || this == UnsupportedOs || this == LaunchedFromService
                    || this == LowDiskMemory || this == InstantApp ||
                    this == UnsupportedDevice) {
                return InternalVideoMode.None;
            } else if (this == MediaProjectionUnsupported || this == UserDisabled) {
                return InternalVideoMode.V1;
            } else {
                return InternalVideoMode.V2;
            }
    }

    public boolean isStable() {
        // LowDiskMemory yields no video yet is not counted as stable.
        return this == SdkDisabled || this == UnsupportedDevice || this == UnsupportedOs
                || this == LaunchedFromService || this == InstantApp;
    }

    public boolean isInitial() {
        return this == Unknown || this == RecordingNotStarted;
    }

    @Override
    public String toString() {
        return mStringValue;
    }
}
