package com.melrolia.audio.player;

import com.hellostu.paparazzi.Executor;
import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.player.listener.AudioPlayerListeners;
import com.melrolia.audio.player.listener.AudioPlayerListenersMediator;

/**
 * AudioPlayerMediator is used to delegate audio playback to different audio player implementations.
 */


public class AudioPlayerMediator<Source extends ReportableAudioSource> implements AudioPlayer<Source> {
    /**
     * Replaced by setActiveAudioPlayer; every call goes to whichever player is current.
     */
    private AudioPlayer<ReportableAudioSource> activeAudioPlayer;
    private AudioPlayerListenersMediator mediator;
    private Source currentSource;

    public AudioPlayerMediator(AudioPlayer<ReportableAudioSource> activeAudioPlayer, Executor executor){
        this.activeAudioPlayer = activeAudioPlayer;
        // Clients register once on the mediator's listeners. listenTo later redirects events from
        // a new player, so registrations survive a swap.
        this.mediator = new AudioPlayerListenersMediator(activeAudioPlayer.listeners(), executor);
    };

    @Override
    public int getDuration() {
        return activeAudioPlayer.getDuration();
    }

    @Override
    public int getProgress() {
        return activeAudioPlayer.getProgress();
    }

    @Override
    public State getState() {
        return activeAudioPlayer.getState();
    }

    @Override
    public AudioPlayerListeners listeners() {
        return mediator.listeners();
    }

    @Override
    public void pause() {
        activeAudioPlayer.pause();
    }

    @Override
    public void play() {
        activeAudioPlayer.play();
    }

    @Override
    public void release() {
        activeAudioPlayer.release();
    }

    @Override
    public void seekTo(int seconds) {
        activeAudioPlayer.seekTo(seconds);
    }


    /**
     * Swaps the active audio player to a new implementation. If the player currently exists, it will continue playback on the new implementation.
     * @param activeAudioPlayer the player to take over playback
     */
    public void setActiveAudioPlayer(AudioPlayer<ReportableAudioSource> activeAudioPlayer){
        if(this.activeAudioPlayer == activeAudioPlayer){
            // don't do anything if it's the same
            return;
        }

        // did we start playing?
        boolean wasPlayingBeforeSwap = this.activeAudioPlayer.getState() == AudioPlayer.State.PLAYING ||
                this.activeAudioPlayer.getState() == AudioPlayer.State.PREPARING_TO_PLAY;

        // switch current incoming listener messages across to the  new player
        mediator.listenTo(activeAudioPlayer.listeners());

        // pause the current player
        this.activeAudioPlayer.pause();
        // The old player is paused here but not released.
        this.activeAudioPlayer = activeAudioPlayer;

        // if available, load up the current audio source into the new player and resume playback if it was playing before
        if(currentSource == null){
            // Nothing was loaded through this mediator, so the new player is left empty.
            return;
        }

        this.activeAudioPlayer.load(currentSource);
        // PREPARING_TO_PLAY counts as playing, so a swap during preparation still ends up playing.
        if(wasPlayingBeforeSwap){
            this.activeAudioPlayer.play();
        }
    }

    @Override
    public Source getCurrentAudioSource() {
        // Unchecked cast. It holds while sources reach the active player only through load here or
        // a swap.
        return (Source) activeAudioPlayer.getCurrentAudioSource();
    }

    @Override
    public void load(Source audioSource) {
        // Kept so a later setActiveAudioPlayer can reload it into the new player.
        this.currentSource = audioSource;
        activeAudioPlayer.load(audioSource);
    }
}
