/*
 * Dagger module for the download scope that builds a DownloadIdentifier.Factory from a JsonParser,
 * then a DownloadDataStoreRecorder from the offline data store and that identifier factory.
 * Because the recorder's provider takes the identifier factory as a parameter, Dagger must resolve
 * the first binding before the second. Both bindings carry @DownloadScope.
 */
package com.melrolia.player.dependency.module.download;

import com.google.gson.JsonParser;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.player.audio.offline.download.DownloadDataStoreRecorder;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;
import com.melrolia.player.dependency.scope.DownloadScope;

import dagger.Provides;

@dagger.Module
public class DownloadDataStoreRecorderModule {

    @DownloadScope
    @Provides
    DownloadIdentifier.Factory downloadIdentifierFactory(JsonParser jsonParser) {
        return new DownloadIdentifier.Factory(jsonParser);
    }

    @DownloadScope
    @Provides
    DownloadDataStoreRecorder provideDownloadDataStoreRecorder(OfflineDataStore offlineDataStore, DownloadIdentifier.Factory downloadIdentifierFactory) {
        return new DownloadDataStoreRecorder(offlineDataStore, downloadIdentifierFactory);
    }
}
