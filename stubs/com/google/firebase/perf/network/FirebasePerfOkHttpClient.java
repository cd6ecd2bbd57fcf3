package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for Firebase Performance's OkHttp wrapper, served only in firebase-perf 22, whose own
 * dependencies belong to another Firebase generation than the app's. The timing it would record is
 * a reporting service; the calls themselves are handed to OkHttp.
 */
public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
