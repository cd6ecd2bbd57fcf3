/*
 * Converts a metadata Bundle sent from the JS side into a ReportableAudioSource.Metadata, reading
 * an image sub-bundle with its dimensions and an optional tracklist of chapters and tracks.
 */
package com.melrolia.player.audio.util;

import android.os.Bundle;

import com.melrolia.audio.metadata.ReportableAudioSource;
import com.melrolia.audio.metadata.tracklist.Chapter;
import com.melrolia.audio.metadata.tracklist.Track;
import com.melrolia.audio.metadata.tracklist.TracklistItem;
import com.melrolia.common.image.ImageCache;

import java.util.ArrayList;

public class MetadataUtil {
	public static ReportableAudioSource.Metadata buildFromBundle(Bundle b) {
		Bundle imageData = b.getBundle("image");
		Bundle dimensions = imageData.getBundle("dimensions");
		// The dimensions arrive as doubles and the casts truncate them, so 299.9 becomes 299.
		ImageCache.Params params = new ImageCache.Params((int) dimensions.getDouble("width"), (int) dimensions.getDouble("height"), imageData.getString("custom"));
		ReportableAudioSource.Metadata.Image image = new ReportableAudioSource.Metadata.Image(imageData.getString("url"), imageData.getBoolean("allowPurging"), params);

		// The tracklist stays null when the key is absent, but becomes an empty list when the key
		// is present with no items.
		ArrayList<TracklistItem> tracklist = null;
		if (b.containsKey("tracklist")) {
			// React Native's Arguments.toBundle stores arrays as an ArrayList and numbers as doubles.
			ArrayList<?> trackData = (ArrayList<?>) b.getSerializable("tracklist");
			tracklist = new ArrayList<>();
			for (Object track : trackData) {
				Bundle trackBundle = (Bundle) track;
				// Items whose type is neither "chapter" nor "track" are skipped without error.
				switch (trackBundle.getString("type")) {
					case "chapter":
						tracklist.add(new Chapter((int) trackBundle.getDouble("startTime"), trackBundle.getString("name")));
						break;
					case "track":
						tracklist.add(new Track((int) trackBundle.getDouble("startTime"), trackBundle.getString("artist"), trackBundle.getString("name")));
						break;
				}
			}
		}

		return new ReportableAudioSource.Metadata(
				b.getString("cloudcastName"),
				b.getString("uploaderName"),
				image,
				tracklist
		);
	}
}
