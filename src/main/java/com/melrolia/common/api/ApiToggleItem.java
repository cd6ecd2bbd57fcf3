/*
 * Toggleable user actions, each paired with the action string that Cloudcast.handleUpdate matches
 * against.
 */
package com.melrolia.common.api;

public enum ApiToggleItem {
    FAVORITE("favorite"), FOLLOW("follow"), LISTEN_LATER("listen-later"), REPOST("repost");

    String action;

    ApiToggleItem(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
