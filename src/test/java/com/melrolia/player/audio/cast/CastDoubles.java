/*
 * Builds fake Cast objects: session() returns a Session whose Remote logs each load, play, pause
 * and seek in calls and keeps the last MediaInfo and load options. A Status holds the player
 * state, idle reason and rate that report writes before notifying the registered callback. Every
 * object comes from allocate, which runs no constructor or field initializer, so session() must
 * set the calls list and status itself.
 */
package com.melrolia.player.audio.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a Cast device: a session whose remote media client records what the app asks of the
 * receiver and reports the status the test sets. The Cast classes need Play services to be built, so
 * the doubles are allocated without running their constructors.
 */
public class CastDoubles {
    public static class Remote extends RemoteMediaClient {
        /**
         * Ordered log that tests read by index, such as "seek 42000"; allocate leaves it null
         * until session() fills it.
         */
        public List<String> calls;
        public MediaInfo info;
        public MediaLoadOptions options;
        public Status status;
        public Callback callback;
        public ProgressListener progress;

        /**
         * Never called, since instances come only from allocate; the super call just satisfies the
         * compiler.
         */
        private Remote() { super(null); }

        @Override public PendingResult<MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
            calls.add("load");
            this.info = info;
            this.options = options;
            return null;
        }
        @Override public PendingResult<MediaChannelResult> play() { calls.add("play"); return null; }
        @Override public PendingResult<MediaChannelResult> pause() { calls.add("pause"); return null; }
        @Override public PendingResult<MediaChannelResult> seek(long ms) { calls.add("seek " + ms); return null; }
        @Override public MediaStatus getMediaStatus() { return status; }
        @Override public long getApproximateStreamPosition() { return 0; }
        @Override public long getStreamDuration() { return 0; }
        @Override public void registerCallback(Callback callback) { this.callback = callback; }
        /**
         * Holds a single callback and clears it whichever callback is passed.
         */
        @Override public void unregisterCallback(Callback callback) { this.callback = null; }
        /**
         * Keeps only the latest listener and ignores the interval, so tests call onProgressUpdated
         * on it directly.
         */
        @Override public boolean addProgressListener(ProgressListener listener, long ms) { progress = listener; return true; }
        @Override public void removeProgressListener(ProgressListener listener) { progress = null; }

        /** The receiver reports this state, as its status message would. */
        public void report(int playerState, int idleReason, double rate) {
            // Needs the status set by session() and a callback registered by the code under test;
            // without either, this throws NullPointerException.
            status.playerState = playerState;
            status.idleReason = idleReason;
            status.rate = rate;
            callback.onStatusUpdated();
        }
    }

    public static class Status extends MediaStatus {
        /**
         * Package-private so report in the enclosing class can write them; they read zero until it
         * does.
         */
        int playerState, idleReason;
        double rate;

        private Status() { super(null, 0, 0, 0, 0, 0, 0, 0, 0, false, null, 0, 0, null, 0, null, false, null, null, null, null); }

        @Override public int getPlayerState() { return playerState; }
        @Override public int getIdleReason() { return idleReason; }
        @Override public double getPlaybackRate() { return rate; }
    }

    public static class Session extends CastSession {
        public Remote remote;

        private Session() { super(null, null, null, null, null, null); }

        @Override public RemoteMediaClient getRemoteMediaClient() { return remote; }
    }

    public static Session session() throws Exception {
        Session session = allocate(Session.class);
        session.remote = allocate(Remote.class);
        session.remote.calls = new ArrayList<>();
        session.remote.status = allocate(Status.class);
        return session;
    }

    private static <T> T allocate(Class<T> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        // allocateInstance yields an object with every field zero or null and no constructor run,
        // so the super calls with null arguments never execute.
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }
}
