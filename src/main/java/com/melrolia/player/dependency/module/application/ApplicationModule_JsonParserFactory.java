package com.melrolia.player.dependency.module.application;

import com.google.gson.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the Gson JsonParser from the module, with no dependencies.
 */
public final class ApplicationModule_JsonParserFactory implements Factory<JsonParser> {
  private final ApplicationModule module;

  public ApplicationModule_JsonParserFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again. A null result throws NullPointerException rather than being
   * returned.
   */
  @Override
  public JsonParser get() {
    return Preconditions.checkNotNull(
        module.jsonParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonParser> create(ApplicationModule module) {
    return new ApplicationModule_JsonParserFactory(module);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static JsonParser proxyJsonParser(ApplicationModule instance) {
    return instance.jsonParser();
  }
}
