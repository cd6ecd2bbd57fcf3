/*
 * Provides the "CastButton" React view as a MediaRouteButton wired to Cast. It hides the button
 * with View.GONE when Play Services are unavailable or Cast setup throws, so the view still
 * renders without Cast.
 */
package com.melrolia.player.audio.react;

import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.melrolia.player.util.GooglePlayServicesUtil;

public class CastButtonManager extends SimpleViewManager<MediaRouteButton> {

    @Override
    public String getName() {
        return "CastButton";
    }

    @Override
    protected MediaRouteButton createViewInstance(ThemedReactContext reactContext) {
        final MediaRouteButton mediaRouteButton = new MediaRouteButton(reactContext);
        if(GooglePlayServicesUtil.checkPlayServices(reactContext)) {
            // A RuntimeException from Cast setup is caught rather than failing view creation, and
            // the button then stays hidden.
            try {
                CastButtonFactory.setUpMediaRouteButton(reactContext.getApplicationContext(), mediaRouteButton);
            } catch (RuntimeException e) {
                mediaRouteButton.setVisibility(View.GONE);
            }
        } else {
            mediaRouteButton.setVisibility(View.GONE);
        }

        return mediaRouteButton;
    }

}
