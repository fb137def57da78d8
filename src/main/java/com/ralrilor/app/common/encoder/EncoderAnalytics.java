/*
 * Sends encoder-related events to Firebase Analytics through one shared instance and swallows
 * every exception, so reporting never disturbs the caller. reportDeviceInfo sends a single
 * cpu_info event with device, SoC and GL details. A boolean in the MMKV store "v_encoder" marks
 * that event as sent, and it is set only after the event is logged from the GL callback.
 */
package com.ralrilor.app.common.encoder;

import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

public class EncoderAnalytics {

    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Key of the MMKV boolean that records cpu_info as already reported.
     */
    public String flagKey = "Pjwejd";

    /**
     * INSTANCE is built on the first getInstance call, and class initialization makes that
     * creation happen once, even across threads.
     */
    public static class InstanceHolder {
        public static final EncoderAnalytics INSTANCE = new EncoderAnalytics();
    }

    public EncoderAnalytics() {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(Utils.getApp());
    }

    public static EncoderAnalytics getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void logSwEncUse() {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("manufacturer", Build.MANUFACTURER);
            bundle.putString("model", Build.MODEL);

            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("use_swenc", bundle);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs an event with no parameters.
     */
    public void logEvent(String event) {
        try {
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(event, null);
            }
        } catch (Exception e) {
        }
    }

    public void logEventWithBundle(String event, Bundle bundle) {
        try {
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(event, bundle);
            }
        } catch (Exception e) {
        }
    }

    public void reportDeviceInfo() {
        try {
            // Defaults to false, so a device that never reported sends the event.
            boolean reported = MMKV.mmkvWithID("v_encoder").decodeBool(flagKey, false);
            if (!reported) {
                final Bundle bundle = new Bundle();
                bundle.putString("d_manufacturer", Build.MANUFACTURER);
                bundle.putString("d_model", Build.MODEL);
                bundle.putString("c_vendor", CpuInfoUtil.readSocVendor());
                bundle.putString("c_family", CpuInfoUtil.readSocFamily());
                bundle.putString("c_machine", CpuInfoUtil.readSocMachine());
                bundle.putString("soc", CpuInfoUtil.querySocName());
                // The bundle already holds the device and SoC fields. The GL fields are added
                // later on the worker thread, and the event is logged only there.
                CpuInfoUtil.fetchGlInfo(new CpuInfoUtil.GlInfoCallback() {
                    @Override
                    public void onGlInfo(String vendor, String renderer, String version) {
                        bundle.putString("g_vendor", vendor);
                        bundle.putString("g_renderer", renderer);
                        bundle.putString("g_version", version);

                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("cpu_info", bundle);
                            // Set after the event is logged, so an exception before this point
                            // leaves the flag false and the report is tried again on the next
                            // call. A failed GL fetch still logs the event, with empty GL fields,
                            // and sets the flag.
                            MMKV.mmkvWithID("v_encoder").encode(flagKey, true);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
