/*
 * Wires the playback and offline-download stack for the application scope. Realm, initialised from
 * the stored Context, backs the offline data store; that store, a DownloadConnection and a logger
 * form the OfflineStore used by the OfflineStoreModule factory. Two SimpleCaches share one
 * ExoDatabaseProvider: an unbounded offline cache in the files directory, which the
 * DownloadManager fills, and a bounded streaming cache in the cache directory. Playback tries the
 * offline cache, then the streaming cache, then HTTP with the app user agent.
 */
package com.melrolia.player.dependency.module.application;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.melrolia.audio.offline.OfflineDataStore;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.util.Executor;
import com.melrolia.player.audio.offline.OfflineStore;
import com.melrolia.player.audio.offline.download.DownloadConnection;
import com.melrolia.player.audio.offline.model.OfflineRealmDataStore;
import com.melrolia.player.audio.react.OfflineStoreModule;
import com.melrolia.player.audio.util.OfflineDownloadServiceMonitor;
import com.melrolia.player.dependency.scope.ApplicationScope;
import com.melrolia.player.logging.mxlogger.MXLogger;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import javax.inject.Named;

@ApplicationScope
@dagger.Module
public class OfflineModule {
  /**
   * Passed to setMaxParallelDownloads, so at most two downloads transfer at once and any further
   * ones wait.
   */
  private static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;
  private Context context;

  public OfflineModule(Context context) {
    this.context = context;
  }

  @ApplicationScope
  @Provides
  DownloadConnection provideDownloadConnection(OfflineDownloadServiceMonitor offlineDownloadServiceMonitor) {
    return new DownloadConnection(offlineDownloadServiceMonitor);
  }

  @ApplicationScope
  @Provides
  OfflineDataStore provideOfflineDataStore(Realm realm) {
    return new OfflineRealmDataStore(realm);
  }

  @ApplicationScope
  @Provides
  RealmConfiguration provideRealmConfiguration() {
    // Realm.init must run before a RealmConfiguration is built. It is repeated in provideRealm so
    // that either method can be reached first.
    Realm.init(context);
    // When the schema changes and no migration exists, the stored offline records are wiped
    // instead of the open failing, so download metadata can be lost after an upgrade.
    return new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().schemaVersion(1).build();
  }

  @ApplicationScope
  @Provides
  @Named("OfflineDirectory")
  File provideOfflineDirectory() {
    File filesDir = context.getFilesDir();
    File offlineDirectory = new File(filesDir, "melrolia_downloads");
    // The mkdirs result is ignored. It is false when the folder already exists, and the File is
    // returned either way.
    offlineDirectory.mkdirs();
    return offlineDirectory;
  }

  @ApplicationScope
  @Provides
  Realm provideRealm(RealmConfiguration realmConfiguration) {
    Realm.init(context);
    // A Realm instance may only be used on the thread that opened it, so this scoped instance is
    // tied to the thread that first resolves it.
    return Realm.getInstance(realmConfiguration);
  }

  @ApplicationScope
  @Provides
  DownloadManager provideDownloadManager(DatabaseProvider databaseProvider, @Named("OfflineCache") Cache cache,
      HttpDataSource.Factory httpDataSourceFactory) {
    // Takes the OfflineCache-named cache, so finished downloads go to the cache that never evicts
    // rather than the bounded streaming one.
    DownloadManager downloadManager = new DownloadManager(context, databaseProvider, cache, httpDataSourceFactory);
    downloadManager.setMaxParallelDownloads(MAX_SIMULTANEOUS_DOWNLOADS);
    return downloadManager;
  }

  @Provides
  @Named("LICENSE_URL")
  String provideLicenseUrl() {
    return "https://drm.example/player/drm/widevine/license_request/";
  }

  @ApplicationScope
  @Provides
  OfflineStore provideOfflineStore(OfflineDataStore offlineDataStore, DownloadConnection downloadConnection,
      MXLogger logger) {
    return new OfflineStore(offlineDataStore, downloadConnection, logger);
  }

  @ApplicationScope
  @Provides
  OfflineStoreModule.Factory provideOfflineStoreModuleFactory(StreamInfo.Builder streamInfoBuilder, OfflineStore offlineStore, @Named("APP_EXECUTOR") Executor appExecutor) {
    return new OfflineStoreModule.Factory(streamInfoBuilder, offlineStore, appExecutor);
  }

  @ApplicationScope
  @Provides
  OfflineDownloadServiceMonitor provideOfflineDownloadServiceMonitor() {
    return new OfflineDownloadServiceMonitor();
  }

  /**
   * Streaming cache, evicting least recently used content beyond 100 MB. It has a folder of its
   * own, since SimpleCache deletes every file in its folder that is not one of its own.
   */
  @ApplicationScope
  @Provides
  public Cache provideCache(DatabaseProvider databaseProvider) {
    // 104857600 bytes is 100 × 1024 × 1024. This is the size past which the least recently used
    // spans are evicted.
    return new SimpleCache(new File(context.getCacheDir(), "streaming_cache"), new LeastRecentlyUsedCacheEvictor(104857600L), databaseProvider);
  }

  /** Reads from the offline cache first, then the streaming cache, then the network. */
  @ApplicationScope
  @Provides
  public DataSource.Factory provideDataSourceFactory(@Named("OfflineCache") Cache offlineCache, Cache cache,
      HttpDataSource.Factory httpDataSourceFactory) {
    // The offline cache is read first, with no write sink, so playback never adds to it.
    // FLAG_IGNORE_CACHE_ON_ERROR falls through to the streaming cache and network when a cache
    // read fails.
    return new CacheDataSourceFactory(offlineCache, new CacheDataSourceFactory(cache, httpDataSourceFactory),
        new FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
  }

  /**
   * A single ExoDatabaseProvider serves both caches and the DownloadManager, which keep their
   * index and download records in it.
   */
  @ApplicationScope
  @Provides
  DatabaseProvider provideDatabaseProvider() {
    return new ExoDatabaseProvider(context);
  }

  @ApplicationScope
  @Provides
  public HttpDataSource.Factory provideHttpDataSourceFactory(@Named("UserAgent") String userAgent) {
    // The null argument means no transfer listener. The trailing true allows redirects between
    // HTTP and HTTPS.
    return new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
  }

  @ApplicationScope
  @Provides
  @Named("OfflineCache")
  Cache provideOfflineCache(@Named("OfflineDirectory") File offlineDirectory, DatabaseProvider databaseProvider) {
    // NoOpCacheEvictor never evicts, so downloaded media stays until it is removed explicitly. The
    // folder is the one provideOfflineDirectory creates.
    return new SimpleCache(offlineDirectory, new NoOpCacheEvictor(), databaseProvider);
  }

  @ApplicationScope
  @Provides
  @Named("UserAgent")
  public String userAgent() {
    // Util.getUserAgent combines the given app name with the app version, the Android version and
    // the ExoPlayer library version. The result is sent as the HTTP User-Agent.
    return Util.getUserAgent(context, "ExamplePlayer");
  }
}
