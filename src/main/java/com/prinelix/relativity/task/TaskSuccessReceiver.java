/*
 * Handles task-success notifications by passing the carried result back to the task that posted
 * it, through that task's doSuccess.
 */
package com.prinelix.relativity.task;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;

public class TaskSuccessReceiver implements Receiver {

	@Override
	public int getNotificationType() {
		return ProtectedNotificationType.TASK_CALLBACK_SUCCESSED;
	}

	@Override
	public void handler(Notification message) {
		TaskMessage msg = (TaskMessage)message;
		// Because TaskMessage is raw here, the Object result reaches doSuccess with no cast at
		// this point.
		msg.getTask().doSuccess(msg.getResult());
	}

}
