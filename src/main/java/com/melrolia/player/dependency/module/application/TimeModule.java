/*
 * Dagger module binding Clock to a new ClockImpl, with @ApplicationScope letting a component of
 * that scope keep a single instance.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.helper.Clock;
import com.melrolia.common.helper.ClockImpl;
import com.melrolia.player.dependency.scope.ApplicationScope;

import dagger.Provides;

@dagger.Module
public class TimeModule {

    @ApplicationScope
    @Provides
    Clock clock() {
        return new ClockImpl();
    }
}
