/*
 * Supplies the host, the port and one timeout for reaching a server.
 */
package org.prinelix.wormhole.inet;

/**
 * 服务器地址: 主机、端口和超时(毫秒, 连接和读取都用)
 * 
 */
public interface Addressor {
	String getHost();

	int getPort();

	int getTimeout();
}
