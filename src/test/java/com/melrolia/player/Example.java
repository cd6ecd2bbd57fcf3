package com.melrolia.player;

import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.melrolia.common.api.StreamInfo;
import com.melrolia.player.activity.RootActivity;
import com.melrolia.player.dependency.module.application.ApiModule;
import com.melrolia.player.dependency.module.application.ApiModule_ProvideBase64UtilFactory;
import com.melrolia.player.notifications.fcm.NotificationListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The README's start command: Robolectric starts MainApplication and RootActivity, then this plays
 * the JavaScript's and the OS's part from the file named by -Dcalls, one step a line:
 * "Module.method [json args]", "intent ACTION" (to the running RootActivity), "wait MILLIS",
 * "push {data}" or "token TOKEN" (a push message or a new push token, as FCM hands them to the app) or
 * "serve PATH FILE" (the local server, whose address replaces {server} in later steps and in a served
 * .json file, and which is the app's API host for pushes);
 * "{streamInfo URL}" in a step is the stream-info map JS hands over, its URL encoded by StreamInfo;
 * {encoded:URL} becomes the URL encoded as StreamInfo encodes stream URLs.
 * It prints every promise and callback result, every event sent to JS, every notification posted and
 * every request other than GET that the local server receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.Controllers.class, Host.RealTimeAudioTrack.class})
public class Example {
    private final Set<Notification> shown = new HashSet<>();
    private int requests;

    @Test
    public void run() throws Exception {
        LocalServer server = new LocalServer();
        Host host = new Host();
        RootActivity activity = host.launch(new Intent(Intent.ACTION_MAIN));
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("RootActivity " + activity.getLifecycle().getCurrentState() + " with "
                + root.getClass().getSimpleName() + ", launch options " + root.getAppProperties());
        JsSide js = new JsSide((MainApplication) host.app);
        js.out = System.out::println;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim().replace("{server}", server.host());
            Matcher encoded = Pattern.compile("\\{encoded:([^}]*)}").matcher(line);
            if (encoded.find()) line = encoded.replaceAll(AudioPlayerJobTest.encoded(encoded.group(1)));
            Matcher streamInfo = Pattern.compile("\\{streamInfo (\\S+)\\}").matcher(line);
            if (streamInfo.find()) {
                line = streamInfo.replaceFirst(Matcher.quoteReplacement(new StreamInfo.Builder(ApiModule_ProvideBase64UtilFactory
                        .proxyProvideBase64Util(new ApiModule())).dashUrl(streamInfo.group(1)).build().toJson().toString()));
            }
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] step = line.split(" ", 2);
            if (step[0].equals("intent")) {
                host.activity.newIntent(new Intent(step[1]));
            } else if (step[0].equals("serve")) {
                String[] file = step[1].split(" ");
                byte[] content = Files.readAllBytes(Paths.get(file[1]));
                if (file[1].endsWith(".json")) content = new String(content, UTF_8).replace("{server}", server.host()).getBytes(UTF_8);
                server.serve(file[0], content);
            } else if (step[0].equals("push") || step[0].equals("token")) {
                NotificationListenerService push = host.service(NotificationListenerService.class);
                server.asApiHosts();   // after the service's onCreate, which sets the hosts too
                if (step[0].equals("token")) {
                    push.onNewToken(step[1]);
                } else {
                    RemoteMessage.Builder message = new RemoteMessage.Builder("example@fcm.googleapis.com");
                    for (Map.Entry<String, JsonElement> data : JsonParser.parseString(step[1]).getAsJsonObject().entrySet()) {
                        message.addData(data.getKey(), data.getValue().getAsString());
                    }
                    push.onMessageReceived(message.build());
                }
                JsSide.idleFor(1000);
            } else if (step[0].equals("wait")) {
                JsSide.idleFor(Long.parseLong(step[1]));
            } else {
                js.call(step[0], step.length > 1 ? step[1] : null);
            }
            host.pump();
            synchronized (server) {
                for (; requests < server.requests.size(); requests++) {
                    LocalServer.Exchange request = server.requests.get(requests);
                    if (!request.method.equals("GET")) System.out.println("server " + request.method + " " + request.path);
                }
            }
            for (Notification notification : host.notifications()) {
                if (shown.add(notification)) {
                    System.out.println("notification " + notification.extras.get(Notification.EXTRA_TITLE)
                            + " / " + notification.extras.get(Notification.EXTRA_TEXT));
                }
            }
        }
    }
}
