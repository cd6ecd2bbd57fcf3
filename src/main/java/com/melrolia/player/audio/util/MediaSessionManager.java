/*
 * Bridges the audio player and an Android media session, so that system media controls and the
 * app's JavaScript layer both see and drive playback. Commands from the session arrive through
 * mediaSessionCallback: play, pause, skip and stop are forwarded to React as remote-control
 * events, while loading, seeking and the custom JS actions act on the player directly. Going the
 * other way, the player's listeners call sendStateChange, which publishes metadata and a playback
 * state carrying extras that tag the event type and the current cloudcast. onCreate must run
 * before player events reach the session, and onDestroy detaches the listeners again.
 */
package com.melrolia.player.audio.util;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.crashlytics.android.Crashlytics;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.AudioPlayer;
import com.melrolia.audio.player.listener.OnErrorListener;
import com.melrolia.audio.player.listener.OnFinishedListener;
import com.melrolia.audio.player.listener.OnProgressListener;
import com.melrolia.audio.player.listener.OnStateChangedListener;
import com.melrolia.player.audio.datasource.ReportableAudioSourceBuilder;
import com.melrolia.player.audio.notifications.AudioNotificationManager;
import com.melrolia.player.audio.react.ReactRemoteControlNotifier;
import com.melrolia.player.audio.react.RemoteControlEvent;
import com.melrolia.player.audio.service.MediaSession;
import com.melrolia.player.dependency.scope.ServiceScope;
import com.melrolia.player.logging.mxlogger.MXLogger;

import javax.inject.Inject;

@ServiceScope
public class MediaSessionManager {

	public static final String ACTION_SET_METADATA = "com.melrolia.player.ACTION_SET_METADATA";
	public static final String ACTION_JS_PLAY = "com.melrolia.player.ACTION_JS_PLAY";
	public static final String ACTION_JS_PAUSE = "com.melrolia.player.ACTION_JS_PAUSE";

	/**
	 * Values stored under EVENT_KEY in the playback-state extras, so readers can tell a state
	 * change, the end of playback and a progress tick apart even when the session state itself is
	 * unchanged.
	 */
	public static final int EVENT_STATE_CHANGED = 100;
	public static final int EVENT_FINISHED = 101;
	public static final int EVENT_PROGRESS = 102;
	public static final String EVENT_KEY = "playerEvent";
	public static final String CLOUDCAST_ID_KEY = "com.melrolia.player.CLOUDCAST_ID";
	public static final String AUDIO_SOURCE_KEY = "com.melrolia.player.AUDIO_SOURCE";

	/**
	 * Set when a source is loaded through onPlayFromUri and cleared on EMPTY or ERROR, so its
	 * cloudcast id is only sent in the extras while that source is live.
	 */
	private ReportableAudioSource currentAudioSource = null;
	private Bundle currentAudioBundle = null;
	/**
	 * Holds the last exception from onErrorListener until an ERROR state is published; any other
	 * state change resets it to null.
	 */
	private Throwable error = null;
	private AudioPlayer<ReportableAudioSource> audioPlayer;
	private ReportableAudioSourceBuilder reportableAudioSourceBuilder;
	private MediaSession mediaSession;
	/**
	 * Transport commands such as play and pause are only relayed to React as events, so the player
	 * changes state only when the JS side answers, for example with ACTION_JS_PLAY.
	 */
	private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
		@Override
		public void onCustomAction(String action, Bundle extras) {
			switch (action) {
				case ACTION_SET_METADATA:
					// Only apply metadata meant for the source that is currently loaded
					String id = extras.getString("relayId");
					// For example, if relayId is "a1" but the loaded source reports cloudcast id
					// "b2", the metadata is dropped rather than applied to the wrong source.
					if (audioPlayer.getCurrentAudioSource() == null || !id.equals(audioPlayer.getCurrentAudioSource().getCloudcastId())) {
						return;
					}
					Bundle metadata = extras.getBundle("metadata");
					ReportableAudioSource.Metadata currentMetadata = MetadataUtil.buildFromBundle(metadata);
					audioPlayer.getCurrentAudioSource().setMetadata(currentMetadata);
					// Refreshes the notification so it shows the new title, uploader and image.
					audioNotificationManager.displayAudioNotification();
					break;
				case ACTION_JS_PLAY:
					audioPlayer.play();
					break;
				case ACTION_JS_PAUSE:
					audioPlayer.pause();
					break;
			}
		}

