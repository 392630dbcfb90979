package com.prinelix.relativity.task;

import com.prinelix.relativity.message.Notification;

public class TaskMessage<R> extends Notification{
	private Taskable<R> task;
	private Object result;
	private Throwable exception;
	private boolean successed;
	
	/**
	 * Chosen by the argument's static type: a result typed R comes here, and a Throwable goes to
	 * the other constructor.
	 */
	public TaskMessage(Taskable<R> task, Object result) {
		// Success type, read by TaskSuccessReceiver.
		super(-268435452);
		this.task = task;
		this.result = result;
		this.successed = true;
	}
	
	public TaskMessage(Taskable<R> task, Throwable exception){
		// Failure type, read by TaskFailReceiver.
		super(-268435451);
		this.task = task;
		this.exception = exception;
		this.successed = false;
	}
	
	public Taskable<R> getTask() {
		return task;
	}
	
	public boolean isSuccessed() {
		return successed;
	}
	
	public Object getResult() {
		return result;
	}

	public Throwable getException() {
		return exception;
	}
}
