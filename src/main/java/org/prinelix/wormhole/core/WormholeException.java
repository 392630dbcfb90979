/*
 * Unchecked exception carrying a server error code and its message; getCode returns the code given
 * to either constructor.
 */
package org.prinelix.wormhole.core;

/**
 * 服务器返回的错误: 非零的错误码和可读的信息
 * 
 */
public class WormholeException extends RuntimeException {
	private static final long serialVersionUID = -3424866412915423411L;

	private int code;

	public WormholeException(int code, String msg) {
		this(code, msg, null);
	}

	public WormholeException(int code, String msg, Throwable thr) {
		super(msg, thr);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
