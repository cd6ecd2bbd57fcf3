/*
 * Names the tracked funnel goals, each carrying the event string that SimpleLogger.addGoalEvent
 * records.
 */
package com.melrolia.common.logging;

public enum Goal {
    START_SCREEN("start_screen"),
    EMAIL_LOGIN_SCREEN("email_login_screen"),
    EMAIL_REGISTER_SCREEN("email_register_screen"),

    FB_LOGIN("app_fb_login"),
    LOGIN_SUCCESS("app_login_success"),

    REGISTER_SUCCESS("app_register_success");

    Goal(String goal) {
        mValue = goal;
    }

    private String mValue;

    /**
     * Returns that event string instead of the constant name; name() still gives the constant
     * name.
     */
    @Override
    public String toString() {
        return mValue;
    }
}
