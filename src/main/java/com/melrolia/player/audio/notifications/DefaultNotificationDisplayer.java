/*
 * Builds and posts the media-style playback notification for a hosting service, and turns taps on
 * its play and pause buttons back into media session commands. onCreate registers two broadcast
 * receivers: this object for play and pause, and an inner one for the notification being
 * dismissed. It also creates the channel on Android O and above, and takes the session token and
 * transport controls from the context, which must be a MediaBrowserServiceCompat. Each display
 * call rebuilds the whole notification from the given metadata, state and progress. It then either
 * holds the service in the foreground or posts an ordinary notification under the same id, and
 * onDestroy tears the same pieces down.
 */
package com.melrolia.player.audio.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.player.R;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.logging.Log;

import java.io.File;

public class DefaultNotificationDisplayer extends BroadcastReceiver implements NotificationDisplayer {
    /**
     * Distinct request codes keep each PendingIntent created here separate from the others.
     */
    final private static int REQUEST_CODE_OPEN_PLAYER = 20;
    final private static int REQUEST_CODE_REMOVE_NOTIFICATION = 21;
    final private static int REQUEST_CODE_PLAY = 22;
    final private static int REQUEST_CODE_PAUSE = 23;
    final private static String AUDIO_PLAYBACK_CHANNEL = "audio_playback";
    /**
     * Every post uses this one id, so each update replaces the previous notification instead of
     * adding another.
     */
    final private static int AUDIO_NOTIFICATION_ID = 10001;

    private Context context;

    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * Created in onCreate on the calling thread's looper; the dismissal receiver uses it to run
     * the delayed stop.
     */
    private Handler handler;

