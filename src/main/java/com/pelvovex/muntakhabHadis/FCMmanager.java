/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification built from the
 * data payload keys title, text, image, bigimage, link and buttontext. The image URLs are
 * downloaded into bitmaps on the calling thread. The tap target is the main activity, replaced by
 * a view of link when link is non-empty. One of two notification layouts is then built, depending
 * on whether bigimage was sent, under an id taken from the time the service object was created.
 */
package com.pelvovex.muntakhabHadis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class FCMmanager extends FirebaseMessagingService {

    private static final String TAG = "FCM";
    Intent intent;
    Bitmap bigbitmap;
    /**
     * The default notification sound, resolved once when the service instance is created.
     */
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    Date now = new Date();
    /**
     * Milliseconds since the epoch; the int cast in notify keeps only the low 32 bits, so the id
     * can be negative, and messages handled by one instance share it, each replacing the previous
     * notification.
     */
    long uniqueId = now.getTime();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A missing key gives null; a null image makes getBitmapfromUrl fail inside its try and
        // return null, so the large icon is null.
        String title = remoteMessage.getData().get("title");
        String bigimage = remoteMessage.getData().get("bigimage");
        String text = remoteMessage.getData().get("text");
        String link = remoteMessage.getData().get("link");
        String buttontext = remoteMessage.getData().get("buttontext");
        String image = remoteMessage.getData().get("image");
        Bitmap smallbitmap = getBitmapfromUrl(image);
        if (bigimage != null) {
            // bigbitmap is a field, so a message without bigimage leaves an earlier value in
            // place, though only the bigimage branch reads it.
            bigbitmap = getBigBitmapfromUrl(bigimage);
        }

        if (link != "") {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (link != null && !link.isEmpty()) {
            // A non-empty link replaces the MainActivity intent with an ACTION_VIEW of that URI,
            // handled by whatever app opens it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent (request code 0, equal
        // intent) before creating this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (bigimage != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A builder keeps one style, so the later BigPictureStyle replaces the BigTextStyle;
            // the action button and the content tap fire the same PendingIntent, and setOngoing
            // keeps the notification from being swiped away.
            Notification notification = new NotificationCompat.Builder(this)
                    .addAction(R.drawable.down, buttontext, pendingIntent)
                    .setLargeIcon(smallbitmap)
                    .setSmallIcon(R.drawable.down)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true).setVibrate(new long[]{1000, 1000})
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigbitmap))
                    .setSound(soundUri)
                    .setShowWhen(true)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify((int) uniqueId, notification);
        } else {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Without bigimage the BigTextStyle stays, so long text expands, and only this branch
            // sets PRIORITY_MAX.
            Notification notification = new NotificationCompat.Builder(this)
                    .addAction(R.drawable.down, buttontext, pendingIntent)
                    .setLargeIcon(smallbitmap)
                    .setSmallIcon(R.drawable.down)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true).setVibrate(new long[]{1000, 1000})
                    .setSound(soundUri)
                    .setShowWhen(true)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify((int) uniqueId, notification);
        }
    }


    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            // Blocking network I/O; onMessageReceived runs off the main thread, so the download
            // finishes before the notification is built.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            // Any thrown failure, such as a null or malformed URL or a broken connection, yields
            // null; data that is not an image also gives null from decodeStream.
            return null;

        }
    }

    /**
     * The same download as getBitmapfromUrl, used for the expanded picture.
     */
    public Bitmap getBigBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
