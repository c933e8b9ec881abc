/*
 * Stand-in for Facebook's ad SDK: a native ad. Ad services are not rebuilt here: a load answers a
 * second later on the main looper, failing for an empty placement id; the ad's icon is a plain
 * colour, its title and body plain text.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError());
            } else {
                listener.onAdLoaded(this);
            }
        }, 1000);
    }

    /** The icon. */
    public Drawable getAdIcon() {
        return new ColorDrawable(Color.rgb(59, 89, 152));
    }

    /** Shows an icon in an image view. */
    public static void downloadAndDisplayImage(Drawable icon, ImageView view) {
        view.setImageDrawable(icon);
    }

    /** The title. */
    public String getAdTitle() {
        return "Sponsored";
    }

    /** The body. */
    public String getAdBody() {
        return "Facebook ad " + placementId;
    }

    /** Registers the view for clicks. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }
}
