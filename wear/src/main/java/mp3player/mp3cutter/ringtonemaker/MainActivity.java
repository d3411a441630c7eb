/*
 * Runs the watch-side remote control for the phone's player: a three-page GridViewPager (player,
 * volume, open-on-phone) plus a GoogleApiClient for the Wearable data, message and node APIs.
 * Button handlers and fragments call SendMsg, requestData, requestPosition or sendSeekRequest,
 * which send messages to connected nodes through helper tasks and runnables. Incoming data events
 * and "msg_playing"/"msg_paused" messages are handed to runnables on the UI thread. The client is
 * built in onCreate, connected in onResume and disconnected in onPause; onConnected registers this
 * activity as listener each time it connects.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mp3player.mp3cutter.ringtonemaker.fragments.OpenOnPhoneFrag;
import mp3player.mp3cutter.ringtonemaker.fragments.PlayerFrag;
import mp3player.mp3cutter.ringtonemaker.fragments.VolumeFragment;

public class MainActivity extends Activity implements DataApi.DataListener,
		MessageApi.MessageListener, NodeApi.NodeListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	public static final String TAG = "MainActivity";

	// Message paths exchanged with the phone
	public static final String SEEK_REQUEST = "/seekrequest";
	public static final String SEEK_VAL = "/seekval";
	public static final String OPEN_ON_PHONE = "/open_on_phone";
	public static final String MSG_TOOGLE_PLAY = "msg_toogle_play";
	public static final String MSG_NEXT = "msg_next";
	public static final String MSG_PREVIOUS = "msg_previous";
	public static final String MSG_GETPOSITION = "msg_getposition";
	public static final String MSG_GETDATA = "msg_getdata";

	/**
	 * Created in onCreate on the main thread, so the delayed runnables posted by requestData and
	 * requestPosition run on the UI thread.
	 */
	private Handler handler;
	private GridViewPager pager;
	private DotsPageIndicator dotsPageIndicator;
	private OpenOnPhoneFrag openOnPhoneFrag;

	private VolumeFragment volumeFragment;
	PlayerFrag playerFrag;
	private FragmentPagerAdapter2 pagerAdapter;
	List<Fragment> fragmentLists;
	private MessageSendTask2 sendTask;
	/**
	 * While false, requestPosition drops calls; only setting it back to true lets another position
	 * request be queued.
	 */
	boolean canRequestPosition = true;
	/**
	 * Same gate as canRequestPosition, but for requestData.
	 */
	boolean canRequestData = true;

	GoogleApiClient apiClient;

	/**
	 * Returns early when connected or connecting, so repeated calls start no second attempt;
	 * otherwise the connection is started from a ConnectTask.
	 */
	private void ensureConnected() {
		if (apiClient.isConnected() || apiClient.isConnecting()) {
			return;
		}
		ConnectTask connect = new ConnectTask(this);
		connect.execute();
	}

	void sendMessage(String nodeId, String path) {
		// Sends nothing, and reports nothing, when the client is null or the Wearable API is not
		// connected; the payload is always empty, so the path alone carries the command.
		if (apiClient != null && apiClient.hasConnectedApi(Wearable.API)) {
			Wearable.MessageApi.sendMessage(apiClient, nodeId, path, new byte[0])
					.setResultCallback(new SendMessageResultCallback(this));
		}
	}

	Collection<String> getNodes() {
		// A set, so a node id reported twice appears once.
		HashSet<String> results = new HashSet<String>();
		// await() blocks until the node list arrives, so this must be called off the UI thread.
		NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi
				.getConnectedNodes(apiClient).await();
		for (Node node : nodes.getNodes()) {
			results.add(node.getId());
		}
		return results;
	}

	public void SendMsg(String message) {
		ensureConnected();

		// An earlier send still pending or running is cancelled, so rapid taps leave only the
		// newest message task running.
		if (sendTask != null
				&& sendTask.getStatus() != AsyncTask.Status.FINISHED) {
			sendTask.cancel(true);
		}
		sendTask = new MessageSendTask2(this);
		sendTask.execute(message);

	}

	public void handleData(final DataEventBuffer data) {
		// The DataEventBuffer is only valid during the callback; freezing copies the events so the
		// UI-thread runnable can read them later.
		final List<DataEvent> events = FreezableUtils.freezeIterable(data);
		runOnUiThread(new HandleDataRunnable(this, events));

	}

	/**
	 * Blocking: waits up to 100 ms to connect, then until the asset stream is ready. Returns null
	 * on a failed connection or an unknown asset. The shared apiClient stays connected; the stream
	 * is closed once decoded.
	 */
	public Bitmap loadBitmapFromAsset(Asset asset) {
		if (asset == null) {
			throw new IllegalArgumentException("Asset must be non-null");
		}
		ConnectionResult result = apiClient.blockingConnect(100,
				TimeUnit.MILLISECONDS);
		if (!result.isSuccess()) {
			return null;
		}
		// convert asset into a file descriptor and block until it's ready
		InputStream assetInputStream = Wearable.DataApi.getFdForAsset(
				apiClient, asset).await().getInputStream();

		if (assetInputStream == null) {
			Log.w(TAG, "Requested an unknown Asset.");
			return null;
		}
		// The finally closes the stream even if decoding throws; a failure to close is ignored
		// because the bitmap result is already decided.
		try {
			return BitmapFactory.decodeStream(assetInputStream);
		} finally {
			try {
				assetInputStream.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		DataLayerListenerServiceaby.LOGD(TAG, "onConnected(): Successfully connected to Google API client ABY");
		// These three registrations are undone in onPause before disconnecting; onResume
		// reconnects and this callback registers them again.
		Wearable.DataApi.addListener(apiClient, this);
		Wearable.MessageApi.addListener(apiClient, this);
		Wearable.NodeApi.addListener(apiClient, this);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		DataLayerListenerServiceaby.LOGD(TAG, new StringBuilder("onConnectionFailed(): Failed to connect, with result: ")
				.append(connectionResult).toString());
	}

	@Override
	public void onConnectionSuspended(int cause) {
		DataLayerListenerServiceaby.LOGD(TAG,
				"onConnectionSuspended(): Connection to Google API client was suspended");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// Inflate our UI from its XML layout description.
		setContentView(R.layout.activity_main);
		pager = (GridViewPager) findViewById(R.id.pager);
		// Keeps pages next to the current one created, so the player page's views stay alive while
		// the user is on another page.
		pager.setOffscreenPageCount(2);
		// Set up the dots indicator
		dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.page_indicator);
		dotsPageIndicator.setDotSpacing((int) getResources().getDimension(
				R.dimen.dots_spacing));

		dotsPageIndicator.setPager(pager);

		openOnPhoneFrag = new OpenOnPhoneFrag();
		playerFrag = new PlayerFrag();
		volumeFragment = new VolumeFragment();
		// List order sets page order: player first, then volume, then open-on-phone.
		fragmentLists = new ArrayList<Fragment>();
		fragmentLists.add(playerFrag);
		fragmentLists.add(volumeFragment);
		fragmentLists.add(openOnPhoneFrag);
		pagerAdapter = new FragmentPagerAdapter2(MainActivity.this,
				getFragmentManager(), fragmentLists);
		pager.setAdapter(pagerAdapter);
		// Built but not connected here; onResume calls connect().
		apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
				.addConnectionCallbacks(MainActivity.this)
				.addOnConnectionFailedListener(MainActivity.this).build();

		// canRequestData starts true, so this queues the first data request 2000 ms later.
		requestData();
	}

	@Override
	public void onDataChanged(DataEventBuffer data) {
		DataLayerListenerServiceaby.LOGD(TAG, "onDataChanged(): " + data);
		// Data can arrive while the client is not connected, so a connection is started before the
		// events are handled.
		ensureConnected();
		handleData(data);
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		DataLayerListenerServiceaby.LOGD(TAG, "onMessageReceived: " + messageEvent);

		// Only these two paths change the UI; any other message is just logged.
		if (messageEvent.getPath().equals("msg_playing")) {
			runOnUiThread(new PlayingRunnable(this));
		} else if (messageEvent.getPath().equals("msg_paused")) {
			runOnUiThread(new PausedRunnable(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any exception from unregistering or disconnecting is printed and swallowed so onPause
		// always completes.
		try {
			Wearable.DataApi.removeListener(apiClient, this);
			Wearable.MessageApi.removeListener(apiClient, this);
			Wearable.NodeApi.removeListener(apiClient, this);
			apiClient.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPeerConnected(Node node) {
	}

	@Override
	public void onPeerDisconnected(Node node) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guards against onResume running before apiClient was built.
		if (apiClient != null) {
			apiClient.connect();
		}
	}

	public void requestData() {
		if (!canRequestData) {
			return;
		}
		canRequestData = false;
		// Example: calling requestData three times within 2000 ms queues one RequestDataRunnable,
		// because the second and third calls see canRequestData already false.
		handler.postDelayed(new RequestDataRunnable(this), 2000);
	}

	/**
	 * Same coalescing as requestData, using canRequestPosition.
	 */
	public void requestPosition() {
		if (!canRequestPosition) {
			return;
		}
		canRequestPosition = false;
		handler.postDelayed(new RequestPositionRunnable(this), 2000);
	}

	public void sendSeekRequest(final int progress) {
		// Runs on a new plain thread, off the UI thread, so any blocking work in the runnable does
		// not stall the screen.
		new Thread(new SeekRequestRunnable(this, progress)).start();
	}

	/**
	 * The View parameter gives the signature the android:onClick layout attribute needs; the view
	 * itself is unused.
	 */
	public void next(View view) {
		SendMsg(MSG_NEXT);
	}

	public void previous(View view) {
		SendMsg(MSG_PREVIOUS);
	}

	public void togglePlay(View view) {
		SendMsg(MSG_TOOGLE_PLAY);
	}
}
