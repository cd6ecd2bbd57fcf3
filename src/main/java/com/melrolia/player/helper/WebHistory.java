/*
 * Remembers which keys have been seen, with the time each was first recorded, in an LRU cache
 * sized from the device's memory class.
 */
package com.melrolia.player.helper;

import android.app.ActivityManager;

import androidx.collection.LruCache;

public class WebHistory {

  private final LruCache<String, Long> history;

  public WebHistory(ActivityManager activityManager) {
    int memClass = activityManager.getMemoryClass();
    int heapMax = 1024 * 1024 * memClass;
    // One eighth of the memory class in bytes: a class of 64 gives 64 MB / 8 = 8388608. With no
    // sizeOf override each entry counts as one, so this limits the number of entries rather than
    // bytes.
    int heap = heapMax / 8;
    history = new LruCache<String, Long>(heap);
  }

  public boolean alreadyLoaded(String key) {
    Long time = history.get(key);
    return (time != null);
  }

  public void put(String key) {
    Long time = history.get(key);
    // The first timestamp is kept, and a repeated put leaves it unchanged. The get above still
    // marks the key as recently used.
    if (time == null) {
      history.put(key, System.currentTimeMillis());
    }
  }

}
