/*
 * Supplies the DownloadIdentifier.Factory binding by taking a JsonParser from its provider and
 * passing it to DownloadDataStoreRecorderModule.downloadIdentifierFactory on each get(). The
 * result goes through Preconditions.checkNotNull, so a null from the module becomes a
 * NullPointerException instead of being handed on. create() is the static route to a new instance.
 * proxyDownloadIdentifierFactory calls the module with a parser the caller already holds and skips
 * both the provider and the null check.
 */
package com.melrolia.player.dependency.module.download;

import com.google.gson.JsonParser;
import com.melrolia.player.audio.offline.download.DownloadIdentifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadDataStoreRecorderModule_DownloadIdentifierFactoryFactory implements
    Factory<DownloadIdentifier.Factory> {
  private final DownloadDataStoreRecorderModule module;

  private final Provider<JsonParser> jsonParserProvider;

  public DownloadDataStoreRecorderModule_DownloadIdentifierFactoryFactory(
      DownloadDataStoreRecorderModule module, Provider<JsonParser> jsonParserProvider) {
    this.module = module;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public DownloadIdentifier.Factory get() {
    return Preconditions.checkNotNull(
        module.downloadIdentifierFactory(jsonParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadIdentifier.Factory> create(DownloadDataStoreRecorderModule module,
      Provider<JsonParser> jsonParserProvider) {
    return new DownloadDataStoreRecorderModule_DownloadIdentifierFactoryFactory(module,
        jsonParserProvider);
  }

  public static DownloadIdentifier.Factory proxyDownloadIdentifierFactory(
      DownloadDataStoreRecorderModule instance, JsonParser jsonParser) {
    return instance.downloadIdentifierFactory(jsonParser);
  }
}
