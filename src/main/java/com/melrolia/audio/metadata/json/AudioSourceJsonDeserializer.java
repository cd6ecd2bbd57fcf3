/*
 * Builds an audio source of type Source from its JSON object form.
 */
package com.melrolia.audio.metadata.json;

import com.google.gson.JsonObject;
import com.melrolia.audio.metadata.AudioSource;

public interface AudioSourceJsonDeserializer<Source extends AudioSource> {
    Source deserialize(JsonObject audioSourceJson);
}
