/*
 * Supplies the OfflineStoreModule.Factory to the Dagger graph by calling
 * OfflineModule.provideOfflineStoreModuleFactory with a StreamInfo.Builder, an OfflineStore and an
 * Executor. Each get() resolves all three Providers in that order, passes them to the module and
 * throws if the module returns null. The OfflineStore Provider expects the same type that
 * OfflineModule_ProvideOfflineStoreFactory produces, so one factory can feed the other.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.util.Executor;
import com.melrolia.player.audio.offline.OfflineStore;
import com.melrolia.player.audio.react.OfflineStoreModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideOfflineStoreModuleFactoryFactory implements Factory<OfflineStoreModule.Factory> {
  private final OfflineModule module;
  private final Provider<StreamInfo.Builder> streamInfoBuilderProvider;
  /**
   * Resolved lazily: the OfflineStore is requested from this Provider only when get() runs, not
   * when this factory is built.
   */
  private final Provider<OfflineStore> offlineStoreProvider;
  private final Provider<Executor> executorProvider;

  public OfflineModule_ProvideOfflineStoreModuleFactoryFactory(OfflineModule module, Provider<StreamInfo.Builder> streamInfoBuilderProvider, Provider<OfflineStore> offlineStoreProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.streamInfoBuilderProvider = streamInfoBuilderProvider;
    this.offlineStoreProvider = offlineStoreProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public OfflineStoreModule.Factory get() {
    // Left-to-right argument evaluation means the builder is obtained before the store and
    // executor. An exception from any Provider aborts the call before the module is reached.
    return Preconditions.checkNotNull(
        module.provideOfflineStoreModuleFactory(streamInfoBuilderProvider.get(), offlineStoreProvider.get(), executorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineStoreModule.Factory> create(OfflineModule module, Provider<StreamInfo.Builder> streamInfoBuilderProvider, Provider<OfflineStore> offlineStoreProvider, Provider<Executor> executorProvider) {
    return new OfflineModule_ProvideOfflineStoreModuleFactoryFactory(module, streamInfoBuilderProvider, offlineStoreProvider, executorProvider);
  }

  /**
   * Proxies {@link OfflineModule#provideOfflineStoreModuleFactory(StreamInfo.Builder, OfflineStore, Executor)}.
   */
  public static OfflineStoreModule.Factory proxyProvideOfflineStoreModuleFactory(OfflineModule instance, StreamInfo.Builder streamInfoBuilder, OfflineStore offlineStore, Executor executor) {
    // Passes the given values straight to the module, with no Provider lookups and no null check.
    return instance.provideOfflineStoreModuleFactory(streamInfoBuilder, offlineStore, executor);
  }
}
