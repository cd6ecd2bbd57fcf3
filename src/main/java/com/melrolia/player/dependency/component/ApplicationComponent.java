/*
 * Declares the application-wide Dagger graph, built from fourteen modules under the application
 * scope. Its provision methods hand out shared objects such as the default headers, user state and
 * React Native host. Its builder methods open child graphs for downloads, the logged-in activity,
 * the player service, the React bridge and headless JS work. Those child graphs inherit every
 * binding available here, so networking, storage and DRM setup reach them through these modules.
 */
package com.melrolia.player.dependency.component;

import com.facebook.react.ReactNativeHost;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.util.UserState;
import com.melrolia.player.audio.cast.CastOptionsProvider;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApplicationContextModule;
import com.melrolia.player.dependency.module.application.ApplicationInfoModule;
import com.melrolia.player.dependency.module.application.ApplicationModule;
import com.melrolia.player.dependency.module.application.ConnectivityModule;
import com.melrolia.player.dependency.module.application.DataPersisterModule;
import com.melrolia.player.dependency.module.application.DrmModule;
import com.melrolia.player.dependency.module.application.HeadlessJsLauncherModule;
import com.melrolia.player.dependency.module.application.ImageCacheModule;
import com.melrolia.player.dependency.module.application.LoginModule;
import com.melrolia.player.dependency.module.application.NetModule;
import com.melrolia.player.dependency.module.application.OfflineModule;
import com.melrolia.player.dependency.module.application.ReactModule;
import com.melrolia.player.dependency.module.application.TimeModule;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.notifications.fcm.NotificationListenerService;

import dagger.Component;

@ApplicationScope
@Component(
        modules = {
                NetModule.class,
                ApplicationModule.class,
                ApiModule.class,
                OfflineModule.class,
                ApplicationContextModule.class,
                TimeModule.class,
                ImageCacheModule.class,
                ReactModule.class,
                ApplicationInfoModule.class,
                HeadlessJsLauncherModule.class,
                DataPersisterModule.class,
                ConnectivityModule.class,
                DrmModule.class,
                LoginModule.class
        }
)
public interface ApplicationComponent {

    DefaultHeaders defaultHeaders();

    UserState userState();

    ReactNativeHost reactNativeHost();

    // Each call returns a fresh builder, and a subcomponent built from it can use all bindings of
    // this component plus its own modules.
    DownloadComponent.Builder downloadComponentBuilder();

    LoggedInActivityComponent.Builder loggedInActivityComponentBuilder();

    PlayerServiceComponent.Builder playerServiceComponentBuilder();

    ReactBridgeComponent.Builder reactBridgeComponentBuilder();

    HeadlessJsComponent.Builder headlessJsComponentBuilder();

    // Field injection only: it sets the @Inject members of an instance created elsewhere and
    // returns nothing.
    void inject(CastOptionsProvider castOptionsProvider);

    void inject(NotificationListenerService notificationListenerService);

}
