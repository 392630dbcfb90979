/*
 * Two background tasks for the remote InviteService. AddInviteTask assembles an Invite from six
 * parameter-map entries, nesting direction, language and detail in a Requirement, sends it with
 * addInvite and returns the request it built rather than any server reply. FindInvitesTask sends
 * an empty Invites message and returns the server's list. Each task opens a fresh channel from
 * Channels, closes it in finally, prints the stack trace of any failure before rethrowing, and
 * forwards the outcome to its callback.
 */
package com.belviren.academy.provider.network.whp;

import com.belviren.academy.EAP;
import com.prinelix.relativity.task.AbstractAsyncTask;
import com.prinelix.relativity.task.AbstractCallback;

import java.util.Collections;
import java.util.Map;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.WormholeException;

public class InviteServiceTasks {
	public static class AddInviteTask extends AbstractAsyncTask<EAP.Invite> {

		public static abstract class AddInviteCallback extends AbstractCallback {
			public abstract void doSuccess(EAP.Invite result);
		}

		private AddInviteCallback callback;

		public AddInviteTask(AddInviteCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected EAP.Invite doInBackground(Map<String, Object>... params) {
			EAP.Invite result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		@Override
		protected EAP.Invite doTask(Map<String, Object> params) {
			// Each key must match what RPC.addInvite puts; the casts run outside the try, so a
			// wrongly typed value throws ClassCastException unwrapped and unprinted.
			String name = (String) params.get("expertorName");
			String reward = (String) params.get("reward");
			String direction = (String) params.get("direction");
			String language = (String) params.get("language");
			String detail = (String) params.get("detail");
			Long id = (Long) params.get("expertorId");
			try {
				EAP.Invite.Builder builder = EAP.Invite.newBuilder();
				builder.setExpertorId(id);
				builder.setExpertorName(name);
				builder.setReward(reward);
				EAP.Requirement.Builder requirement = EAP.Requirement.newBuilder();
				requirement.setDirection(direction);
				requirement.setLanguage(language);
				requirement.setDetail(detail);
				builder.setRequirement(requirement.build());

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.InviteService.BlockingInterface service = EAP.InviteService.newBlockingStub(ch);

				// Kept in a local so the same object can be returned after the call; the addInvite
				// reply is not read.
				EAP.Invite invite = builder.build();
				try {
					service.addInvite(ch.newRpcController(), invite);
				} finally {
					ch.close();
				}

				// Returned once the send completes, and it carries only the values taken from
				// params.
				return invite;
			} catch (WormholeException e) {
				// The trace goes to standard error before the exception is rethrown unchanged.
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				// Other exceptions, including checked ones from getRpcChannel, are wrapped with
				// their message and cause kept.
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(EAP.Invite result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			super.doException(exp);
			this.callback.doException(exp);
		}
	}

	public static class FindInvitesTask extends AbstractAsyncTask<EAP.Invites> {

		public static abstract class FindInvitesCallback extends
				AbstractCallback {
			public abstract void doSuccess(EAP.Invites result);
		}

		private FindInvitesCallback callback;

		public FindInvitesTask(FindInvitesCallback callback) {
			super(null);
			this.callback = callback;
		}

		@Override
		protected EAP.Invites doInBackground(Map<String, Object>... params) {
			EAP.Invites result = null;
			try {
				result = this.doTask(params == null ? Collections.<String, Object> emptyMap() : params[0]);
			} catch (Throwable e) {
				super.setExceptioned(true);
				super.doExp(e);
			}
			return result;
		}

		@Override
		protected EAP.Invites doTask(Map<String, Object> params) {
			try {
				EAP.Invites.Builder builder = EAP.Invites.newBuilder();

				WormholeOioRpcChannel ch = Channels.getRpcChannel();
				EAP.InviteService.BlockingInterface service = EAP.InviteService.newBlockingStub(ch);

				EAP.Invites invites;
				try {
					invites = service.findInvites(ch.newRpcController(), builder.build());
				} finally {
					ch.close();
				}

				return invites;
			} catch (WormholeException e) {
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		@Override
		public void doSuccess(EAP.Invites result) {
			this.callback.doSuccess(result);
		}

		@Override
		public void doException(Throwable exp) {
			// Base handling runs before the callback gets the exception.
			super.doException(exp);
			this.callback.doException(exp);
		}
	}
}
