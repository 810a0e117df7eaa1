/*
 * Base class for the Robolectric activity tests: before each test it starts the servers through
 * Device, and its helpers create backend accounts by posting JSON directly and drive MainActivity
 * through login. loggedInMain combines createAccount with an answered login screen, so subclasses
 * get a logged-in MainActivity in one call.
 */
package com.rentafen.core.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Runs each test on the Robolectric device with the stand-in servers up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startServers() throws Exception {
        Device.startServers();
    }

    /**
     * A random UUID makes each address new, so accounts created by different tests do not collide.
     */
    public static String newEmail() {
        return UUID.randomUUID() + "@mail.example";
    }

    /**
     * Posts a JSON body straight to the backend, as a second device would.
     */
    public static JsonObject post(String path, JsonObject body) throws Exception {
        // The base address is read from the com.rentafen.api.endpoint system property on each
        // call.
        HttpURLConnection c = (HttpURLConnection) new URL(
                System.getProperty("com.rentafen.api.endpoint") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The response body must be a JSON object; getAsJsonObject throws otherwise.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public static String createAccount(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        return post("/account/create", body).get("user_token").getAsString();
    }

    /**
     * Starts MainActivity with nobody logged in, answers its login screen with a new email
     * account, and waits for the user fetch.
     */
    public static MainActivity loggedInMain(String email) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody logged in, the first activity MainActivity starts is the login screen; that
        // intent is answered with a fresh token and the email extra.
        Intent login = shadowOf(main).getNextStartedActivity();
        Intent result = new Intent().putExtra("user_token", createAccount(email, "secret1"))
                .putExtra("user_email_login", email);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, result);
        Device.settle(() -> main.circleView.isEnabled());
        return main;
    }
}
