/*
 * Defines the React-scoped child graph that builds a ReactBridge from a given React application
 * context.
 */
package com.melrolia.player.dependency.component;

import com.melrolia.player.dependency.module.ReactBridgeModule;
import com.melrolia.player.dependency.scope.ReactScope;
import com.melrolia.player.net.bridge.react.ReactBridge;

import dagger.Subcomponent;

@ReactScope
@Subcomponent(modules = ReactBridgeModule.class)
public interface ReactBridgeComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * Required, because the module holds the context and has no no-argument constructor.
         */
        Builder reactBridgeModule(ReactBridgeModule module);

        ReactBridgeComponent build();
    }

    ReactBridge reactBridge();
}
