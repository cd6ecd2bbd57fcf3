/*
 * Holds the button-sync, app-info and share handlers given at construction and registers all three
 * on a ReactBridge in one call.
 */
package com.melrolia.player.net.bridge.react;

import com.melrolia.player.net.bridge.handler.AppInfoHandler;
import com.melrolia.player.net.bridge.handler.ButtonSyncHandler;
import com.melrolia.player.net.bridge.handler.ShareHandler;

public class ReactBridgeHandlers {
    private ButtonSyncHandler buttonSyncHandler;
    private AppInfoHandler appInfoHandler;
    private ShareHandler shareHandler;

    public ReactBridgeHandlers(ButtonSyncHandler buttonSyncHandler, AppInfoHandler appInfoHandler, ShareHandler shareHandler) {
        this.buttonSyncHandler = buttonSyncHandler;
        this.appInfoHandler = appInfoHandler;
        this.shareHandler = shareHandler;
    }

    /**
     * Each is keyed by its getName, so a bridge already holding "button_sync", "app_info" or
     * "share" has that entry replaced, and a repeat call re-registers the same objects.
     */
    public void registerHandlers(ReactBridge reactBridge) {
        reactBridge.registerHandler(buttonSyncHandler);
        reactBridge.registerHandler(appInfoHandler);
        reactBridge.registerHandler(shareHandler);
    }
}
