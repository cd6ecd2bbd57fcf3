/*
 * Implements the service lifecycle through an optional AudioPlayerController: starting calls its
 * onCreate, and stopping releases it, then stops PlayerService via the application context,
 * skipping steps when either is null.
 */
package com.melrolia.player.audio.service

import android.content.Context
import android.content.Intent
import com.melrolia.player.audio.player.controller.AudioPlayerController

class AudioPlayerLifecycleManager(val context: Context?) : ServiceLifecycleManager {
    var audioPlayerController: AudioPlayerController? = null

    override fun startService() {
        audioPlayerController?.onCreate()
    }

    override fun stopService() {
        audioPlayerController?.release()
        context?.apply {
            this.stopService(Intent(this.applicationContext, PlayerService::class.java))
        }
    }
}