    private final BroadcastReceiver onDeleteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stop the service 5 seconds after the notification has been dismissed
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Service) DefaultNotificationDisplayer.this.context).stopSelf();
                }
            }, 5000);
        }
    };

    public DefaultNotificationDisplayer(Context context) {
        this.context = context;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance keeps the channel silent, and public lockscreen visibility lets the
        // playback controls appear on the lock screen.
        NotificationChannel notificationChannel = new NotificationChannel(AUDIO_PLAYBACK_CHANNEL, "Audio Playback", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Display currently playing content and control from notification.");
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private NotificationCompat.Action generateAction(int icon, String title, String intentAction, int requestCode) {
        // Limiting the intent to this app's package means only its own receivers get the play or
        // pause broadcast.
        Intent intent = new Intent(intentAction).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    private NotificationCompat.Builder generateNotificationBuilder(AudioPlayer.State state, int progress) {
        // Tapping the notification body opens RootActivity carrying the open-player action.
        Intent openPlayerIntent = new Intent(context, RootActivity.class);
        openPlayerIntent.setAction("com.melrolia.player.ACTION_OPEN_PLAYER");
        PendingIntent openRootActivityIntent = PendingIntent.getActivity(context, REQUEST_CODE_OPEN_PLAYER, openPlayerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationDeleted = new Intent("NOTIFICATION_DELETED");
        // Fires when the user dismisses the notification; the receiver registered in onCreate for
        // this action then stops the service.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_REMOVE_NOTIFICATION, notificationDeleted, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, AUDIO_PLAYBACK_CHANNEL);
        // MediaStyle ties the notification to the session token taken in onCreate. The compact
        // view shows action index 0, which is the single action the switch below adds.
        notificationBuilder
                .setSmallIcon(R.drawable.icon_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.melrolia_dark_blue))
                .setContentIntent(openRootActivityIntent)
                .setDeleteIntent(deleteIntent)
                .setStyle(
                        new androidx.media.app.NotificationCompat.MediaStyle()
                                .setMediaSession(sessionToken)
                                .setShowActionsInCompactView(0)
                );

        NotificationCompat.Action action;

        // Each listed state adds exactly one action, either pause or play.
        switch(state) {
            case PREPARING_TO_PLAY:
            case PLAYING:
                action = generateAction(R.drawable.icon_pause, context.getString(R.string.notification_pause), ACTION_PAUSE, REQUEST_CODE_PAUSE);

                // Backdates the start time by the progress, treated as seconds, so the chronometer
                // counts up from the current position. At progress 90 the base is 90,000 ms ago
                // and the chronometer shows 1:30.
                notificationBuilder
                        .addAction(action)
                        .setWhen(System.currentTimeMillis() - progress * 1000)
                        .setShowWhen(false)
                        .setUsesChronometer(true);
                break;
            case PREPARING_TO_PAUSE:
            case PAUSED:
            case ERROR:
            case EMPTY:
                action = generateAction(R.drawable.icon_play, context.getString(R.string.notification_play), ACTION_PLAY, REQUEST_CODE_PLAY);

                // Turns the chronometer off and hides the time, so no running clock is shown while
                // playback is not running.
                notificationBuilder
                        .addAction(action)
                        .setShowWhen(false)
                        .setUsesChronometer(false);
                break;
        }

        return notificationBuilder;
    }

    private void showNotification(final Notification notification, AudioPlayer.State state) {
        if (context instanceof Service) {
            // Playing states hold the service in the foreground. Paused states and ERROR leave
            // foreground but keep the notification and re-post it under the same id so it updates
            // in place. EMPTY posts nothing here.
            switch (state) {
                case PREPARING_TO_PLAY:
                case PLAYING:
                    Log.d("MXFGSERVICE", "DefaultNotificationDisplayer startForeground showNotification");

                    ((Service) context).startForeground(AUDIO_NOTIFICATION_ID, notification);
                    break;
                case PREPARING_TO_PAUSE:
                case PAUSED:
                case ERROR:
                    ((Service) context).stopForeground(false);
                    // Passing false to stopForeground keeps the notification on screen, and notify
                    // with the same id then refreshes it with the play button.
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(AUDIO_NOTIFICATION_ID, notification);
                    break;
            }
        }
    }

    /**
     * Decodes the artwork synchronously on the calling thread as ARGB_8888. A null file, or a file
     * that fails to decode, leaves no large icon.
     */
    public void displayAudioNotificationWithMetadata(final String cloudcastName, final String uploaderName, final File imageFile, AudioPlayer.State state, int progress) {
        NotificationCompat.Builder notificationBuilder = generateNotificationBuilder(state, progress);

        notificationBuilder
                .setContentTitle(cloudcastName)
                .setContentText(uploaderName);

        if (imageFile != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            notificationBuilder.setLargeIcon(bitmap);
        }

        final Notification notification = notificationBuilder.build();
        showNotification(notification, state);
    }

    public void onCreate() throws RemoteException {
        // Matches the NOTIFICATION_DELETED broadcast sent by each notification's delete intent.
        context.registerReceiver(onDeleteBroadcastReceiver, new IntentFilter("NOTIFICATION_DELETED"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // The cast requires the context to be a MediaBrowserServiceCompat. The token feeds both
        // the MediaStyle and the controller whose transport controls onReceive uses.
        sessionToken = ((MediaBrowserServiceCompat) context).getSessionToken();
        MediaControllerCompat mediaController = new MediaControllerCompat(context, sessionToken);
        transportControls = mediaController.getTransportControls();

        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(ACTION_PLAY);
        receiverFilter.addAction(ACTION_PAUSE);
        // This object receives its own play and pause broadcasts, which onReceive routes to the
        // session.
        context.registerReceiver(this, receiverFilter);

        this.handler = new Handler();
    }

    public void onDestroy() {
        // Both receivers registered in onCreate are unregistered here, so onDestroy must follow a
        // matching onCreate.
        context.unregisterReceiver(onDeleteBroadcastReceiver);
        sessionToken = ((MediaBrowserServiceCompat) context).getSessionToken();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(AUDIO_PLAYBACK_CHANNEL);
        }

        // Passing true removes the notification as the service leaves the foreground.
        if (context instanceof Service) {
            ((Service) context).stopForeground(true);
        }

        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two actions in the filter are forwarded to the session, and any other action
        // does nothing.
        switch(intent.getAction()) {
            case ACTION_PLAY:
                transportControls.play();
                break;
            case ACTION_PAUSE:
                transportControls.pause();
                break;
        }
    }
}
