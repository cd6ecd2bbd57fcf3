/*
 * Dagger members injector for RootActivity. It holds one provider per injected field, and
 * injectMembers pulls one value from each provider and assigns it straight to the activity's
 * package-visible field. Direct assignment works only because those fields are not private and
 * live in this package. The static inject methods let a single field be set without running a full
 * injection.
 */
package com.melrolia.player.activity;

import com.facebook.CallbackManager;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.service.DefaultLifecycleManager;
import com.melrolia.player.logging.mxlogger.MXLogger;
import com.melrolia.player.net.bridge.react.ReactBridgeHandlers;
import com.melrolia.player.net.bridge.react.ReactBridgePackage;
import com.melrolia.player.react.LaunchOptionsFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * It holds providers rather than values, so each injectMembers call fetches current values for the
 * activity it receives.
 */
public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
  /**
   * Providers are stored unresolved; nothing is fetched until injectMembers runs.
   */
  private final Provider<ReactBridgePackage> reactBridgePackageProvider;

  private final Provider<DefaultLifecycleManager> defaultLifecycleManagerProvider;

  private final Provider<ReactBridgeHandlers> reactBridgeHandlersProvider;

  private final Provider<LaunchOptionsFactory> launchOptionsFactoryProvider;

  private final Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  private final Provider<MXLogger> mxLoggerProvider;

  /**
   * Each provider has a distinct type that matches one field, so arguments cannot be swapped
   * without a compile error.
   */
  public RootActivity_MembersInjector(Provider<ReactBridgePackage> reactBridgePackageProvider,
      Provider<DefaultLifecycleManager> defaultLifecycleManagerProvider,
      Provider<ReactBridgeHandlers> reactBridgeHandlersProvider,
      Provider<LaunchOptionsFactory> launchOptionsFactoryProvider,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider,
      Provider<CallbackManager> callbackManagerProvider, Provider<MXLogger> mxLoggerProvider) {
    this.reactBridgePackageProvider = reactBridgePackageProvider;
    this.defaultLifecycleManagerProvider = defaultLifecycleManagerProvider;
    this.reactBridgeHandlersProvider = reactBridgeHandlersProvider;
    this.launchOptionsFactoryProvider = launchOptionsFactoryProvider;
    this.reactRemoteControlNotifierProvider = reactRemoteControlNotifierProvider;
    this.callbackManagerProvider = callbackManagerProvider;
    this.mxLoggerProvider = mxLoggerProvider;
  }

  /**
   * Static factory equivalent to the constructor, giving callers a way to obtain the injector
   * without naming the concrete class.
   */
  public static MembersInjector<RootActivity> create(
      Provider<ReactBridgePackage> reactBridgePackageProvider,
      Provider<DefaultLifecycleManager> defaultLifecycleManagerProvider,
      Provider<ReactBridgeHandlers> reactBridgeHandlersProvider,
      Provider<LaunchOptionsFactory> launchOptionsFactoryProvider,
      Provider<ReactRemoteControlNotifier> reactRemoteControlNotifierProvider,
      Provider<CallbackManager> callbackManagerProvider, Provider<MXLogger> mxLoggerProvider) {
    return new RootActivity_MembersInjector(reactBridgePackageProvider, defaultLifecycleManagerProvider, reactBridgeHandlersProvider, launchOptionsFactoryProvider, reactRemoteControlNotifierProvider, callbackManagerProvider, mxLoggerProvider);
  }

  @Override
  public void injectMembers(RootActivity instance) {
    // Each line makes one provider call and assigns the result, and every line runs, so after this
    // method all seven @Inject fields are set. RootActivity.onCreate relies on that before it
    // calls super.onCreate.
    injectReactBridgePackage(instance, reactBridgePackageProvider.get());
    injectDefaultLifecycleManager(instance, defaultLifecycleManagerProvider.get());
    injectReactBridgeHandlers(instance, reactBridgeHandlersProvider.get());
    injectLaunchOptionsFactory(instance, launchOptionsFactoryProvider.get());
    injectReactRemoteControlNotifier(instance, reactRemoteControlNotifierProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
    injectMxLogger(instance, mxLoggerProvider.get());
  }

  /**
   * Each static setter is a single assignment with no null check, so passing null leaves the field
   * null.
   */
  public static void injectReactBridgePackage(RootActivity instance,
      ReactBridgePackage reactBridgePackage) {
    instance.reactBridgePackage = reactBridgePackage;
  }

  public static void injectDefaultLifecycleManager(RootActivity instance,
      DefaultLifecycleManager defaultLifecycleManager) {
    instance.defaultLifecycleManager = defaultLifecycleManager;
  }

  public static void injectReactBridgeHandlers(RootActivity instance,
      ReactBridgeHandlers reactBridgeHandlers) {
    instance.reactBridgeHandlers = reactBridgeHandlers;
  }

  public static void injectLaunchOptionsFactory(RootActivity instance,
      LaunchOptionsFactory launchOptionsFactory) {
    instance.launchOptionsFactory = launchOptionsFactory;
  }

  public static void injectReactRemoteControlNotifier(RootActivity instance,
      ReactRemoteControlNotifier reactRemoteControlNotifier) {
    instance.reactRemoteControlNotifier = reactRemoteControlNotifier;
  }

  /**
   * The same single-assignment pattern applies to the callback manager used by onActivityResult.
   */
  public static void injectCallbackManager(RootActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }

  /**
   * Sets the logger that RootActivity uses in onCreate and onTrimMemory.
   */
  public static void injectMxLogger(RootActivity instance, MXLogger mxLogger) {
    instance.mxLogger = mxLogger;
  }
}
