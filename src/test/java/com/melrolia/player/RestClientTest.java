package com.melrolia.player;

import com.melrolia.common.constants.Properties;
import com.melrolia.common.net.Request;
import com.melrolia.common.net.Response;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The app's RestClient, as the fetchers use it, against 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private final Host host = new Host();
    /**
     * Each handler appends "name status" or "name error status"; JUnit builds a new instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        host.stopAll();
    }

    private Response.Handler<Response> recording(final String name) {
        return new Response.Handler<Response>() {
            public void onResponse(Response response) { heard.add(name + " " + response.getStatusCode()); }
            public void onError(Response response, Exception error) { heard.add(name + " error " + response.getStatusCode()); }
        };
    }

    private List<String> send(String path, String... names) throws Exception {
        RestClient client = OfflineStoreTest.provided((MainApplication) host.app, "restClientProvider");
        // One Request object serves every call, so the cancelled calls and the kept one are the
        // same request.
        Request request = new Request(MelroliaURL.fromPath(path, MelroliaURL.Endpoint.API), Request.Method.GET, null);
        // All but the last name cancel at once.
        for (int i = 0; i < names.length - 1; i++) client.executeRequest(request, recording(names[i])).cancel();
        // Only this call keeps its handler; with first and second, the loop cancels first, so the
        // expected list is [second 200].
        client.executeRequest(request, recording(names[names.length - 1]));
        // Waits at most 50 steps of 100 ms for a first entry, then 300 ms more so any late call
        // from a cancelled handler would still appear.
        for (int waited = 0; heard.isEmpty() && waited < 5000; waited += 100) JsSide.idleFor(100);
        JsSide.idleFor(300);
        return heard;
    }

    @Test
    public void aRequestAfterItsCancelledTwinGetsItsOwnResponse() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.asApiHosts().serve("/api/x/", "{}".getBytes());
            assertEquals("[second 200]", send("/x/", "first", "second").toString());
        }
    }

    @Test
    public void aBodyCutOffWhileReadFailsTheRequest() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket connection = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Reads up to the blank line that ends the headers; if the client closes
                    // first, readLine returns null and the exception is swallowed.
                    while (!in.readLine().isEmpty()) { }
                    // Declares 100 bytes but sends 3, then the try block closes the socket, so the
                    // client must call onError, with status code 0.
                    connection.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nabc".getBytes());
                } catch (Exception ignored) { }
            }).start();
            String host = "127.0.0.1:" + socket.getLocalPort();
            Properties.scheme = "http";
            // All four hosts are the socket's address, so the API endpoint lands on it whichever
            // slot it reads.
            Properties.URLs = new Properties.URLs(host, host, host, host);
            assertEquals("[cut error 0]", send("/cut/", "cut").toString());
        }
    }
}
