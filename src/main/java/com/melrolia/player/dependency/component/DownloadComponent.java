/*
 * Defines the download-scoped child graph that injects the offline download service. It combines
 * download, data-store recording, offline licence and DRM session modules with the parent's
 * application bindings. Objects bound to the download scope live as long as one built component
 * instance.
 */
package com.melrolia.player.dependency.component;

import com.melrolia.player.audio.service.OfflineDownloadService;
import com.melrolia.player.dependency.module.download.DownloadDataStoreRecorderModule;
import com.melrolia.player.dependency.module.download.DownloadModule;
import com.melrolia.player.dependency.module.download.DrmInitDataFetcherModule;
import com.melrolia.player.dependency.module.download.DrmSessionManagerModule;
import com.melrolia.player.dependency.module.download.OfflineLicenseHelperModule;
import com.melrolia.player.dependency.scope.DownloadScope;

import dagger.Subcomponent;

@DownloadScope
@Subcomponent(
        modules = {
                DownloadModule.class,
                DownloadDataStoreRecorderModule.class,
                OfflineLicenseHelperModule.class,
                DrmInitDataFetcherModule.class,
                DrmSessionManagerModule.class
        }
)
public interface DownloadComponent {

    // Every module has a setter here, so callers can pass configured module instances before
    // build(), and the built component uses those instances.
    @Subcomponent.Builder
    interface Builder {
        Builder downloadModule(DownloadModule module);

        Builder downloadDataStoreRecorderModule(DownloadDataStoreRecorderModule module);

        Builder offlineLicenseHelperModule(OfflineLicenseHelperModule module);

        Builder drmInitDataFetcherModule(DrmInitDataFetcherModule module);

        Builder drmSessionManagerModule(DrmSessionManagerModule module);

        DownloadComponent build();
    }

    void inject(OfflineDownloadService offlineDownloadService);
}
