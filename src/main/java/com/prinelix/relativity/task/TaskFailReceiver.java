/*
 * Handles task-failure notifications by passing the carried throwable back to the task that posted
 * it, through that task's doException.
 */
package com.prinelix.relativity.task;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;

public class TaskFailReceiver implements Receiver {

	@Override
	public int getNotificationType() {
		return ProtectedNotificationType.TASK_CALLBACK_FAILED;
	}

	@Override
	public void handler(Notification message) {
		// The cast holds because the failure type is only given to TaskMessage's throwable
		// constructor.
		TaskMessage msg = (TaskMessage)message;
		msg.getTask().doException(msg.getException());
	}

}
