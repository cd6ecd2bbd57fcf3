/*
 * Keeps a media notification in step with an audio player. Once created, it listens to the
 * player's state and progress, works out which tracklist entry the playback position falls in, and
 * builds the title, artist and artwork it passes to a NotificationDisplayer. onCreate must run
 * before anything is shown: it sets up the displayer, registers both listeners and sets the
 * created flag that gates display, and onDestroy reverses all three. The displayer is always
 * called on the main thread. Artwork comes from an image cache, which is filled first when the
 * image is missing.
 */
package com.melrolia.player.audio.notifications;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.metadata.tracklist.Chapter;
import com.melrolia.audio.metadata.tracklist.Track;
import com.melrolia.audio.metadata.tracklist.TracklistItem;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.OnProgressListener;
import com.melrolia.audio.player.listener.OnStateChangedListener;
import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;

import java.io.File;

public class AudioNotificationManager {
    private AudioPlayer<ReportableAudioSource> audioPlayer;
    /**
     * True only between onCreate and onDestroy; display is refused while it is false.
     */
    private boolean created;
    /**
     * Becomes true after the first display. From then on every state change, including pauses and
     * errors, redraws the notification.
     */
    private boolean enabled;
    private ImageCacheManager imageCacheManager;
    private NotificationDisplayer notificationDisplayer;

    /**
     * The last tracklist entry seen for the playback position, compared by reference to detect
     * when the shown metadata must change. It is null when there is no source, no metadata, or the
     * lookup returns null.
     */
    private TracklistItem currentTracklistItem;

    private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer.State state) {
            // Only display a notification for a playing or preparing to play audio source unless
            // we are explicitly dismissing or updating a notification
            if (enabled || state == AudioPlayer.State.PLAYING || state == AudioPlayer.State.PREPARING_TO_PLAY) {
                // Refreshes the cached tracklist entry before drawing. The return value is ignored
                // because the notification is redrawn either way.
                hasTracklistItemChanged();
                displayAudioNotification();
            }
        }
    };

    private OnProgressListener onProgressListener = new OnProgressListener() {
        @Override
        public void onProgress() {
            // This handles updating the metadata in a notification when a tracklist item has changed
            if(hasTracklistItemChanged()) {
                displayAudioNotification();
            }
        }
    };

    public AudioNotificationManager(NotificationDisplayer notificationDisplayer, AudioPlayer<ReportableAudioSource> audioPlayer, ImageCacheManager imageCacheManager) {
        this.notificationDisplayer = notificationDisplayer;
        this.audioPlayer = audioPlayer;
        this.imageCacheManager = imageCacheManager;
        this.enabled = false;
        this.created = false;
    }

    private boolean canDisplayNotification() {
        return created
                && audioPlayer != null
                && audioPlayer.getCurrentAudioSource() != null
                && audioPlayer.getCurrentAudioSource().getMetadata() != null;
    }

    /**
     * Player state and progress are read when the runnable runs on the main thread, not when it is
     * posted, so they reflect the player at drawing time.
     */
    private void displayAudioNotificationOnUiThread(final String name, final String artist, @Nullable final File imageFile) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notificationDisplayer.displayAudioNotificationWithMetadata(name, artist, imageFile, audioPlayer.getState(), audioPlayer.getProgress());
            }
        };
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private boolean hasTracklistItemChanged() {
        TracklistItem currentTracklistItem = null;

        if (audioPlayer.getCurrentAudioSource() != null) {
            ReportableAudioSource.Metadata metadata = audioPlayer.getCurrentAudioSource().getMetadata();
            if (metadata != null) {
                currentTracklistItem = metadata.tracklistItemForProgress(audioPlayer.getProgress());
            }
        }

        // This is a reference comparison, so a lookup that returns a new but equal object still
        // counts as a change and triggers a redraw.
        if (currentTracklistItem != this.currentTracklistItem) {
            this.currentTracklistItem = currentTracklistItem;
            return true;
        }

        return false;
    }

    public void displayAudioNotification() {
        if (canDisplayNotification()) {
            this.enabled = true;

            // Set the name and uploader by default
            ReportableAudioSource currentAudioSource = audioPlayer.getCurrentAudioSource();
            // Single-element arrays stay final for the image callback below, while the chapter or
            // track branch can still replace their contents.
            final String[] name = {currentAudioSource.getMetadata().getCloudcastName()};
            final String[] artist = {currentAudioSource.getMetadata().getUploaderName()};

            // If the item in the tracklist is a chapter or track then set this items data instead
            if (currentTracklistItem != null) {
                // A chapter overrides only the title and keeps the uploader as artist. A track
                // overrides both, and any other entry type leaves the defaults.
                if (currentTracklistItem instanceof Chapter) {
                    name[0] = ((Chapter) currentTracklistItem).getName();
                } else if (currentTracklistItem instanceof Track) {
                    name[0] = ((Track) currentTracklistItem).getName();
                    artist[0] = ((Track) currentTracklistItem).getArtist();
                }
            }

            // Artwork is looked up by cloudcast id plus the image params, and a hit is displayed
            // at once.
            final File imageFile = imageCacheManager.get(currentAudioSource.getCloudcastId(), currentAudioSource.getMetadata().getImage().getParams());
            if (imageFile == null) {
                // On a miss, the cache is given the image URL and the purge setting. Its callback
                // shows the notification with the returned file, or with no artwork on error, so
                // the text still appears when the image is unavailable.
                imageCacheManager.set(currentAudioSource.getCloudcastId(), currentAudioSource.getMetadata().getImage().getUrl(),
                        currentAudioSource.getMetadata().getImage().getParams(), currentAudioSource.getMetadata().getImage().doesAllowPurging(), new ImageCache.ImageFileCallback() {
                            @Override
                            public void imageFile(File file) {
                                displayAudioNotificationOnUiThread(name[0], artist[0], file);
                            }

                            @Override
                            public void onError(Throwable error) {
                                displayAudioNotificationOnUiThread(name[0], artist[0], null);
                            }
                        });
            } else {
                displayAudioNotificationOnUiThread(name[0], artist[0], imageFile);
            }
        }
    }

    /**
     * The displayer is set up first because drawing can start as soon as the listeners are
     * registered. created is set last, so no display passes the gate before both listeners are in
     * place.
     */
    public void onCreate() throws RemoteException {
        this.notificationDisplayer.onCreate();
        audioPlayer.listeners().addOnStateChangedListener(onStateChangedListener);
        audioPlayer.listeners().addOnProgressListener(onProgressListener);
        this.created = true;
    }

    public void onDestroy() {
        // Clearing both flags makes displayAudioNotification do nothing and means the next session
        // starts with enabled false again.
        this.created = false;
        this.enabled = false;
        this.notificationDisplayer.onDestroy();
        audioPlayer.listeners().removeOnStateChangedListener(onStateChangedListener);
        audioPlayer.listeners().removeOnProgressListener(onProgressListener);
    }
}
