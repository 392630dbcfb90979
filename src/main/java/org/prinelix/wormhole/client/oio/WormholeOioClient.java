package org.prinelix.wormhole.client.oio;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.prinelix.wormhole.core.WormholeError;
import org.prinelix.wormhole.inet.Addressor;
import org.prinelix.wormhole.whp.WHP;

/**
 * Opens blocking socket channels to the server.
 */
public class WormholeOioClient {
	/**
	 * Keeps the session between calls; the server knows the logged-in user by it.
	 */
	public interface SessionSerializer {
		void setSession(String session);

		String getSession();
	}

	// Shared by all clients.
	private static SessionSerializer serializer;

	private Addressor addressor;
	private WHP.Header header;
	private OutputStream out;

	public static void setSerializer(SessionSerializer serializer) {
		WormholeOioClient.serializer = serializer;
	}

	public WormholeOioClient(Addressor addressor, WHP.Header header) {
		this.addressor = addressor;
		this.header = header;
	}

	/**
	 * Each call writes one line to it: service, method and outcome.
	 */
	public void setOutputStream(OutputStream out) {
		this.out = out;
	}

	public WormholeOioRpcChannel getChannel() {
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(addressor.getHost(), addressor.getPort()), addressor.getTimeout());
			socket.setSoTimeout(addressor.getTimeout());
			return new WormholeOioRpcChannel(socket, header, serializer, out);
		} catch (IOException e) {
			throw new WormholeError(e);
		}
	}
}
