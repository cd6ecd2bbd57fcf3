/*
 * Holds mutable static settings: a URLs value, an OkHttp cache, and the scheme, which defaults to
 * https. URLs and cache stay null until some code assigns them, so readers must run after that
 * setup.
 */
package com.melrolia.common.constants;

import okhttp3.Cache;

/**
 * Holds the app wide URLs, HTTP cache and scheme.
 */
@SuppressWarnings("SpellCheckingInspection")
public class Properties {

    public static URLs URLs;
    public static Cache cache;
    public static String scheme = "https";

    /**
     * Immutable holder of four base addresses, set once in the constructor.
     */
    public static class URLs {
        private String appInternal;
        private String mobileWeb;
        private String web;
        private String api;

        public URLs(String appInternal, String mobileWeb, String web, String api) {
            this.appInternal = appInternal;
            this.mobileWeb = mobileWeb;
            this.web = web;
            this.api = api;
        }

        public String getApi() {
            return api;
        }

        public String getAppInternal() {
            return appInternal;
        }

        public String getMobileWeb() {
            return mobileWeb;
        }

        public String getWeb() {
            return web;
        }
    }
}
