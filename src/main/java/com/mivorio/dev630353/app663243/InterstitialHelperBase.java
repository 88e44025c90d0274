/*
 * Base for interstitial ad helpers, which supply the ad type and whether an ad can load or is
 * ready. showAd stores a Runnable and runs it at a point set by the ad type: before showing, right
 * after the show attempt, on close, or on close or failure. onAdClosed and onAdFailed always
 * report AdHelper.onInterstitialFinished. The static fields are shared by every helper.
 * AudioServiceReceiver records a paused audio item when the broadcast's state is Paused and
 * audioPaused is set.
 */
package com.mivorio.dev630353.app663243;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudio;
    static boolean audioPaused;
    private Runnable pendingAction;
    boolean enabled = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                if (AudioPlayback.State.valueOf(state) == AudioPlayback.State.Paused && audioPaused) {
                    pendingAudio = intent.getParcelableExtra("");
                    audioPaused = false;
                }
            }

        }
    }

    /**
     * Clears the action after running it, so a later close or failure callback cannot run it a
     * second time.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    protected abstract boolean canShowAd(Activity activity);

    protected abstract int getAdType();

    /**
     * Example: an ON_CLOSE helper whose canLoadAd is false runs the action at once and returns
     * false; an AFTER_SHOW helper runs it at once whatever canLoadAd returns.
     */
    public final boolean showAd(Runnable runOnClosed) {
        this.pendingAction = runOnClosed;
        if (this.getAdType() == AdType.BEFORE_SHOW) {
            this.runPendingAction();
            AdHelper.onInterstitialFinished();
        }

        boolean loaded = this.canLoadAd();
        // When loading is not possible, the action runs now so the caller is never left waiting;
        // a before-show action has already run and been reported.
        if ((!loaded && this.getAdType() != AdType.BEFORE_SHOW) || this.getAdType() == AdType.AFTER_SHOW) {
            this.runPendingAction();
            AdHelper.onInterstitialFinished();
        }

        return loaded;
    }

    protected void onAdActivity(Activity activity) {
    }

    protected abstract boolean canLoadAd();

    protected abstract boolean isAdReady();

    protected final void onAdClosed() {
        // Both close-driven types run the stored action here; the finished report is sent for
        // every type.
        if (this.getAdType() == AdType.ON_CLOSE || this.getAdType() == AdType.ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // Only ON_CLOSE_OR_FAIL runs the action on failure; other types still report that the
        // interstitial finished.
        if (this.getAdType() == AdType.ON_CLOSE_OR_FAIL) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialFinished();
    }
}
