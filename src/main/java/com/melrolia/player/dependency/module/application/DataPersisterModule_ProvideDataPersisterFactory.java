/*
 * Wraps DataPersisterModule.provideDataPersister in a Factory, so the component can obtain a
 * DataPersister through get(). A static proxy calls the module method directly.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.util.DataPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataPersisterModule_ProvideDataPersisterFactory implements Factory<DataPersister> {
  private final DataPersisterModule module;

  public DataPersisterModule_ProvideDataPersisterFactory(DataPersisterModule module) {
    this.module = module;
  }

  @Override
  public DataPersister get() {
    // Nothing is cached here, so every get() builds a fresh persister through the module. A null
    // return fails fast with NullPointerException.
    return Preconditions.checkNotNull(module.provideDataPersister(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataPersister> create(DataPersisterModule module) {
    return new DataPersisterModule_ProvideDataPersisterFactory(module);
  }

  /** Proxies {@link DataPersisterModule#provideDataPersister()}. */
  public static DataPersister proxyProvideDataPersister(DataPersisterModule instance) {
    // Unlike get(), this skips the null check.
    return instance.provideDataPersister();
  }
}
