/*
 * Checks how the app fetches and shows its texts. Three tests drive BlackActivity under
 * Robolectric: one with a Spanish device configuration, one that recreates the activity while the
 * loading dialog is up, and one with a proxy port that nobody listens on. They share
 * StickerApplication's static text fields, and one test clears them. The last test calls
 * JSONParser.makeHttpRequest against a local echo server. It checks where GET and POST put the
 * parameters and that an error status gives null.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torrenix.diamondguide.ui.black.BlackActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.torrenix.diamondguide.ui.utils.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextsTest extends AppTest {

    @Test
    @Config(qualifiers = "es")
    public void spanishDeviceShowsTheSpanishTexts() {
        TextView intro = startApp().findViewById(R.id.tv_intro);
        assertTrue(intro.getText().toString().startsWith("¡Bienvenido!"));
        // how_works is static, so this also checks that the Spanish value reached the
        // application's field and not only the view.
        assertEquals("Cómo funciona", StickerApplication.how_works);
    }

    @Test
    public void recreatingTheIntroWhileItLoadsStillShowsTheTexts() {
        // The field is static and may still hold text set in another test, so it is emptied to
        // make the activity start without its intro text.
        StickerApplication.intro_text = "";
        ActivityController<BlackActivity> controller = Robolectric.buildActivity(BlackActivity.class).setup();
        // Taken before recreate so the test keeps the first instance's dialog; afterwards
        // getLatestDialog could return the new instance's one.
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.recreate();
        // The destroyed instance must not leave its loading dialog on screen.
        assertFalse(loading.isShowing());
        // After recreate, controller.get() returns the new instance, and its text is awaited.
        TextView intro = controller.get().findViewById(R.id.tv_intro);
        waitFor(() -> intro.getText().length() > 0);
    }

    @Test
    public void unreachableTextsHostStillClosesTheLoading() throws Exception {
        // Saved so the finally block can restore the port through which the other tests reach the
        // texts host.
        String textsHostPort = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port from the OS, and closing the socket straight away leaves
        // that port with no listener, so proxied connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Robolectric.buildActivity(BlackActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Only the dialog closing is awaited: with the host unreachable, the failure path must
            // still dismiss it.
            waitFor(() -> !loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", textsHostPort);
        }
    }

    @Test
    public void getSendsTheQueryAndPostTheFormAndAFailureGivesNull() throws Exception {
        // Answers with what it was sent: method, query and body
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            // Values go into the JSON without escaping, so the parameters used below contain no
            // quote or backslash.
            byte[] body = ("{\"method\": \"" + exchange.getRequestMethod()
                    + "\", \"query\": \"" + exchange.getRequestURI().getRawQuery()
                    + "\", \"body\": \"" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + "\"}").getBytes(StandardCharsets.UTF_8);
            // /missing answers 404 with the same well-formed echo body, so the null asserted below
            // comes from the status alone.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        echo.start();
        // The server was bound to port 0, so the port the OS picked is read back here.
        String url = "http://127.0.0.1:" + echo.getAddress().getPort();
        // The space in "player 1" shows the encoding at work, and the two pairs also show that
        // their order is kept.
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("user", "player 1"),
                new BasicNameValuePair("lang", "es"));
        JSONParser parser = new JSONParser();
        try {
            JSONObject get = parser.makeHttpRequest(url + "/texts", "GET", params);
            assertEquals("GET", get.getString("method"));
            // Form encoding turns the space into '+', and the pairs arrive in list order joined by
            // '&'.
            assertEquals("user=player+1&lang=es", get.getString("query"));

            JSONObject post = parser.makeHttpRequest(url + "/texts", "POST", params);
            assertEquals("POST", post.getString("method"));
            assertEquals("user=player+1&lang=es", post.getString("body"));
            // getRawQuery is null when the URI has no query, and concatenation writes that as the
            // text "null", so POST put nothing in the URL.
            assertEquals("null", post.getString("query"));

            // A 404 status gives null rather than a parsed body or an exception.
            assertNull(parser.makeHttpRequest(url + "/missing", "GET", Collections.emptyList()));
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and it runs even when an
            // assertion fails, so the port is freed.
            echo.stop(0);
        }
    }
}
