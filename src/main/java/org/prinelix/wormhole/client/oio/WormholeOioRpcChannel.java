package org.prinelix.wormhole.client.oio;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.prinelix.wormhole.core.WormholeError;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.whp.WHP;

/**
 * One socket to the server. A call writes one request frame and reads one response frame, both
 * length-delimited.
 */
public class WormholeOioRpcChannel implements BlockingRpcChannel {
	private Socket socket;
	private WHP.Header header;
	private WormholeOioClient.SessionSerializer serializer;
	private OutputStream out;

	WormholeOioRpcChannel(Socket socket, WHP.Header header, WormholeOioClient.SessionSerializer serializer, OutputStream out) {
		this.socket = socket;
		this.header = header;
		this.serializer = serializer;
		this.out = out;
	}

	@Override
	public Message callBlockingMethod(Descriptors.MethodDescriptor method, RpcController controller, Message request, Message responsePrototype) {
		String name = method.getService().getFullName() + "." + method.getName();
		try {
			WHP.Request.Builder builder = WHP.Request.newBuilder();
			builder.setService(method.getService().getFullName());
			builder.setMethod(method.getName());
			String session = serializer.getSession();
			if (session != null) {
				builder.setSession(session);
			}
			builder.setHeader(header);
			builder.setBody(request.toByteString());
			builder.build().writeDelimitedTo(socket.getOutputStream());

			WHP.Response response = WHP.Response.parseDelimitedFrom(socket.getInputStream());
			if (response == null) {
				throw new EOFException("no response");
			}
			if (response.hasSession()) {
				serializer.setSession(response.getSession());
			}
			if (response.getCode() != 0) {
				log(name + " code " + response.getCode() + " " + response.getMessage());
				throw new WormholeException(response.getCode(), response.getMessage());
			}
			Message result = responsePrototype.getParserForType().parseFrom(response.getBody());
			log(name + " ok");
			return result;
		} catch (IOException e) {
			log(name + " failed " + e);
			throw new WormholeError(e);
		}
	}

	public RpcController newRpcController() {
		return new RpcController() {
			public void reset() {
			}

			public boolean failed() {
				return false;
			}

			public String errorText() {
				return null;
			}

			public void startCancel() {
			}

			public void setFailed(String reason) {
			}

			public boolean isCanceled() {
				return false;
			}

			public void notifyOnCancel(RpcCallback<Object> callback) {
			}
		};
	}

	public void close() throws IOException {
		socket.close();
	}

	private void log(String line) {
		if (out != null) {
			try {
				out.write((line + "\n").getBytes("UTF-8"));
			} catch (IOException e) {
				// The log is optional.
			}
		}
	}
}
