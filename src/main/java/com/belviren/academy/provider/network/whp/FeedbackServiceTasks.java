/*
 * Sends user feedback to the remote FeedbackService in the background. The detail entry of the
 * parameter map becomes the Feedback message, and one blocking addFeedback call is made on a fresh
 * channel that is closed in finally. Success is reported through a no-argument callback.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;

import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;

public class FeedbackServiceTasks {
	public static class FeedbackTask extends
			AbstractAsyncTask<Void> {

		public abstract static class FeedbackCallback extends
				AbstractCallback {
			public abstract void doSuccess();
		}

		private FeedbackCallback callback;

		public FeedbackTask(FeedbackCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected Void doTask(Map<String, Object> params) {
			EAP.Feedback.Builder builder = EAP.Feedback.newBuilder();
			// This runs before the try, so a non-string detail throws ClassCastException straight
			// out of doTask without being wrapped.
			builder.setMessage((String) params.get("detail"));
			try {
				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.FeedbackService.BlockingInterface service = EAP.FeedbackService.newBlockingStub(ch);

				try {
					service.addFeedback(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				return null;
			} catch (WormholeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(Void result) {
			// The Void result is always null and is not passed on.
			this.callback.doSuccess();
		}

		@Override
		public void doException(Throwable exp) {
			super.doException(exp);
			this.callback.doException(exp);
		}
	}
}
