/*
 * Two background tasks that describe this Android app to the remote AppService. Each builds an
 * EAP.App from the root activity's version code and package name with platform android, opens a
 * fresh RPC channel from Channels, makes one blocking call and closes the channel. RegisterTask
 * returns the server's EAP.App reply, while InvokeTask discards its reply and returns null.
 * Results and failures are forwarded to the callback supplied at construction.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;
import com.prinelix.relativity.util.Packages;

import java.util.Collections;
import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;
import org.prinelix.wormhole.whp.WHP;

public class AppServiceTasks {
	public static class RegisterTask extends
			AbstractAsyncTask<EAP.App> {

		public static abstract class RegisterCallback extends
				AbstractCallback {
			public abstract void doSuccess(EAP.App result);
		}

		private RegisterCallback callback;

		public RegisterTask(RegisterCallback callback) {
			super(null);
			this.callback = callback;
		}

		/**
		 * Only the first parameter map is used, and a null varargs array becomes an empty map; any
		 * Throwable, including one from an empty array, marks the task as failed and goes to
		 * doExp, leaving the result null.
		 */
		@Override
		protected EAP.App doInBackground(Map<String, Object>... params) {
			EAP.App result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		/**
		 * The incoming params are ignored; every field comes from the current root activity.
		 */
		@Override
		protected EAP.App doTask(Map<String, Object> params) {
			try {
				EAP.App.Builder builder = EAP.App.newBuilder();

				builder.setVersion(Packages.getVerCode(ActivityManager.getRootFragmentActivity()));
				builder.setPackageName(Packages.getPackageName(ActivityManager.getRootFragmentActivity()));
				builder.setPlatform(EAP.App.Platform.android);

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.AppService.BlockingInterface service = EAP.AppService.newBlockingStub(ch);

				EAP.App result;
				try {
					// The finally block closes the channel whether the call returns or throws, so
					// each run releases the channel it opened.
					result = service.register(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				return result;
			} catch (WormholeException e) {
				// WormholeException is unchecked, so it is rethrown unchanged; any other
				// exception, including checked ones from getRpcChannel, is wrapped in a
				// RuntimeException that keeps its message and cause.
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(EAP.App result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			// Base handling runs first, then the caller's callback sees the same exception.
			super.doException(exp);
			this.callback.doException(exp);
		}

	}

	public static class InvokeTask extends
			AbstractAsyncTask<WHP.Void> {

		public static abstract class InvokeCallback extends
				AbstractCallback {
			public abstract void doSuccess(WHP.Void result);
		}

		private InvokeCallback callback;

		public InvokeTask(InvokeCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected WHP.Void doInBackground(Map<String, Object>... params) {
			WHP.Void result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		@Override
		protected WHP.Void doTask(Map<String, Object> params) {
			try {
				EAP.App.Builder builder = EAP.App.newBuilder();

				builder.setVersion(Packages.getVerCode(ActivityManager.getRootFragmentActivity()));
				builder.setPackageName(Packages.getPackageName(ActivityManager.getRootFragmentActivity()));
				builder.setPlatform(EAP.App.Platform.android);

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.AppService.BlockingInterface service = EAP.AppService.newBlockingStub(ch);

				try {
					service.invoke(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				// The invoke reply is not read, so success delivers null to InvokeCallback.
				return null;
			} catch (WormholeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(WHP.Void result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			super.doException(exp);
			this.callback.doException(exp);
		}

	}
}
