/*
 * Turns a broadcast carrying "extras" and "Title" strings into a system notification, then plays a
 * bundled sound. onReceive posts only when both extras are present. sendNotification ensures the
 * "default" channel exists on Android O and later, then posts with a fixed id. The sound plays
 * only after a notification has been posted, and only if the NotificationManager is available.
 */
package com.bravora.OnlineQuiz.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravora.OnlineQuiz.R;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String extras = null;
            String Title = null;
            if (intent.hasExtra("extras")) { // check if extras includes key
                extras = intent.getStringExtra("extras");
            }
            if (intent.hasExtra("Title")) { // check if extras includes key
                Title = intent.getStringExtra("Title");
            }
            if (extras != null && Title != null) {
                sendNotification(context, extras, Title);
            }

            // Logs the intent's data URI whether or not a notification was posted.
            Log.e("InchooTutorial==>", "" + intent.getData());
        }
    }

    private void sendNotification(Context context, String extras, String title) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The pattern alternates wait and vibrate durations in milliseconds, starting with a wait.
        // Nine values give 500 ms off, then four on/off pairs, ending with a final 500 ms off.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing channel id does not change its sound or importance. The
                // sound set here takes effect only the first time the channel is created on a
                // device.
                NotificationChannel mChannel = new NotificationChannel("default", "Task", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("Task Channel");

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                mChannel.setSound(defaultSoundUri, attributes);

                notificationManager.createNotificationChannel(mChannel);

            }
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The channel id must match the one created above. On Android O and later the
            // channel's sound governs, while the builder's sound and vibration apply on older
            // versions.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default")
                    .setSmallIcon(R.drawable.ic_stat_notifications_active)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(title)
                    .setContentText(extras)
                    .setAutoCancel(true)
                    .setVibrate(pattern)
                    .setSound(defaultSoundUri);

            // The constant id 1 means each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(1, mBuilder.build());
            // Called after notify, so the notification's own sound and this one can both be heard.
            playNotificationSound(context);
        }
    }


    /**
     * Plays on the music stream, separately from the notification's own sound. A new MediaPlayer
     * is created on every call and released when it has played.
     */
    public void playNotificationSound(Context context) {
        MediaPlayer mMediaPlayer = MediaPlayer.create(context, R.raw.ios_notification);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        // The player's only reference is local, so releasing it on completion is what frees it.
        mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mMediaPlayer.start();
    }
}
