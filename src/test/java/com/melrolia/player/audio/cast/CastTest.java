/*
 * Checks Cast support without Play services. The CastButton view from the JS view manager must be
 * a hidden MediaRouteButton. PlayerService must play a loaded cloudcast locally, hand it to a
 * CastDoubles session when that session starts, and take it back at the cast position when it
 * ends. CastAudioPlayer must turn receiver statuses and progress into player states and listener
 * events. The service test reads private parts through field and drives them in order: load
 * through the media session callback, start the session, report status, seek, end.
 */
package com.melrolia.player.audio.cast;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.common.api.StreamInfo;
import com.melrolia.common.util.Optional;
import com.melrolia.player.Host;
import com.melrolia.player.JsSide;
import com.melrolia.player.LocalServer;
import com.melrolia.player.MainApplication;
import com.melrolia.player.R;
import com.melrolia.player.audio.service.PlayerService;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideBase64UtilFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private Host host;

    /** Destroys the services the test's host created, as the system would at the end of a run. */
    @After
    public void destroyServices() {
        // host stays null in every test but the service test, which is the only one that builds
        // it.
        if (host != null) host.services.values().forEach(ServiceController::destroy);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses; a wrong name
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** JS's CastButton view is a MediaRouteButton, hidden on a device without Play services. */
    @Test
    public void castButtonIsHiddenWithoutPlayServices() throws Exception {
        JsSide js = new JsSide((MainApplication) RuntimeEnvironment.getApplication());
        View button = js.viewManagers.get("CastButton").createView(new ThemedReactContext(js.context, new ContextThemeWrapper(js.context, R.style.AppTheme)), null, null, null);
        assertTrue(button instanceof MediaRouteButton);
        // GONE, not INVISIBLE, so the button also takes no layout space.
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * Without Play services the service plays locally; a Cast session (a double) takes over the
     * loaded cloudcast where it stood, and when it ends the local player resumes from the cast position.
     * The service's media session is driven as its controller drives it (load, seek).
     */
    @Test
    public void castSessionTakesOverPlaybackAndHandsItBack() throws Exception {
        try (LocalServer server = new LocalServer()) {
            host = new Host();
            PlayerService service = host.service(PlayerService.class);
            Object castSessionManager = field(service, "castSessionManager");
            // An absent castContext is the no-Play-services case that leaves the service playing
            // locally.
            assertFalse(((Optional<?>) field(castSessionManager, "castContext")).isPresent());
            AudioPlayer<ReportableAudioSource> player = (AudioPlayer<ReportableAudioSource>) field(service, "audioPlayer");
            MediaSessionCompat.Callback session = (MediaSessionCompat.Callback) field(field(service, "mediaSessionManager"), "mediaSessionCallback");

            // The expected receiver url is what StreamInfo writes to JSON for the server address,
            // not the raw address.
            String url = new StreamInfo.Builder(ApiModule_ProvideBase64UtilFactory.proxyProvideBase64Util(new ApiModule()))
                    .url(server.url("/a.mp3")).build().toJson().get("url").getAsString();
            Bundle streamInfo = new Bundle(), situation = new Bundle(), details = new Bundle();
            streamInfo.putString("url", url);
            situation.putString("where", "test");
            details.putString("id", "c1");
            details.putBundle("streamInfo", streamInfo);
            // These 5 seconds come back as the receiver's play position, 5000 ms.
            details.putDouble("startSeconds", 5);
            details.putBundle("situation", situation);
            session.onPlayFromUri(Uri.EMPTY, details);
            JsSide.idle();
            assertEquals("c1", player.getCurrentAudioSource().getCloudcastId());

            // The Cast framework hands the service's listener a started session.
            SessionManagerListener<Session> listener =
                    (SessionManagerListener<Session>) field(castSessionManager, "sessionManagerListener");
            CastDoubles.Session cast = CastDoubles.session();
            // The start must lead to exactly one load, with c1 as content id and only the url in
            // the media custom data.
            listener.onSessionStarted(cast, "s1");
            JsSide.idle();
            CastDoubles.Remote remote = cast.remote;
            assertEquals(Arrays.asList("load"), remote.calls);
            assertEquals("c1", remote.info.getContentId());
            assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, remote.info.getStreamType());
            assertEquals(url, remote.info.getCustomData().getString("url"));
            assertEquals(1, remote.info.getCustomData().length());
            assertEquals("{\"situation\":{\"where\":\"test\"},\"accessToken\":\"\"}", remote.options.getCustomData().toString());
            assertEquals(5000, remote.options.getPlayPosition());

            // This works only because the session start registered a callback on the remote; a
            // PLAYING status then shows on the service's player.
            remote.report(MediaStatus.PLAYER_STATE_PLAYING, 0, 1);
            JsSide.idle();
            assertEquals(AudioPlayer.State.PLAYING, player.getState());
            // The seek reaches the receiver unchanged as the second logged call.
            session.onSeekTo(42000);
            assertEquals("seek 42000", remote.calls.get(1));

            // Ending pauses the receiver and resumes locally: the player prepares to play from 42
            // seconds, the 42000 ms seek divided by 1000.
            listener.onSessionEnded(cast, 0);
            assertEquals("pause", remote.calls.get(2));
            assertEquals(AudioPlayer.State.PREPARING_TO_PLAY, player.getState());
            assertEquals(42, player.getCurrentAudioSource().getPlaybackProgress());
        }
    }

    /** The receiver's status and progress as the player's listeners hear them. */
    @Test
    public void castPlayerMapsReceiverStatus() throws Exception {
        CastDoubles.Session cast = CastDoubles.session();
        // Runnable::run runs each callback at once on this thread, so listeners hear every report
        // before it returns and no idling is needed.
        CastAudioPlayer player = new CastAudioPlayer.Factory(Runnable::run).build(cast);
        List<String> heard = new ArrayList<>();
        player.listeners().addOnStateChangedListener(state -> heard.add(state.name()));
        player.listeners().addOnFinishedListener(() -> heard.add("finished"));
        player.listeners().addOnProgressListener(() -> heard.add("progress"));
        CastDoubles.Remote remote = cast.remote;
        // Trace: buffering at rate 1 gives PREPARING_TO_PLAY and at rate 0 PREPARING_TO_PAUSE.
        // Idle interrupted and idle none give EMPTY, idle error gives ERROR, and idle finished
        // fires finished, then PAUSED.
        remote.report(MediaStatus.PLAYER_STATE_BUFFERING, 0, 1);
        remote.report(MediaStatus.PLAYER_STATE_BUFFERING, 0, 0);
        remote.report(MediaStatus.PLAYER_STATE_PAUSED, 0, 0);
        // Another item loaded (interrupted) is no error; a failure is.
        remote.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_INTERRUPTED, 0);
        remote.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR, 0);
        remote.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_NONE, 0);
        remote.report(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED, 0);
        assertEquals(Arrays.asList("PREPARING_TO_PLAY", "PREPARING_TO_PAUSE", "PAUSED", "EMPTY", "ERROR", "EMPTY",
                "finished", "PAUSED"), heard);
        assertEquals(AudioPlayer.State.PAUSED, player.getState());

        heard.clear();
        // Three updates give two progress events; 1500 and 1999 fall in the same whole second,
        // 2000 in the next.
        for (long ms : new long[]{1500, 1999, 2000}) remote.progress.onProgressUpdated(ms, 60000);
        assertEquals(Arrays.asList("progress", "progress"), heard);
    }
}
