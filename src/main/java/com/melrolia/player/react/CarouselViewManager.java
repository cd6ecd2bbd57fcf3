/*
 * Bridges the native Carousel widget to React Native. Every view this manager creates gets the one
 * ImageCacheManager handed to the constructor. The items and currentIndex props are forwarded to
 * the widget unchanged, and the two widget events are exported as direct events under their own
 * names.
 */
package com.melrolia.player.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.melrolia.common.image.ImageCacheManager;
import com.melrolia.player.ui.widget.Carousel;

import java.util.Map;

/**
 * Exposes the artwork Carousel to JS as "Carousel", with props items and currentIndex and the
 * events onCurrentIndexWillChange and onCurrentIndexDidChange ({index}).
 */
public class CarouselViewManager extends SimpleViewManager<Carousel> {

    /**
     * Shared by every Carousel this manager creates, not one per view.
     */
    private ImageCacheManager imageCacheManager;

    public CarouselViewManager(ImageCacheManager imageCacheManager) {
        this.imageCacheManager = imageCacheManager;
    }

    @Override
    public String getName() {
        // JS finds the native component by this name, so it must match the name the JS side asks
        // for.
        return "Carousel";
    }

    @Override
    protected Carousel createViewInstance(ThemedReactContext reactContext) {
        final Carousel carousel = new Carousel(reactContext);
        // Set before any prop, since items and currentIndex load artwork through it.
        carousel.setImageCacheManager(imageCacheManager);
        return carousel;
    }

    /**
     * React Native calls this when the items prop changes; the array goes to the widget as it is,
     * with no checks here.
     */
    @ReactProp(name = "items")
    public void setItems(Carousel carousel, ReadableArray items) {
        carousel.setItems(items);
    }

    /**
     * The index is passed on without any range check in this class.
     */
    @ReactProp(name = "currentIndex")
    public void setCurrentIndex(Carousel carousel, int currentIndex) {
        carousel.setCurrentIndex(currentIndex);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // registrationName is the JS prop the event is delivered to; direct events go only to the
        // view that sent them and do not bubble.
        return MapBuilder.<String, Object>of(
                "onCurrentIndexWillChange", MapBuilder.of("registrationName", "onCurrentIndexWillChange"),
                "onCurrentIndexDidChange", MapBuilder.of("registrationName", "onCurrentIndexDidChange"));
    }
}
