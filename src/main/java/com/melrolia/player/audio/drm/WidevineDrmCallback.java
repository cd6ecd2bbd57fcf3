/*
 * Answers ExoPlayer's DRM requests over HTTP. For a key request, the base64 license request and
 * the current asset id go into a JSON body. That body is posted to the fixed license URL with a
 * JSON content type and the default headers. The base64 license in the JSON reply is decoded and
 * returned. Provisioning requests go to the request's default URL with the signed data appended.
 * Both kinds use execute, which makes one HTTP call and reads the whole body.
 */
package com.melrolia.player.audio.drm;

import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.common.net.DefaultHeaders;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WidevineDrmCallback implements MediaDrmCallback {
    private HttpDataSource.Factory httpDataSourceFactory;
    private DefaultHeaders defaultHeaders;
    private String licenseUrl;
    private JsonParser jsonParser;

    /**
     * Holds one id; a key request sends whatever was set most recently, or null if nothing was
     * set.
     */
    private String assetId;

    public WidevineDrmCallback(JsonParser jsonParser, String licenseUrl, DefaultHeaders defaultHeaders,
                               HttpDataSource.Factory httpDataSourceFactory) {

        this.licenseUrl = licenseUrl;
        this.httpDataSourceFactory = httpDataSourceFactory;
        this.defaultHeaders = defaultHeaders;
        this.jsonParser = jsonParser;
    }

    private static byte[] execute(HttpDataSource.Factory dataSourceFactory, String url, byte[] data,
                                   Map<String, String> requestProperties) throws MediaDrmCallbackException {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();

        if (requestProperties != null) {
            for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                dataSource.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
            }
        }

        // A non-null body makes ExoPlayer send the spec as a POST; it reads from position 0 with
        // no length limit and allows gzip.
        DataSpec dataSpec = new DataSpec(Uri.parse(url), data, 0, 0, C.LENGTH_UNSET, null,
                DataSpec.FLAG_ALLOW_GZIP);

        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);

        try {
            // Reads the whole response into memory; the finally block closes the stream whether
            // this succeeds or fails.
            return Util.toByteArray(inputStream);
        } catch (IOException e) {
            // Wraps the I/O failure with the spec, URL, response headers and the byte count read
            // so far, as ExoPlayer's DRM session expects.
            throw new MediaDrmCallbackException(dataSpec, Uri.parse(url), dataSource.getResponseHeaders(), inputStream.bytesRead(), e);
        } finally {
            Util.closeQuietly(inputStream);
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        String encodedRequest = Base64.encodeToString(keyRequest.getData(), 0);

        JsonObject gatewayRequest = new JsonObject();
        gatewayRequest.addProperty("rawLicenseRequestBase64", encodedRequest);
        gatewayRequest.addProperty("assetID", assetId);

        byte[] gatewayRequestData = gatewayRequest.toString().getBytes();

        Map<String, String> requestProperties = new HashMap<>();
        requestProperties.put("Content-Type", "application/json");
        // Added after Content-Type, so a default header with the same key replaces it.
        requestProperties.putAll(defaultHeaders.map());

        byte[] responseData = execute(httpDataSourceFactory, licenseUrl, gatewayRequestData, requestProperties);

        // The reply must be a JSON object with a "rawLicenseBase64" string; a different reply
        // fails here with a Gson or null-pointer runtime exception, not MediaDrmCallbackException.
        JsonObject result = jsonParser.parse(new String(responseData)).getAsJsonObject();

        String base64data = result.get("rawLicenseBase64").getAsString();

        return Base64.decode(base64data, 0);
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        // Appends with "&", so the default URL is expected to already contain a query string.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());

        // An empty but non-null body, so the provisioning call is still sent as a POST.
        return execute(httpDataSourceFactory, url, new byte[0], null);
    }

    public void setCurrentAssetId(String assetId) {
        this.assetId = assetId;
    }
}
