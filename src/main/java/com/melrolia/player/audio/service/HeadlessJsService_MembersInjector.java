/*
 * Fills the four @Inject fields of HeadlessJsService from Dagger providers. The constructor, or
 * the equivalent static create, stores one Provider per field. injectMembers asks each provider
 * for a value and assigns it through the static inject methods. Those methods can also be called
 * one at a time. They write the fields directly, which works because the fields are
 * package-private and this class shares the service's package.
 */
package com.melrolia.player.audio.service;

import com.facebook.react.ReactNativeHost;
import com.melrolia.player.audio.player.controller.AudioPlayerController;
import com.melrolia.player.audio.react.AudioPlayerModule;
import com.melrolia.player.react.LaunchOptionsFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadlessJsService_MembersInjector implements MembersInjector<HeadlessJsService> {
  private final Provider<AudioPlayerController> audioPlayerControllerProvider;

  private final Provider<ReactNativeHost> reactNativeHostProvider;

  private final Provider<LaunchOptionsFactory> launchOptionsFactoryProvider;

  private final Provider<AudioPlayerModule> audioPlayerModuleProvider;

  public HeadlessJsService_MembersInjector(
      Provider<AudioPlayerController> audioPlayerControllerProvider,
      Provider<ReactNativeHost> reactNativeHostProvider,
      Provider<LaunchOptionsFactory> launchOptionsFactoryProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider) {
    this.audioPlayerControllerProvider = audioPlayerControllerProvider;
    this.reactNativeHostProvider = reactNativeHostProvider;
    this.launchOptionsFactoryProvider = launchOptionsFactoryProvider;
    this.audioPlayerModuleProvider = audioPlayerModuleProvider;
  }

  public static MembersInjector<HeadlessJsService> create(
      Provider<AudioPlayerController> audioPlayerControllerProvider,
      Provider<ReactNativeHost> reactNativeHostProvider,
      Provider<LaunchOptionsFactory> launchOptionsFactoryProvider,
      Provider<AudioPlayerModule> audioPlayerModuleProvider) {
    // Same as calling the constructor; it gives callers a factory method returning the
    // MembersInjector interface type.
    return new HeadlessJsService_MembersInjector(audioPlayerControllerProvider, reactNativeHostProvider, launchOptionsFactoryProvider, audioPlayerModuleProvider);
  }

  @Override
  public void injectMembers(HeadlessJsService instance) {
    // get is called on every injection, so whether instances are shared between services depends
    // on each provider's scope, not on this class.
    injectAudioPlayerController(instance, audioPlayerControllerProvider.get());
    injectReactNativeHost(instance, reactNativeHostProvider.get());
    injectLaunchOptionsFactory(instance, launchOptionsFactoryProvider.get());
    injectAudioPlayerModule(instance, audioPlayerModuleProvider.get());
  }

  public static void injectAudioPlayerController(HeadlessJsService instance,
      AudioPlayerController audioPlayerController) {
    // No null check: a provider that returns null leaves the field null.
    instance.audioPlayerController = audioPlayerController;
  }

  public static void injectReactNativeHost(HeadlessJsService instance,
      ReactNativeHost reactNativeHost) {
    instance.reactNativeHost = reactNativeHost;
  }

  public static void injectLaunchOptionsFactory(HeadlessJsService instance,
      LaunchOptionsFactory launchOptionsFactory) {
    instance.launchOptionsFactory = launchOptionsFactory;
  }

  public static void injectAudioPlayerModule(HeadlessJsService instance,
      AudioPlayerModule audioPlayerModule) {
    instance.audioPlayerModule = audioPlayerModule;
  }
}