		@Override
		public void onPause() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PAUSE);
		}

		@Override
		public void onPlay() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PLAY);
		}

		@Override
		public void onPlayFromUri(Uri uri, Bundle extras) {
			ReportableAudioSource audioSource = reportableAudioSourceBuilder.build(extras);
			// The raw extras are kept so that every later playback state can echo them back under
			// AUDIO_SOURCE_KEY.
			currentAudioBundle = extras;
			currentAudioSource = audioSource;
			audioPlayer.load(audioSource);
		}

		@Override
		public void onSeekTo(long pos) {
			// Media session positions are in milliseconds, the player works in seconds
			audioPlayer.seekTo((int) (pos / 1000));
		}

		@Override
		public void onSkipToNext() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.NEXT);
		}

		@Override
		public void onSkipToPrevious() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PREVIOUS);
		}

		@Override
		public void onStop() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PAUSE);
		}
	};
	private PlaybackStateCompat.Builder playbackStateBuilder;
	private MediaMetadataCompat.Builder mediaMetadataBuilder;
	private ReactRemoteControlNotifier reactRemoteControlNotifier;
	private AudioNotificationManager audioNotificationManager;

	@Inject
	public MediaSessionManager(AudioPlayer<ReportableAudioSource> audioPlayer,
			ReportableAudioSourceBuilder reportableAudioSourceBuilder,
			MediaSession mediaSession,
			ReactRemoteControlNotifier reactRemoteControlNotifier,
			AudioNotificationManager audioNotificationManager,
			AudioFocusManager audioFocusManager,
			MXLogger mxLogger) {
		this.audioPlayer = audioPlayer;
		this.reportableAudioSourceBuilder = reportableAudioSourceBuilder;
		this.mediaSession = mediaSession;
		// Without these flags the session would not receive hardware media buttons or transport
		// controls, and none of the callback's methods would run. The callback is attached here,
		// so commands can arrive before onCreate registers the player listeners.
		this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		this.mediaSession.setCallback(mediaSessionCallback);
		this.playbackStateBuilder = new PlaybackStateCompat.Builder();
		this.mediaMetadataBuilder = new MediaMetadataCompat.Builder();
		this.reactRemoteControlNotifier = reactRemoteControlNotifier;
		this.audioNotificationManager = audioNotificationManager;
		this.audioFocusManager = audioFocusManager;
		this.mxLogger = mxLogger;
	}

	private AudioFocusManager audioFocusManager;
	private MXLogger mxLogger;

	/**
	 * Maps a player state to a session state, an action mask and a playback speed, then publishes
	 * metadata before the playback state. For example, PAUSED gives STATE_PAUSED with PLAY but not
	 * PAUSE among the actions, and speed 0 so clients do not advance the position on their own.
	 */
	private void sendStateChange(AudioPlayer.State state, int playerEvent) {
		int outputState;
		long actions = 0;
		float playbackSpeed = 0f;

		// The builder is shared across calls, so an error message from an earlier ERROR state is
		// cleared here. Without this, the old message would still show under later states.
		playbackStateBuilder.setErrorMessage(0, null);

		switch (state) {
			case PLAYING:
				outputState = PlaybackStateCompat.STATE_PLAYING;
				actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE;
				playbackSpeed = 1f;
				break;
			case PAUSED:
				outputState = PlaybackStateCompat.STATE_PAUSED;
				actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY;
				break;
			// No actions are offered, and the source is dropped so the extras carry no cloudcast
			// id. The stored audio bundle is left as it is.
			case EMPTY:
				outputState = PlaybackStateCompat.STATE_NONE;
				currentAudioSource = null;
				break;
			// Java picks a case by its label and not by its position, so the cases after default
			// are still chosen for their own states. Any state not named here gets only the skip
			// actions.
			default:
				outputState = PlaybackStateCompat.STATE_NONE;
				actions = PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
				break;
			case PREPARING_TO_PAUSE:
				outputState = PlaybackStateCompat.STATE_BUFFERING;
				actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY;
				break;
			case PREPARING_TO_PLAY:
				outputState = PlaybackStateCompat.STATE_BUFFERING;
				actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE;
				playbackSpeed = 1f;
				break;
			case ERROR:
				outputState = PlaybackStateCompat.STATE_ERROR;
				currentAudioSource = null;
				if (error != null) {
					// One level of wrapping is removed. A wrapper whose cause is an IOException
					// reports and logs that IOException, and the field keeps the unwrapped
					// exception.
					if (error.getCause() != null) {
						error = error.getCause();
					}
					playbackStateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.toString());
					Crashlytics.logException(error);
				}
				break;
		}

		Bundle extras = new Bundle();
		extras.putInt(EVENT_KEY, playerEvent);

		if (currentAudioSource != null) {
			String cloudcastId = currentAudioSource.getCloudcastId();
			extras.putString(CLOUDCAST_ID_KEY, cloudcastId);
		}

		if (currentAudioBundle != null) {
			extras.putBundle(AUDIO_SOURCE_KEY, currentAudioBundle);
		}

		// The player reports seconds, while the session expects milliseconds: a duration of 3600
		// becomes 3,600,000.
		mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioPlayer.getDuration() * 1000L);

		// The metadata builder is also reused, so title and artist keys set for an earlier source
		// stay in place until they are overwritten here.
		if (audioPlayer.getCurrentAudioSource() != null && audioPlayer.getCurrentAudioSource().getMetadata() != null) {
			ReportableAudioSource.Metadata metadata = audioPlayer.getCurrentAudioSource().getMetadata();

			mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, metadata.getCloudcastName());
			mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metadata.getUploaderName());
		}

		mediaSession.setMetadata(mediaMetadataBuilder.build());
		// Progress is scaled from seconds to milliseconds, just like the duration.
		mediaSession.setPlaybackState(playbackStateBuilder
				.setState(outputState, audioPlayer.getProgress() * 1000, playbackSpeed)
				.setActions(actions)
				.setExtras(extras)
				.build());
	}

	public MediaSessionCompat.Token getMediaSessionToken() {
		return mediaSession.getSessionToken();
	}

	/**
	 * Registers all four player listeners and the focus handler; onDestroy removes the same set.
	 */
	public void onCreate() {
		audioPlayer.listeners().addOnStateChangedListener(onStateChangedListener);
		audioPlayer.listeners().addOnFinishedListener(onFinishedListener);
		audioPlayer.listeners().addOnProgressListener(onProgressListener);
		audioPlayer.listeners().addOnErrorListener(onErrorListener);
		audioFocusManager.setRemoteControlHandler(remoteControlHandler);
	}

	public void onDestroy() {
		audioPlayer.listeners().removeOnStateChangedListener(onStateChangedListener);
		audioPlayer.listeners().removeOnFinishedListener(onFinishedListener);
		audioPlayer.listeners().removeOnProgressListener(onProgressListener);
		audioPlayer.listeners().removeOnErrorListener(onErrorListener);
		audioFocusManager.setRemoteControlHandler(null);
	}

	private OnErrorListener onErrorListener = new OnErrorListener() {
		@Override
		public void onError(Exception exception) {
			// Only stores the exception. The session is updated when the player's state change
			// reaches sendStateChange.
			error = exception;
			mxLogger.logErrorEvent("MediaSessionManager", "playererror", 0, exception.getMessage());
		}
	};

	private OnProgressListener onProgressListener = new OnProgressListener() {
		@Override
		public void onProgress() {
			sendStateChange(audioPlayer.getState(), EVENT_PROGRESS);
		}
	};

	private OnStateChangedListener onStateChangedListener = new OnStateChangedListener() {
		@Override
		public void onStateChanged(AudioPlayer.State state) {
			// Any state other than ERROR clears the stored exception, so an error is reported only
			// while the player stays in ERROR.
			if (state != AudioPlayer.State.ERROR) {
				error = null;
			}
			sendStateChange(state, EVENT_STATE_CHANGED);
		}
	};

	private OnFinishedListener onFinishedListener = new OnFinishedListener() {
		@Override
		public void onFinished() {
			Bundle extras = new Bundle();
			extras.putInt(EVENT_KEY, EVENT_FINISHED);
			if (currentAudioSource != null) {
				String cloudcastId = currentAudioSource.getCloudcastId();
				extras.putString(CLOUDCAST_ID_KEY, cloudcastId);
			}
			// Reuses the shared builder, so the state, position and actions from the last
			// sendStateChange are sent again with only the extras replaced. No metadata is
			// published here.
			mediaSession.setPlaybackState(playbackStateBuilder
					.setExtras(extras)
					.build());
		}
	};

	/**
	 * Turns pause and play requests raised through audio focus into the same React events that the
	 * session callback sends.
	 */
	AudioFocusManager.RemoteControlHandler remoteControlHandler = new AudioFocusManager.RemoteControlHandler() {
		@Override
		public void onPause() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PAUSE);
		}

		@Override
		public void onPlay() {
			reactRemoteControlNotifier.notifyOfRemoteControlEvent(RemoteControlEvent.PLAY);
		}
	};

}
