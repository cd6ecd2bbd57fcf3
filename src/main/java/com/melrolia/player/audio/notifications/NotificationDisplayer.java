/*
 * Contract between the notification manager and the code that draws the notification, plus the
 * broadcast action strings sent by the play and pause buttons.
 */
package com.melrolia.player.audio.notifications;

import android.os.RemoteException;

import com.melrolia.audio.player.AudioPlayer;

import java.io.File;

public interface NotificationDisplayer {
    String ACTION_PLAY = "com.melrolia.player.ACTION_PLAY";
    String ACTION_PAUSE = "com.melrolia.player.ACTION_PAUSE";
    /**
     * imageFile may be null, and the notification is then shown without artwork.
     */
    void displayAudioNotificationWithMetadata(final String title, final String text, final File imageFile, AudioPlayer.State state, int progress);
    void onCreate() throws RemoteException;
    void onDestroy();
}
