/*
 * Drives a home-screen player widget. pushUpdate renders from a Service_mediaplay: either the
 * track and artist or a storage or no-track message, plus a play or pause icon. The system's
 * onUpdate shows placeholder text and then broadcasts a refresh request that carries the widget
 * ids. Both paths build a fresh RemoteViews, attach the button intents and send it through
 * updateWidget.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

public class widget_Prov extends AppWidgetProvider {
    /**
     * This is the command extra in the refresh broadcast; widget_Prov_white sends a different
     * value, so a receiver can tell the two apart.
     */
    public static final String CMDAPPWIDGETUPDATE = "appwidgetupdate";
    private static widget_Prov instance = null;

    /**
     * Lazily creates one shared provider under the class lock, so concurrent first calls get the
     * same object.
     */
    static synchronized widget_Prov getInstance() {
        widget_Prov provider;
        synchronized (widget_Prov.class) {
            if (instance == null) {
                instance = new widget_Prov();
            }
            provider = instance;
        }
        return provider;
    }

    /**
     * This runs on every push because each update sends a brand-new RemoteViews, which holds only
     * what was set on it.
     */
    private static void setPendingIntents(Context context, RemoteViews remoteViews) {
        ComponentName componentName = new ComponentName(context, Service_mediaplay.class);
        remoteViews.setOnClickPendingIntent(R.id.buttons, PendingIntent.getActivity(context, 0, new Intent(context, Activity_main.class), 0));
        Intent togglePauseIntent = new Intent("mp3player.mp3cutter.ringtonemaker.togglepause");
        togglePauseIntent.setComponent(componentName);
        // Both service PendingIntents use request code 0 and flags 0; their different actions keep
        // the system from treating them as one.
        remoteViews.setOnClickPendingIntent(R.id.playpause, PendingIntent.getService(context, 0, togglePauseIntent, 0));
        Intent nextIntent = new Intent("mp3player.mp3cutter.ringtonemaker.next");
        nextIntent.setComponent(componentName);
        remoteViews.setOnClickPendingIntent(R.id.next, PendingIntent.getService(context, 0, nextIntent, 0));
    }

    private void updateWidget(Context context, int[] appWidgetIds, RemoteViews remoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Null ids mean every widget of this provider class is updated, found through its
        // ComponentName.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), remoteViews);
        }
    }

    final void pushUpdate(Service_mediaplay service, int[] appWidgetIds) {
        // The same storage message is shown whether or not the storage is removable.
        int storageMessageId = 2131165216;
        Resources resources = service.getResources();
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.widget_player);
        String trackName = service.getTrackName();
        String artistName = service.getArtistName();
        CharSequence text = null;
        String externalStorageState = Environment.getExternalStorageState();
        // For example, the state "shared" shows the storage message even while a track is loaded;
        // only other states reach the null-track check.
        if (externalStorageState.equals("shared") || externalStorageState.equals("unmounted")) {
            text = resources.getText(storageMessageId);
        } else if (externalStorageState.equals("removed")) {
            text = resources.getText(storageMessageId);
        } else if (trackName == null) {
            text = resources.getText(2131165295);
        }
        // A message takes the artist row and hides the path row; otherwise the path row shows the
        // track name and the artist row shows the artist.
        if (text != null) {
            remoteViews.setViewVisibility(R.id.path_info, View.GONE);
            remoteViews.setTextViewText(R.id.artist_album, text);
        } else {
            remoteViews.setViewVisibility(R.id.path_info, View.VISIBLE);
            remoteViews.setTextViewText(R.id.path_info, trackName);
            remoteViews.setTextViewText(R.id.artist_album, artistName);
        }
        // The button shows pause while playing and play otherwise, which matches what the
        // togglepause intent does on a tap.
        if (service.isPlaying()) {
            remoteViews.setImageViewResource(R.id.playpause, R.drawable.ic_pause_circle_filled_white_48dp);
        } else {
            remoteViews.setImageViewResource(R.id.playpause, R.drawable.ic_play_circle_filled_white_48dp);
        }
        setPendingIntents(service, remoteViews);
        updateWidget(service, appWidgetIds, remoteViews);
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Resources resources = context.getResources();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_player);
        // Placeholder until a refresh arrives: the path row is hidden and a fixed message fills
        // the artist row.
        remoteViews.setViewVisibility(R.id.path_info, View.GONE);
        remoteViews.setTextViewText(R.id.artist_album, resources.getText(2131165302));
        setPendingIntents(context, remoteViews);
        updateWidget(context, appWidgetIds, remoteViews);
        Intent intent = new Intent("mp3player.mp3cutter.ringtonemaker");
        intent.putExtra("command", CMDAPPWIDGETUPDATE);
        intent.putExtra("appWidgetIds", appWidgetIds);
        // Only receivers registered at runtime get this broadcast, so it starts no receiver
        // declared in the manifest.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
    }
}
