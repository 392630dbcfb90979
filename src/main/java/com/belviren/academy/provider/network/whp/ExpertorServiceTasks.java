/*
 * Two background tasks for the remote ExpertorService. FindExpertorsTask sends a Requirement built
 * from the direction, language and detail entries of its parameter map and returns the
 * EAP.Expertors list. FindExpertorInfoTask sends an Expertor holding only expertorId and returns
 * the server's full record. Both open a fresh channel from Channels, make one blocking call, close
 * the channel in finally, and report the result or failure to their callback.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;

import java.util.Collections;
import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;

public class ExpertorServiceTasks {
	public static class FindExpertorsTask extends
			AbstractAsyncTask<EAP.Expertors> {

		public static abstract class FindExpertorsCallback extends
				AbstractCallback {
			public abstract void doSuccess(EAP.Expertors result);
		}

		private FindExpertorsCallback callback;

		public FindExpertorsTask(FindExpertorsCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected EAP.Expertors doInBackground(Map<String, Object>... params) {
			EAP.Expertors result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		@Override
		protected EAP.Expertors doTask(Map<String, Object> params) {
			// Values are cast to String, so a non-string entry fails here with ClassCastException
			// before any RPC is made, and doInBackground catches it.
			String direction = (String) params.get("direction");
			String language = (String) params.get("language");
			String detail = (String) params.get("detail");
			try {
				EAP.Requirement.Builder builder = EAP.Requirement.newBuilder();
				builder.setDirection(direction);
				builder.setLanguage(language);
				builder.setDetail(detail);

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.ExpertorService.BlockingInterface service = EAP.ExpertorService.newBlockingStub(ch);

				EAP.Expertors result;
				try {
					// Closing in finally releases the channel even if findExpertors throws.
					result = service.findExpertors(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				return result;
			} catch (WormholeException e) {
				// WormholeException passes through unchanged; other exceptions become a
				// RuntimeException with the same message and cause.
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(EAP.Expertors result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			// Base handling runs before the caller's callback receives the exception.
			super.doException(exp);
			this.callback.doException(exp);
		}
	}

	public static class FindExpertorInfoTask extends
			AbstractAsyncTask<EAP.Expertor> {

		public static abstract class FindExpertorInfoCallback extends
				AbstractCallback {
			public abstract void doSuccess(EAP.Expertor result);
		}

		private FindExpertorInfoCallback callback;

		public FindExpertorInfoTask(FindExpertorInfoCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected EAP.Expertor doInBackground(Map<String, Object>... params) {
			EAP.Expertor result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		@Override
		protected EAP.Expertor doTask(Map<String, Object> params) {
			// RPC.findExpertorInfo stores a Long under expertorId, matching this cast; any other
			// type would throw ClassCastException here.
			Long id = (Long) params.get("expertorId");
			try {
				EAP.Expertor.Builder builder = EAP.Expertor.newBuilder();
				builder.setExpertorId(id);

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.ExpertorService.BlockingInterface service = EAP.ExpertorService.newBlockingStub(ch);

				EAP.Expertor result;
				try {
					// The reply, not the one-field request, is what doSuccess receives.
					result = service.findExpertorInfo(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				return result;
			} catch (WormholeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(EAP.Expertor result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			super.doException(exp);
			this.callback.doException(exp);
		}
	}
}
