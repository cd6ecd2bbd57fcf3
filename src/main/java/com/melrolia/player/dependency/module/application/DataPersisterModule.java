/*
 * Dagger module that keeps the Context given at construction and passes it to a new
 * DefaultDataPersister whenever a DataPersister is requested.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;

import com.melrolia.player.util.DataPersister;
import com.melrolia.player.util.DefaultDataPersister;

import dagger.Module;
import dagger.Provides;

@Module
public class DataPersisterModule {

    private Context context;

    public DataPersisterModule(Context context) {
        this.context = context;
    }

    @Provides
    DataPersister provideDataPersister() {
        return new DefaultDataPersister(context);
    }
}
