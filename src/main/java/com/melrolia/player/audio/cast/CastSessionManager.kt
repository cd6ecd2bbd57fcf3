/*
 * Switches the mediator's active audio player between a Cast player and the local player as Cast
 * sessions start, resume, suspend, fail or end. The listener builds a fresh Cast player from the
 * factory for each started or resumed session, and every failure, suspension or end hands playback
 * back to the local player. onCreate registers the listener with the Cast session manager and
 * onDestroy removes it, so the two calls must be paired; both do nothing when no CastContext is
 * present.
 */
package com.melrolia.player.audio.cast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.melrolia.audio.metadata.ReportableAudioSource
import com.melrolia.audio.player.AudioPlayer
import com.melrolia.audio.player.AudioPlayerMediator
import com.melrolia.common.util.Optional

class CastSessionManager(
    private val castContext: Optional<CastContext>,
    private val audioPlayerMediator: AudioPlayerMediator<ReportableAudioSource>,
    private val castAudioPlayerFactory: CastAudioPlayer.Factory,
    private val localAudioPlayer: AudioPlayer<ReportableAudioSource>
) {

    /**
     * The transitional callbacks (ending, resuming, starting) are left empty, so the active player
     * changes only once a session's outcome is known.
     */
    private val sessionManagerListener = object : SessionManagerListener<Session> {
        override fun onSessionEnded(session: Session, error: Int) {
            audioPlayerMediator.setActiveAudioPlayer(localAudioPlayer)
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            audioPlayerMediator.setActiveAudioPlayer(localAudioPlayer)
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            // A new player is built on each resume rather than reused, so it always wraps the
            // session object passed to this callback.
            val castAudioPlayer = castAudioPlayerFactory.build(session)
            audioPlayerMediator.setActiveAudioPlayer(castAudioPlayer)
        }

        override fun onSessionStartFailed(session: Session, error: Int) {
            audioPlayerMediator.setActiveAudioPlayer(localAudioPlayer)
        }

        override fun onSessionStarted(session: Session, sessionId: String) {
            val castAudioPlayer = castAudioPlayerFactory.build(session)
            audioPlayerMediator.setActiveAudioPlayer(castAudioPlayer)
        }

        // Suspension falls back to local playback; a later onSessionResumed switches back to
        // casting with a newly built player.
        override fun onSessionSuspended(session: Session, reason: Int) {
            audioPlayerMediator.setActiveAudioPlayer(localAudioPlayer)
        }

        override fun onSessionEnding(session: Session) {}
        override fun onSessionResuming(session: Session, sessionId: String) {}
        override fun onSessionStarting(session: Session) {}
    }

    fun onCreate() {
        if (!castContext.isPresent) {
            return
        }
        castContext.get().sessionManager
            .addSessionManagerListener(sessionManagerListener)
    }

    fun onDestroy() {
        if (!castContext.isPresent) {
            return
        }
        castContext.get().sessionManager
            .removeSessionManagerListener(sessionManagerListener)
    }
}
