/*
 * Builds the Cast framework options, using the receiver application id supplied by dependency
 * injection. Its injected fields are filled inside getCastOptions through the application's
 * component, so they are null until that method runs.
 */
package com.melrolia.player.audio.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.melrolia.player.MainApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CastOptionsProvider implements OptionsProvider{

    @Inject
    @Named("CastAppId")
    String castAppId;

    @Inject
    @Named("CastNameSpace")
    String castNameSpace;

    @Override
    public CastOptions getCastOptions(Context context) {
        MainApplication applicationContext = (MainApplication)context.getApplicationContext();
        // Must run before castAppId is read below; it also fills castNameSpace.
        applicationContext.getComponent().inject(this);

        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(castNameSpace);

        return new CastOptions.Builder()
                .setReceiverApplicationId(castAppId)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
