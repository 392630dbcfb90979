// Stand-in for the app's server (rpc.server.example): speaks the wormhole protocol on port 48080
// and serves the expert photos over HTTP on port 48081, with its state in memory, seeded from
// stubs/data. Uses no android.* class.
package com.belviren.academy.server;

import com.belviren.academy.EAP;
import com.google.protobuf.BlockingService;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcController;
import com.google.protobuf.ServiceException;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.prinelix.wormhole.whp.WHP;

public class StubServer {
	public static final int RPC_PORT = 48080;
	public static final int PHOTO_PORT = 48081;

	private static StubServer instance;

	private final File dir = new File("stubs");
	private final Map<String, BlockingService> services = new HashMap<String, BlockingService>();
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<Long, EAP.User> users = new LinkedHashMap<Long, EAP.User>();
	private final Map<Long, List<EAP.Invite>> invites = new HashMap<Long, List<EAP.Invite>>();
	private final List<String> feedbacks = new ArrayList<String>();
	private final List<EAP.App> starts = new ArrayList<EAP.App>();
	private final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();
	private final AtomicInteger connections = new AtomicInteger();
	private final Random random = new Random();
	private EAP.App release;
	private List<EAP.Expertor> experts;
	private long nextId = 1000;
	// The session of the call being answered (calls are answered one at a time).
	private String session;
	private ServerSocket server;
	private HttpServer http;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server on 127.0.0.1:" + RPC_PORT + ", photos on :" + PHOTO_PORT);
	}

	/** Starts the server unless it runs; after stop() it starts afresh from the seed data. */
	public static synchronized StubServer start() throws IOException {
		if (instance == null || instance.server.isClosed()) {
			instance = new StubServer();
			instance.open();
		}
		return instance;
	}

	public static synchronized void stop() throws IOException {
		if (instance != null) {
			instance.server.close();
			instance.http.stop(0);
		}
	}

	public static synchronized String getLastCode(String mobile) {
		return instance.codes.get(mobile);
	}

	public static synchronized List<String> getFeedbacks() {
		return new ArrayList<String>(instance.feedbacks);
	}

	/** The stored user, password included, or null. */
	public static synchronized EAP.User getUser(String mobile) {
		return instance.user(mobile);
	}

	public static synchronized List<EAP.Invite> getInvites(String mobile) {
		// This throws NullPointerException if no stored user has the mobile.
		return new ArrayList<EAP.Invite>(instance.invites(instance.user(mobile).getUserId()));
	}

	public static synchronized int getStartCount() {
		return instance.starts.size();
	}

	/** Connections that the app has opened and not yet closed. */
	public static int getOpenConnections() {
		return instance.connections.get();
	}

	/** Downloads per path, e.g. "/photos/1.png". */
	public static Map<String, Integer> getDownloads() {
		return new HashMap<String, Integer>(instance.downloads);
	}

	private StubServer() throws IOException {
		release = read("release.txt", EAP.App.newBuilder()).build();
		experts = read("experts.txt", EAP.Expertors.newBuilder()).getExpertorsList();
		EAP.User user = read("users.txt", EAP.User.newBuilder()).build();
		users.put(user.getUserId(), user);
		invites(user.getUserId()).addAll(read("invites.txt", EAP.Invites.newBuilder()).getInvitesList());
		add(EAP.AppService.newReflectiveBlockingService(new AppService()));
		add(EAP.UserService.newReflectiveBlockingService(new UserService()));
		add(EAP.ValidCodeService.newReflectiveBlockingService(new ValidCodeService()));
		add(EAP.ExpertorService.newReflectiveBlockingService(new ExpertorService()));
		add(EAP.InviteService.newReflectiveBlockingService(new InviteService()));
		add(EAP.FeedbackService.newReflectiveBlockingService(new FeedbackService()));
	}

	private <T extends Message.Builder> T read(String name, T builder) throws IOException {
		TextFormat.merge(new String(Files.readAllBytes(new File(dir, "data/" + name).toPath()), StandardCharsets.UTF_8), builder);
		return builder;
	}

	private void add(BlockingService service) {
		services.put(service.getDescriptorForType().getFullName(), service);
	}

	private void open() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = new ServerSocket(RPC_PORT, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, PHOTO_PORT), 0);
		http.createContext("/", this::photo);
		http.start();
		new Thread(this::accept, "stub-accept").start();
	}

	private void accept() {
		try {
			while (true) {
				final Socket socket = server.accept();
				Thread thread = new Thread(() -> serve(socket), "stub-connection");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// Closed by stop().
		}
	}

	// A connection carries frames until EOF.
	private void serve(Socket socket) {
		connections.incrementAndGet();
		try (Socket s = socket) {
			WHP.Request request;
			while ((request = WHP.Request.parseDelimitedFrom(s.getInputStream())) != null) {
				answer(request).writeDelimitedTo(s.getOutputStream());
			}
		} catch (IOException e) {
			System.out.println("connection: " + e);
		} finally {
			connections.decrementAndGet();
		}
	}

	private WHP.Response answer(WHP.Request request) throws IOException {
		synchronized (StubServer.class) {
			// A request without a session gets a fresh random one, which goes back in the
			// response. Login and register bind the user to whichever session is current, so a
			// client that does not resend that session is no longer logged in on its next call.
			session = request.hasSession() ? request.getSession() : UUID.randomUUID().toString();
			WHP.Response.Builder response = WHP.Response.newBuilder().setSession(session);
			BlockingService service = services.get(request.getService());
			Descriptors.MethodDescriptor method = service == null ? null : service.getDescriptorForType().findMethodByName(request.getMethod());
			try {
				if (method == null) {
					throw new ServiceException("未知的服务: " + request.getService() + "." + request.getMethod());
				}
				// A body that fails to parse throws InvalidProtocolBufferException, which is an
				// IOException. It is not caught here, so serve prints it and closes the
				// connection.
				Message body = service.getRequestPrototype(method).getParserForType().parseFrom(request.getBody());
				response.setBody(service.callBlockingMethod(method, null, body).toByteString());
			} catch (ServiceException e) {
				// An unknown service or method, and any ServiceException from a handler, leaves
				// the connection open. The client gets code 1 and the message instead of a body.
				response.setCode(1).setMessage(e.getMessage());
			}
			return response.build();
		}
	}

	private void photo(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// Only the last path segment picks the file, so "/photos/1.png" and "/x/1.png" both serve
		// photos/1.png. Each is still counted under its own path in downloads.
		File file = new File(dir, "photos/" + new File(path).getName());
		if (file.isFile()) {
			downloads.merge(path, 1, Integer::sum);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, file.length());
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file.toPath(), out);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	private EAP.User user(String mobile) {
		for (EAP.User user : users.values()) {
			if (user.getMobile().equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	private List<EAP.Invite> invites(long userId) {
		return invites.computeIfAbsent(userId, id -> new ArrayList<EAP.Invite>());
	}

	private EAP.User loggedIn() throws ServiceException {
		Long userId = sessions.get(session);
		if (userId == null) {
			throw new ServiceException("请先登录");
		}
		return users.get(userId);
	}

	private void checkCode(String mobile, String code) throws ServiceException {
		// This also fails when no code was ever sent to the mobile. Nothing removes a code, so it
		// stays valid after use until sendCode replaces it.
		if (!code.equals(codes.get(mobile))) {
			throw new ServiceException("验证码错误");
		}
	}

	private WHP.Void sendCode(String mobile) {
		// The code is zero-padded to six digits, so 42 becomes "000042". This stub only prints it
		// to standard output and sends no message.
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": 验证码 " + code);
		return WHP.Void.getDefaultInstance();
	}

	// The user as answered: without password and code.
	private static EAP.User answered(EAP.User user) {
		return user.toBuilder().clearPassword().clearValidCode().build();
	}

	private static boolean matches(List<String> values, String value) {
		// An empty direction or language in the requirement matches every expert, so an empty
		// Requirement returns all of them.
		return value.isEmpty() || values.contains(value);
	}

	private class AppService implements EAP.AppService.BlockingInterface {
		public EAP.App register(RpcController controller, EAP.App request) {
			return release;
		}

		public WHP.Void invoke(RpcController controller, EAP.App request) {
			starts.add(request);
			System.out.println("start #" + starts.size() + ": " + request.getPackageName() + " " + request.getVersion());
			return WHP.Void.getDefaultInstance();
		}
	}

	private class UserService implements EAP.UserService.BlockingInterface {
		public EAP.User login(RpcController controller, EAP.User request) throws ServiceException {
			EAP.User user = user(request.getMobile());
			if (user == null || !user.getPassword().equals(request.getPassword())) {
				throw new ServiceException("手机号或密码错误");
			}
			sessions.put(session, user.getUserId());
			return answered(user);
		}

		public WHP.Void logout(RpcController controller, WHP.Void request) {
			sessions.remove(session);
			return WHP.Void.getDefaultInstance();
		}

		public EAP.User register(RpcController controller, EAP.User request) throws ServiceException {
			checkCode(request.getMobile(), request.getValidCode());
			if (user(request.getMobile()) != null) {
				throw new ServiceException("该手机号已注册");
			}
			EAP.User user = EAP.User.newBuilder().setUserId(nextId++).setName(request.getName())
					.setPassword(request.getPassword()).setMobile(request.getMobile()).build();
			users.put(user.getUserId(), user);
			sessions.put(session, user.getUserId());
			return answered(user);
		}

		public EAP.User updateInfo(RpcController controller, EAP.User request) throws ServiceException {
			EAP.User user = loggedIn().toBuilder().setName(request.getName()).build();
			users.put(user.getUserId(), user);
			return answered(user);
		}

		public WHP.Void resetPassword(RpcController controller, EAP.Password request) throws ServiceException {
			EAP.User user = user(request.getMobile());
			if (user == null) {
				throw new ServiceException("该手机号未注册");
			}
			checkCode(request.getMobile(), request.getValidCode());
			users.put(user.getUserId(), user.toBuilder().setPassword(request.getNewPassword()).build());
			return WHP.Void.getDefaultInstance();
		}

		public WHP.Void modifyPassword(RpcController controller, EAP.Password request) throws ServiceException {
			EAP.User user = loggedIn();
			if (!user.getPassword().equals(request.getOldPassword())) {
				throw new ServiceException("原密码错误");
			}
			users.put(user.getUserId(), user.toBuilder().setPassword(request.getNewPassword()).build());
			return WHP.Void.getDefaultInstance();
		}
	}

	private class ValidCodeService implements EAP.ValidCodeService.BlockingInterface {
		public WHP.Void forRegister(RpcController controller, EAP.ValidCode request) throws ServiceException {
			if (user(request.getMobile()) != null) {
				throw new ServiceException("该手机号已注册");
			}
			return sendCode(request.getMobile());
		}

		public WHP.Void forResetPassword(RpcController controller, EAP.ValidCode request) throws ServiceException {
			if (user(request.getMobile()) == null) {
				throw new ServiceException("该手机号未注册");
			}
			return sendCode(request.getMobile());
		}
	}

	private class ExpertorService implements EAP.ExpertorService.BlockingInterface {
		public EAP.Expertors findExpertors(RpcController controller, EAP.Requirement request) {
			EAP.Expertors.Builder result = EAP.Expertors.newBuilder();
			for (EAP.Expertor expert : experts) {
				if (matches(expert.getDirectionsList(), request.getDirection()) && matches(expert.getLanguagesList(), request.getLanguage())) {
					result.addExpertors(expert);
				}
			}
			return result.build();
		}

		public EAP.Expertor findExpertorInfo(RpcController controller, EAP.Expertor request) throws ServiceException {
			for (EAP.Expertor expert : experts) {
				if (expert.getExpertorId() == request.getExpertorId()) {
					return expert;
				}
			}
			throw new ServiceException("专家不存在");
		}
	}

	private class InviteService implements EAP.InviteService.BlockingInterface {
		public EAP.Invite addInvite(RpcController controller, EAP.Invite request) throws ServiceException {
			long userId = loggedIn().getUserId();
			EAP.Invite invite = request.toBuilder().setInviteId(nextId++).setStatus(EAP.InviteStatus.WAITING)
					.setRequirement(request.getRequirement().toBuilder().setCreateTime(System.currentTimeMillis())).build();
			invites(userId).add(invite);
			return invite;
		}

		public EAP.Invites findInvites(RpcController controller, EAP.Invites request) throws ServiceException {
			return EAP.Invites.newBuilder().addAllInvites(invites(loggedIn().getUserId())).build();
		}
	}

	private class FeedbackService implements EAP.FeedbackService.BlockingInterface {
		public WHP.Void addFeedback(RpcController controller, EAP.Feedback request) {
			feedbacks.add(request.getMessage());
			System.out.println("feedback: " + request.getMessage());
			return WHP.Void.getDefaultInstance();
		}
	}
}
