/*
 * Turns push payloads into system notifications. Each display method first fetches a user or
 * cloudcast by key asynchronously, then builds a notification that opens RootActivity on a view
 * URL for that key, and hands it to addImageAndDisplayNotification, which fetches the avatar
 * bitmap and only then posts. On Android O and later, onCreate must run before any display call,
 * because the builders name channels that createNotificationChannels registers; onDestroy deletes
 * those channels again. Each notification type posts under a fixed id, so a new one replaces the
 * previous one of that type, and any fetch error ends the chain without posting.
 */
package com.melrolia.player.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melrolia.common.api.Cloudcast;
import com.melrolia.common.api.User;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.net.fetch.UserFetcher;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.image.BitmapFetcher;
import com.melrolia.player.net.CloudcastFetcher;

import javax.inject.Named;

public class GCMNotificationManager {
    /**
     * Channel ids for follow and favorite activity; the builders refer to them and both lifecycle
     * methods use them.
     */
    private static final String NOTIFICATION_CHANNEL = "notification";
    private static final String UPLOAD_CHANNEL = "upload";

    private Context context;
    private BitmapFetcher bitmapFetcher;
    private UserFetcher userFetcher;
    private CloudcastFetcher cloudcastFetcher;
    /**
     * Avatar edge in pixels, computed once in the constructor and requested from the user's
     * picture set.
     */
    private int imageSize;

    /**
     * Fixed per-type notification ids, also used as PendingIntent request codes; being static,
     * they are shared by every instance.
     */
    private static int NEW_UPLOAD_ID = 6;
    private static int FAVORITE_ID = 7;
    private static int FOLLOW_ID = 8;

    public GCMNotificationManager(Context context,
                                  @Named("APP_BITMAP_FETCHER") BitmapFetcher bitmapFetcher,
                                  UserFetcher userFetcher,
                                  @Named("APP_CLOUDCAST_FETCHER") CloudcastFetcher cloudcastFetcher) {
        this.context = context;
        this.bitmapFetcher = bitmapFetcher;
        this.userFetcher = userFetcher;
        this.cloudcastFetcher = cloudcastFetcher;
        // Converts 64dp to pixels for this screen, e.g. density 2.0 gives 128; the int cast drops
        // any fraction, so 64 × 1.5 = 96 but 64 × 1.33 = 85.12 becomes 85.
        imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
    }

    public void onCreate() {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    public void onDestroy() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The manager is fetched on every version but used only where channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL);
            notificationManager.deleteNotificationChannel(UPLOAD_CHANNEL);
        }
    }

    /**
     * Resolves the user key to an API URL, and on success titles the notification with the user's
     * name and shows the caller's message; tapping it opens that user's page.
     */
    public void displayFavorite(String userKey, final String message) {
        userFetcher.requestAsync(MelroliaURL.fromPath(userKey, MelroliaURL.Endpoint.API), new ResponseHandler<User>() {
            @Override
            public void onReceived(User user) {
                NotificationCompat.Builder builder = newNotificationBuilder(user.getKey(), FAVORITE_ID, NOTIFICATION_CHANNEL);
                builder.setContentTitle(user.getName());
                builder.setContentText(message);
                String url = user.getPictures().getURL(imageSize);
                addImageAndDisplayNotification(builder, url, FAVORITE_ID);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Same flow as displayFavorite, but with a fixed text and the follow id, so it never replaces
     * a favorite notification.
     */
    public void displayFollow(String userKey) {
        userFetcher.requestAsync(MelroliaURL.fromPath(userKey, MelroliaURL.Endpoint.API), new ResponseHandler<User>() {
            @Override
            public void onReceived(User user) {
                NotificationCompat.Builder builder = newNotificationBuilder(user.getKey(), FOLLOW_ID, NOTIFICATION_CHANNEL);
                builder.setContentTitle(user.getName());
                builder.setContentText("Followed You");
                String url = user.getPictures().getURL(imageSize);
                addImageAndDisplayNotification(builder, url, FOLLOW_ID);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * The cloudcast may be served from cache; the notification is titled with the uploader's name,
     * opens the show, and carries a Play Now action with the analytics info.
     */
    public void displayNewUpload(String cloudcastKey, String analyticsInfo) {
        cloudcastFetcher.requestCloudcastAsync(cloudcastKey, CloudcastFetcher.CachePolicy.FROM_CACHE_WHERE_POSSIBLE, new ResponseHandler<Cloudcast>() {
            @Override
            public void onReceived(Cloudcast cloudcast) {
                NotificationCompat.Builder builder = newNotificationBuilder(cloudcast.getKey(), NEW_UPLOAD_ID, UPLOAD_CHANNEL);
                builder.setContentTitle(cloudcast.getUser().getName());
                builder.setContentText("Uploaded " + cloudcast.getName());


                Intent intent = new Intent(context, RootActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://mobile.player.example" + cloudcast.getKey()));
                intent.putExtra("play_info", analyticsInfo);
                intent.putExtra("key", cloudcast.getKey());
                // This intent matches the content intent (same component, action, data and request
                // code; extras don't count), so FLAG_UPDATE_CURRENT reuses that PendingIntent with
                // these extras, and tapping the body also delivers them.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, NEW_UPLOAD_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Icon 0 gives the action no icon.
                builder.addAction(0, "Play Now", pendingIntent);

                String url = cloudcast.getUser().getPictures().getURL(imageSize);
                addImageAndDisplayNotification(builder, url, NEW_UPLOAD_ID);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    // The notification is only shown once its large icon has been fetched
    private void addImageAndDisplayNotification(final NotificationCompat.Builder notificationBuilder, String url, final int notificationId) {
        // The builder is captured and completed inside the callback, so posting happens on
        // whatever thread delivers the bitmap.
        bitmapFetcher.requestAsync(url, new ResponseHandler<Bitmap>() {
            @Override
            public void onReceived(Bitmap result) {
                notificationBuilder.setLargeIcon(result);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting under the same id replaces any notification of that type still shown.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Base builder shared by all types: the key is appended to the host with no separator, so any
     * leading slash must come from the key itself.
     */
    private NotificationCompat.Builder newNotificationBuilder(String key, int notificationId, String channel) {
        Intent intent = new Intent(context, RootActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://mobile.player.example" + key));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);

        // Using the notification id as the request code keeps PendingIntents of different types
        // apart, while same-type ones are updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        builder
                .setSmallIcon(R.drawable.icon_notification)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setColor(ContextCompat.getColor(context, R.color.melrolia_dark_blue));
        return builder;
    }

    /**
     * Both channels use low importance, so posts appear without sound; creating an existing
     * channel again only updates its name and description and keeps user settings, so repeated
     * onCreate calls are harmless.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel uploadChannel = new NotificationChannel(UPLOAD_CHANNEL, "Shows", NotificationManager.IMPORTANCE_LOW);
        uploadChannel.setDescription("New show notifications.");
        uploadChannel.setShowBadge(true);
        uploadChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(uploadChannel);

        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, "Activity", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Activity notifications.");
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
