package com.syrotro.mobile;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host setting for tests (robolectric.properties): Robolectric's clock makes SystemClock.sleep return at
 * once, so the app's ticker threads (a sleep(3000) loop posting to the main thread) would flood the main
 * looper. Here a sleep takes real time, as on a device; the rest of the clock stays Robolectric's.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            // Blocks the calling thread for real time, so a sleep(3000) loop posts once every 3 s.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so a caller's loop can still see it. SystemClock.sleep
            // itself never throws.
            Thread.currentThread().interrupt();
        }
    }
}
