/*
 * Dagger Factory for the ReactRemoteControlNotifier binding. get() reads ApplicationInfo,
 * AudioPlayerModule and HeadlessJsLauncher from three providers and passes them to
 * ApplicationModule.reactRemoteControlNotifier. create builds the factory.
 * proxyReactRemoteControlNotifier lets component code call the module method with instances it
 * already holds.
 */
package com.melrolia.player.dependency.module.application;

import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.service.HeadlessJsLauncher;
import com.melrolia.player.util.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ReactRemoteControlNotifierFactory implements Factory<ReactRemoteControlNotifier> {
  private final ApplicationModule module;

  /**
   * Supplies the ApplicationInfo passed first to the notifier's constructor.
   */
  private final Provider<ApplicationInfo> applicationInfoProvider;

  /**
   * Supplies the AudioPlayerModule that the module method receives as reactAudioPlayerModule.
   */
  private final Provider<AudioPlayerModule> audioPlayerModuleProvider;

  /**
   * Supplies the launcher passed last to the notifier.
   */
  private final Provider<HeadlessJsLauncher> headlessJsLauncherProvider;

  public ApplicationModule_ReactRemoteControlNotifierFactory(
      ApplicationModule module,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider,
      Provider<HeadlessJsLauncher> headlessJsLauncherProvider) {
    this.module = module;
    this.applicationInfoProvider = applicationInfoProvider;
    this.audioPlayerModuleProvider = audioPlayerModuleProvider;
    this.headlessJsLauncherProvider = headlessJsLauncherProvider;
  }

  @Override
  public ReactRemoteControlNotifier get() {
    // The module binding is unscoped, so each get() makes a new notifier. All three providers are
    // queried, in field order, before the module method runs. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.reactRemoteControlNotifier(applicationInfoProvider.get(), audioPlayerModuleProvider.get(), headlessJsLauncherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactRemoteControlNotifier> create(
      ApplicationModule module,
      Provider<ApplicationInfo> applicationInfoProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider,
      Provider<HeadlessJsLauncher> headlessJsLauncherProvider) {
    return new ApplicationModule_ReactRemoteControlNotifierFactory(module, applicationInfoProvider, audioPlayerModuleProvider, headlessJsLauncherProvider);
  }

  /**
   * This method simply delegates to the module method.
   * It is only provided as a convenience for component implementations.
   */
  public static ReactRemoteControlNotifier proxyReactRemoteControlNotifier(
      ApplicationModule instance,
      ApplicationInfo appInfo,
      AudioPlayerModule reactAudioPlayerModule,
      HeadlessJsLauncher headlessJsLauncher) {
    // Hands the three arguments to the module in the same order that get() uses.
    return instance.reactRemoteControlNotifier(appInfo, reactAudioPlayerModule, headlessJsLauncher);
  }
}
