package com.melrolia.player.audio.util;

import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Hands OfflineDownloadService's binder to one listener. It keeps the binder while the service
 * lives, so a listener set after the service was created is told at once.
 */
public class OfflineDownloadServiceMonitor {

    public interface Listener {
        void onOfflineDownloadServiceCreated(IBinder service);

        void onOfflineDownloadServiceDestroyed();
    }

    @Nullable private Listener listener;
    @Nullable private IBinder service;

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
        if (listener != null && service != null) {
            listener.onOfflineDownloadServiceCreated(service);
        }
    }

    public void notifyOfflineDownloadServiceCreated(IBinder service) {
        this.service = service;
        if (listener != null) {
            listener.onOfflineDownloadServiceCreated(service);
        }
    }

    public void notifyOfflineDownloadServiceDestroyed() {
        service = null;
        if (listener != null) {
            listener.onOfflineDownloadServiceDestroyed();
        }
    }
}
