// Stand-in for the com.kwad.sdk.api splash-ad SDK (an ad service, not rebuilt here): a loaded
// splash ad. It keeps the interaction listener it is given so a test can call it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public SplashScreenAdInteractionListener interactionListener;

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        interactionListener = listener;
        return new View(context);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
