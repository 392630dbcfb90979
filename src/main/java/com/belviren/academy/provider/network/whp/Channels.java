/*
 * Builds the RPC channels used by the task classes. Each getRpcChannel call installs a session
 * serializer backed by SharedPreferences, creates a new WormholeOioClient pointed at a fixed host
 * and port with headers from the root activity, and routes the client's output stream into logcat.
 * The returned channel belongs to the caller, which closes it after one call. The session id is
 * kept in the app's preferences under SESSION_ID, so it outlives any single channel.
 */
package com.belviren.academy.provider.network.whp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belviren.academy.service.Headers;
import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.inet.DNS;

import java.io.IOException;
import java.io.OutputStream;

import org.prinelix.wormhole.client.oio.WormholeOioClient;
import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.inet.Addressor;

//用于产生rpc调用的Channel
public class Channels {
	/**
	 * Resolved through DNS.getIp on every getHost call.
	 */
	public static final String SERVER_HOST = "rpc.server.example";
	public static final int SERVER_PORT = 48080;
	/**
	 * Equals 10 * 1000 = 10000 and is reported through the Addressor's getTimeout.
	 */
	public static final int RPC_TIMEOUT = 10 * 1000;

	private static final String TAG = "CHANNELS";

	public static WormholeOioRpcChannel getRpcChannel() throws Exception {
		// setSerializer is a static call, so it sets the serializer for the WormholeOioClient
		// class as a whole, not only for the client built below.
		WormholeOioClient.setSerializer(new RPCSessionSerializer(ActivityManager.getRootFragmentActivity()));
		WormholeOioClient client = new WormholeOioClient(getAddressor(ActivityManager.getRootFragmentActivity()), Headers.getHeader(ActivityManager
				.getRootFragmentActivity()));

		client.setOutputStream(new WormholeLogOutputStream());

		return client.getChannel();
	}

	public static final Addressor getAddressor(final Context context) {
		return new Addressor() {

			@Override
			public int getTimeout() {
				return RPC_TIMEOUT;
			}

			@Override
			public int getPort() {
				return SERVER_PORT;
			}

			@Override
			public String getHost() {
				return DNS.getIp(context, SERVER_HOST);
			}
		};
	}

	public static final class RPCSessionSerializer implements WormholeOioClient.SessionSerializer {

		private Context context;

		public RPCSessionSerializer(Context context) {
			this.context = context;
		}

		public void setSession(String session) {
			// The preferences file is named after the package; commit writes synchronously before
			// returning.
			SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("SESSION_ID", session);
			editor.commit();
		}

		public String getSession() {
			SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			// Returns null when no session has been stored yet.
			return preferences.getString("SESSION_ID", null);
		}

	}

	public static final class WormholeLogOutputStream extends OutputStream {

		@Override
		public synchronized void write(int oneByte) {
			// Writes are dropped unless the CHANNELS tag is loggable at DEBUG; a single byte is
			// logged as its decimal value, so write(65) logs "65", not "A".
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, String.valueOf(oneByte));
			}
		}

		@Override
		public synchronized void write(byte[] buffer, int offset, int len) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				// Only len bytes starting at offset are decoded, using the platform default
				// charset.
				Log.d(TAG, new String(buffer, offset, len));
			}
		}

		@Override
		public void write(byte[] buffer) throws IOException {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, new String(buffer));
			}
		}
	}
}
