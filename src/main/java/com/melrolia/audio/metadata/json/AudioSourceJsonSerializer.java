/*
 * Writes an audio source of type Source out as a JSON object.
 */
package com.melrolia.audio.metadata.json;

import com.google.gson.JsonObject;
import com.melrolia.audio.metadata.AudioSource;

public interface AudioSourceJsonSerializer<Source extends AudioSource> {
    JsonObject serialize(Source audioSource);
}
