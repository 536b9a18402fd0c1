/*
 * Robolectric tests of FCMmanager's handling of a pushed message. deliver creates the service,
 * passes a data-only RemoteMessage built from the map that data returns, then insists on exactly
 * one posted notification and returns it. One case sends no link or images and expects the main
 * screen on tap; the other serves a PNG over a local HTTP server to check the big picture and a
 * link opened on tap.
 */
package com.pelvovex.muntakhabHadis;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message handed to the service becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class FCMmanagerTest {

    @Test
    public void messageWithoutLinkOrImagesOpensMainActivity() {
        Notification notification = deliver(data("Title", "Text", "Read", null, null, null));

        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        // The button text must become the title of the first notification action.
        assertEquals("Read", notification.actions[0].title.toString());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // With no link, tapping the notification must open MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithLinkAndBigImageOpensTheLinkWithTheBigPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is enough to give the service a decodable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free loopback port, which is read back when building base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/big.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The image path has no handler and gets a 404, so only bigimage downloads: the big
            // picture must be set and the large icon must stay empty.
            Notification notification = deliver(data("Title", "Text", "Open", "https://example.org/page",
                    base + "/missing.png", base + "/big.png"));

            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
            assertNull(notification.getLargeIcon());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // With a link, the tap opens it with ACTION_VIEW instead of MainActivity.
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            assertEquals(Uri.parse("https://example.org/page"), tap.getData());
        } finally {
            // Runs even when an assertion fails, closing the server at once.
            server.stop(0);
        }
    }

    /**
     * Every key is put, even when its value is null, so absent fields arrive as present keys
     * mapped to null.
     */
    static Map<String, String> data(String title, String text, String buttontext, String link, String image,
                                    String bigimage) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("text", text);
        data.put("buttontext", buttontext);
        data.put("link", link);
        data.put("image", image);
        data.put("bigimage", bigimage);
        return data;
    }

    static Notification deliver(Map<String, String> data) {
        FCMmanager service = Robolectric.buildService(FCMmanager.class).create().get();
        // A null notification body makes this a data-only message.
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for one message.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
