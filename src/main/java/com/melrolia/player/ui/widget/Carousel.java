/*
 * Shows a list of cached images in a swipeable artwork pager driven from React. The pager asks its
 * datasource for neighbours, and each artwork's tag holds its index in the list. generateArtwork
 * resolves an index to a file through the image cache: a cached file is returned at once, while a
 * missing one is fetched and returned later on the handler's thread. Animation callbacks are
 * forwarded to JavaScript as will-change and did-change events carrying that index. setItems and
 * setCurrentIndex wait until no animation runs, and setImageCacheManager must be called before
 * either can produce artwork.
 */
package com.melrolia.player.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.melrolia.common.image.ImageCache;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.player.R;
import com.melrolia.player.image.react.CacheableImage;

import java.io.File;
import java.util.ArrayList;

public class Carousel extends ArtworkPager
{
  /**
   * Created with no looper argument, so it posts to the thread that builds the view; cache
   * callbacks are moved back there before the pager is touched.
   */
  private Handler handler = new Handler();
  /**
   * Kept across setItems calls, so a new list is shown at the same position.
   */
  private int currentIndex;
  /**
   * Null until setItems first runs; until then every neighbour request is answered with null.
   */
  private ArrayList<CacheableImage> items;
  private ImageCacheManager imageCacheManager;
  private Datasource datasource = new Datasource() {
    @Override
    public void getArtworkAfter(Artwork artwork, OnReceivedArtworkListener onReceivedArtworkListener) {
      handleArtworkDatasource(artwork, 1, onReceivedArtworkListener);
    }

    @Override
    public void getArtworkBefore(Artwork artwork, OnReceivedArtworkListener onReceivedArtworkListener) {
      handleArtworkDatasource(artwork, -1, onReceivedArtworkListener);
    }
  };

  /**
   * Both directions send the same event names; only the artwork's tag, its list index, is
   * reported.
   */
  private Listener listener = new Listener() {
    @Override
    public void afterAnimatingToNextArtwork(Artwork artwork) {
      sendEvent("onCurrentIndexDidChange", artwork.getTag());
    }

    @Override
    public void afterAnimatingToPreviousArtwork(Artwork artwork) {
      sendEvent("onCurrentIndexDidChange", artwork.getTag());
    }

    @Override
    public void beforeAnimatingToNextArtwork(Artwork artwork) {
      sendEvent("onCurrentIndexWillChange", artwork.getTag());
    }

    @Override
    public void beforeAnimatingToPreviousArtwork(Artwork artwork) {
      sendEvent("onCurrentIndexWillChange", artwork.getTag());
    }
  };

  public Carousel(Context context) {
    super(context);
    this.setDatasource(this.datasource);
    this.setListener(listener);
    this.setPlaceholderResource(R.drawable.player_placeholder_image);
  }

  /**
   * A null image still yields an Artwork with a null Uri and the given tag. A cache miss answers
   * asynchronously, and a fetch error answers with null instead of an Artwork.
   */
  private void generateArtwork(final CacheableImage image, final int callbackIndex, final OnReceivedArtworkListener callback) {
    if (image == null) {
      callback.onReceivedArtwork(new Artwork(null, callbackIndex));
      return;
    }

    File file = imageCacheManager.get(image.getRelayId(), image.getParams());
    if (file != null) {
      callback.onReceivedArtwork(new Artwork(Uri.fromFile(file), callbackIndex));
    } else {
      imageCacheManager.set(image.getRelayId(), image.getUrl(), image.getParams(), image.allowPurging(), new ImageCache.ImageFileCallback() {
        @Override
        public void imageFile(final File file) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              Artwork artwork = new Artwork(Uri.fromFile(file), callbackIndex);
              callback.onReceivedArtwork(artwork);
            }
          });
        }

        @Override
        public void onError(Throwable e) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              callback.onReceivedArtwork(null);
            }
          });
        }
      });
    }
  }

  /**
   * With four items, tag 2 and offset +1 gives index 3, which is loaded. Tag 3 and offset +1 gives
   * 4, and tag 0 and offset -1 gives -1; both are answered with null.
   */
  private void handleArtworkDatasource(Artwork artwork, int offset, OnReceivedArtworkListener listener) {
    if (this.items == null) {
      listener.onReceivedArtwork(null);
      return;
    }

    int index = artwork.getTag() + offset;

    if ((index >= 0) && (index < this.items.size())) {
      generateArtwork(this.items.get(index), index, listener);
    } else {
      listener.onReceivedArtwork(null);
    }
  }

  /**
   * Assumes the view's context is a ReactContext; the event is addressed to this view by its id.
   */
  private void sendEvent(String name, int index) {
    WritableMap params = Arguments.createMap();
    params.putInt("index", index);
    ReactContext reactContext = (ReactContext) Carousel.this.getContext();
    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(Carousel.this.getId(), name, params);
  }

  public void setCurrentIndex(final int currentIndex) {
    runWhenNotAnimating(new Runnable() {
      @Override
      public void run() {
        // Stored before the range check, so an index beyond the current list is still remembered
        // for a later setItems.
        Carousel.this.currentIndex = currentIndex;

        if ((items != null) && (currentIndex < Carousel.this.items.size())) {
          generateArtwork(Carousel.this.items.get(currentIndex), currentIndex, new OnReceivedArtworkListener() {
            @Override
            public void onReceivedArtwork(Artwork artwork) {
              Carousel.this.setArtwork(artwork);
            }
          });
        }
      }
    });
  }

  public void setImageCacheManager(ImageCacheManager imageCacheManager) {
    this.imageCacheManager = imageCacheManager;
  }

  public void setItems(final ReadableArray items) {
    runWhenNotAnimating(new Runnable() {
      @Override
      public void run() {
        // The whole list is rebuilt and swapped in at once, so datasource requests never see a
        // partly filled list.
        ArrayList<CacheableImage> newItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
          newItems.add(CacheableImage.fromMap(items.getMap(i)));
        }

        Carousel.this.items = newItems;

        // The current index is shown again only if it fits the new list; otherwise the pager keeps
        // what it had.
        if (Carousel.this.currentIndex < items.size()) {
          generateArtwork(Carousel.this.items.get(Carousel.this.currentIndex), Carousel.this.currentIndex, new OnReceivedArtworkListener() {
            @Override
            public void onReceivedArtwork(Artwork artwork) {
              Carousel.this.setArtwork(artwork);
            }
          });
        }
      }
    });
  }
}
