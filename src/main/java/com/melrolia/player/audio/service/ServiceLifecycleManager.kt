/*
 * Declares the start and stop contract for a service's lifecycle.
 */
package com.melrolia.player.audio.service

interface ServiceLifecycleManager {
    fun startService()
    fun stopService()
}
