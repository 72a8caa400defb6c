/*
 * Test helpers that act as another user's own client over plain HTTP. send posts a custom
 * notification, and received polls the same user's event stream. Both go through im, which adds
 * the acting user's account and token to the JSON body, posts it to the IM endpoint under the base
 * URL, and parses the JSON reply.
 */
package com.renvodex.app.custom_notification;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import testsupport.Fixtures;

import static org.junit.Assert.assertEquals;

/** IM custom notifications as another user's own client (another device) sends and receives them, by plain HTTP to the IM server. */
public final class CustomNotificationTestTools {
    /**
     * Only static helpers; never instantiated.
     */
    private CustomNotificationTestTools() {
    }

    /** Sends a custom notification of the content (a JSON object) to a user ("P2P") or a team ("Team"). */
    public static void send(Fixtures.User from, String sessionId, String sessionType, String content, String apnsText) throws IOException {
        JsonObject notification = new JsonObject();
        notification.addProperty("sessionId", sessionId);
        notification.addProperty("sessionType", sessionType);
        notification.addProperty("content", content);
        notification.addProperty("apnsText", apnsText);
        notification.addProperty("sendToOnlineUserOnly", false);
        JsonObject body = new JsonObject();
        body.add("notification", notification);
        // Checks the "code" field in the reply body, not the HTTP status.
        assertEquals(200, im("notify", from, body).get("code").getAsInt());
    }

    /** The contents of the custom notifications waiting for the user. */
    public static List<JsonObject> received(Fixtures.User user) throws IOException {
        JsonObject body = new JsonObject();
        // Polling after 0 asks for the event stream from its start, not only for recent events.
        body.addProperty("after", 0);
        List<JsonObject> contents = new ArrayList<>();
        JsonArray events = im("poll", user, body).getAsJsonArray("events");
        for (JsonElement event : events) {
            // Events without a "notification" member, such as ordinary messages, are skipped.
            if (event.getAsJsonObject().has("notification")) {
                // The content arrives as a string that holds JSON, so it is parsed a second time.
                // Content that is not a JSON object makes getAsJsonObject throw.
                String content = event.getAsJsonObject().getAsJsonObject("notification").get("content").getAsString();
                contents.add(JsonParser.parseString(content).getAsJsonObject());
            }
        }
        return contents;
    }

    /**
     * Writes the account and token into the caller's body object itself, then posts it to the base
     * URL + "/im/" + op.
     */
    private static JsonObject im(String op, Fixtures.User as, JsonObject body) throws IOException {
        body.addProperty("account", as.userID);
        body.addProperty("token", as.token);
        // The base URL comes from the renvodex.mainUrl system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/im/" + op).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here on an error status, so a failed call ends the
        // test instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
