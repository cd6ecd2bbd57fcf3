/*
 * Sends a log string to the app's internal logs endpoint as a JSON POST through the injected REST
 * client, and reports success as a boolean. The string is parsed into a JSON tree before the
 * request is built, and the result depends only on the HTTP status class of the response.
 */
package com.melrolia.common.service;

import com.google.gson.JsonParser;
import com.melrolia.common.constants.URL;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

public class HttpLogUploader implements LogUploader {
    private RestClient mRestClient;
    private JsonParser mJsonParser;

    @Inject
    public HttpLogUploader(@Named("APP_REST_CLIENT") RestClient restClient) {
        mRestClient = restClient;
        mJsonParser = new JsonParser();
    }

    @Override
    public boolean postLogs(String log) {
        // Parsing happens before the try block, so only I/O failures from executeRequest are
        // turned into a false result.
        Request request = RequestBuilder.postJson(
            MelroliaURL.fromPath(URL.LOGS, MelroliaURL.Endpoint.APP_INTERNAL),
            mJsonParser.parse(log)
        );
        try {
            Response response = mRestClient.executeRequest(request);
            // Any 2xx status counts as success: 204 gives true, while 301 or 500 give false.
            return response.getStatusCode() >= 200 && response.getStatusCode() < 300;
        } catch (IOException e) {
            return false;
        }
    }
}
