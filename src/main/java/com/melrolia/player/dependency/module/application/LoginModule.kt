package com.melrolia.player.dependency.module.application

import com.melrolia.common.util.UserState
import com.melrolia.player.dependency.scope.ApplicationScope
import com.melrolia.player.react.modules.accesstoken.AccessTokenModule
import com.melrolia.player.react.modules.accesstoken.NotificationsManager
import dagger.Module
import dagger.Provides

/**
 * Gives the factory of the JS access token module the app's UserState and NotificationsManager.
 */
@Module
class LoginModule {

    @ApplicationScope
    @Provides
    internal fun provideLoginModuleFactory(userState: UserState, notificationsManager: NotificationsManager): AccessTokenModule.Factory {
        return AccessTokenModule.Factory(userState, notificationsManager)
    }
}
