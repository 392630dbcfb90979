/*
 * Server-error exception whose constructors all funnel into one super call carrying the fixed code
 * -998, an optional message and an optional cause.
 */
package org.prinelix.wormhole.core;

/**
 * 服务器错误
 * 
 */
public class WormholeError extends WormholeException {
	private static final String ERROR_MESSAGE = "服务器出错了";
	private static final long serialVersionUID = 7068188390115035135L;

	public WormholeError() {
		this(null, null);
	}

	public WormholeError(String msg) {
		this(msg, null);
	}

	/**
	 * Unlike the no-argument form, which passes a null message, this cause-only form supplies the
	 * default server-error message.
	 */
	public WormholeError(Throwable thr) {
		this(ERROR_MESSAGE, thr);
	}

	public WormholeError(String msg, Throwable thr) {
		super(-998, msg, thr);
	}
}
