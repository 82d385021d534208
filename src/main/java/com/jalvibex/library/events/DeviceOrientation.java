/*
 * Maps a screen size and rotation angle to one of five orientation codes, which orientation events
 * carry as numbers.
 */
package com.jalvibex.library.events;

enum DeviceOrientation {
    UIDeviceOrientationUnknown (0),
    UIDeviceOrientationPortrait (1),
    UIDeviceOrientationPortraitUpsideDown (2),
    UIDeviceOrientationLandscapeLeft (3),
    UIDeviceOrientationLandscapeRight (4);

    private final int value;

    DeviceOrientation(final int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    /**
     * Landscape means width strictly greater than height, so a square screen counts as portrait.
     * Angles 0 or 90 give Portrait or LandscapeLeft, 180 or 270 give PortraitUpsideDown or
     * LandscapeRight, and any other angle gives Unknown. For example, (1920, 1080, 270) gives
     * LandscapeRight.
     */
    public static DeviceOrientation resolveOrientation(int width, int height, int rotationAngle) {
        boolean landscape = width > height;
        boolean adjacent = rotationAngle == 0 || rotationAngle == 90;
        boolean opposite = rotationAngle == 180 || rotationAngle == 270;

        return adjacent
                ? landscape ? UIDeviceOrientationLandscapeLeft : UIDeviceOrientationPortrait
                : opposite
                ? landscape ? UIDeviceOrientationLandscapeRight : UIDeviceOrientationPortraitUpsideDown
                : UIDeviceOrientationUnknown;
    }
}
