/*
 * Notification carrying a task together with either its result or its throwable. The constructor
 * that is used sets the notification type, which decides whether the success receiver or the
 * failure receiver gets the message.
 */
package com.prinelix.relativity.task;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

public class TaskMessage<R> extends Notification{
	private Taskable<R> task;
	private Object result;
	private Throwable exception;
	private boolean successed;
	
	/**
	 * Overloading is resolved at compile time, so a generic R result in AbstractAsyncTask picks
	 * this Object constructor and never the throwable one.
	 */
	public TaskMessage(Taskable<R> task, Object result) {
		super(ProtectedNotificationType.TASK_CALLBACK_SUCCESSED);
		this.task = task;
		this.result = result;
		this.successed = true;
	}
	
	public TaskMessage(Taskable<R> task, Throwable exception){
		super(ProtectedNotificationType.TASK_CALLBACK_FAILED);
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
