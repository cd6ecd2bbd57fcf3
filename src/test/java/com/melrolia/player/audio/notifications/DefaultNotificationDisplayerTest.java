/*
 * Checks how DefaultNotificationDisplayer, bound to a PlayerService, reacts to each player state.
 * EMPTY posts nothing; PLAYING and PREPARING_TO_PLAY put a Pause notification with a running
 * chronometer in the foreground. ERROR, PAUSED and PREPARING_TO_PAUSE leave the foreground but
 * keep a Play notification posted.
 */
package com.melrolia.player.audio.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melrolia.audio.player.AudioPlayer.State;
import com.melrolia.player.audio.service.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback notification per player state: in front while playing, kept when paused or failed, none when empty. */
@RunWith(RobolectricTestRunner.class)
public class DefaultNotificationDisplayerTest {
    @Test
    public void notificationFollowsThePlayerState() {
        // get() without create(), so the service's onCreate never runs and the displayer works on
        // the bare service.
        PlayerService service = Robolectric.buildService(PlayerService.class).get();
        ShadowService shadow = shadowOf(service);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        DefaultNotificationDisplayer displayer = new DefaultNotificationDisplayer(service);

        displayer.displayAudioNotificationWithMetadata("Show", "DJ", null, State.EMPTY, 0);
        assertNull(shadow.getLastForegroundNotification());
        assertEquals(0, shadowOf(manager).size());
        for (State state : new State[]{State.PLAYING, State.PREPARING_TO_PLAY}) {
            // 90 is the progress in seconds: the notification's when must lie at least 90000 ms
            // before now, so the chronometer shows 1:30.
            displayer.displayAudioNotificationWithMetadata("Show", "DJ", null, state, 90);
            Notification shown = shadow.getLastForegroundNotification();
            assertEquals("Pause", shown.actions[0].title);
            assertTrue(shown.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
            assertTrue(shown.when <= System.currentTimeMillis() - 90000);
            assertFalse(shadow.isForegroundStopped());
        }
        // A failure while playing leaves the front too, its button back to Play.
        for (State state : new State[]{State.ERROR, State.PAUSED, State.PREPARING_TO_PAUSE}) {
            displayer.displayAudioNotificationWithMetadata("Show", "DJ", null, state, 90);
            assertTrue(shadow.isForegroundStopped());
            // The foreground is stopped without removing the notification, which stays posted
            // under id 10001.
            assertFalse(shadow.getNotificationShouldRemoved());
            Notification shown = shadowOf(manager).getNotification(10001);
            assertEquals("Play", shown.actions[0].title);
            assertFalse(shown.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER));
        }
    }
}
