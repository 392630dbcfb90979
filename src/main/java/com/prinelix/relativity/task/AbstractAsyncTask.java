/*
 * Runs a subclass's doTask on AsyncTask's background thread with the first parameter map, and
 * reports the outcome through NotificationCenter rather than directly. When dialogable is set, a
 * dialog-show notification is posted before the work and a dialog-hide notification when it ends.
 * A thrown error sets the volatile exceptioned flag, and doExp then posts a failure TaskMessage.
 * onPostExecute always runs doSuc afterwards, which posts a success TaskMessage only if no failure
 * was flagged.
 */
package com.prinelix.relativity.task;

import android.os.AsyncTask;

import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.receiver.dialog.DialogHideNotification;
import com.prinelix.relativity.message.receiver.dialog.DialogShowNotification;
import com.prinelix.relativity.message.receiver.toast.ToastShowNotification;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractAsyncTask<R> extends AsyncTask<Map<String, Object>, Void, R> implements
		Taskable<R> {

	private static final AtomicInteger RID = new AtomicInteger();
	
	//在doExcepiton后是否执行doSuccess,doExp()
	private volatile boolean exceptioned = false;
	//在方法结束时是否关闭dialog
	private boolean dialogable = true;

	private String taskName;
	
	public AbstractAsyncTask() {
		// Every instance takes the next value of the shared counter, so the first ImageTasks
		// created is named "...ImageTasks-0" and the next "...ImageTasks-1".
		taskName = getClass().getName() + "-" + RID.getAndIncrement();
	}
	
	public AbstractAsyncTask(R defaultResult) {
		this();
	}
	
	/**
	 * 设定dialog是否在结束时关闭，默认关闭。
	 * @param dialogable
	 */
	public void setDialogable(boolean dialogable) {
		this.dialogable = dialogable;
	}
	
	public String getTaskName() {
		return taskName;
	}
	
	public void doExecute(Map<String, Object> param){
		execute(param);
	}
	
	protected void doSuc(R result){
		
		// doSuc also runs after a failure, with a null result, so the dialog is hidden either way.
		if(dialogable)NotificationCenter.sendNotification(new DialogHideNotification());
		
		// The flag keeps a failed run from posting a success message as well as a failure one.
		if(!exceptioned)
			NotificationCenter.sendNotification(new TaskMessage<R>(this, result));
	}
	
	protected void doExp(Throwable t ){
		
		if(dialogable)NotificationCenter.sendNotification(new DialogHideNotification());
	
		// doInBackground sets the flag just before calling here, so a failure message is posted.
		if(exceptioned)
			NotificationCenter.sendNotification(new TaskMessage<R>(this, t));
	}
	
	@Override
	public void doException(Throwable t) {
		
		// Called through TaskFailReceiver. With dialogable off, as in ImageTasks, no toast is
		// shown.
		if(dialogable)NotificationCenter.sendNotification(new ToastShowNotification(t.getMessage()));
	}

	@Override
	protected void onPostExecute(R result) {
		doSuc(result);
	}

	@Override
	protected R doInBackground(Map<String, Object>... params) {
		
		if(dialogable)NotificationCenter.sendNotification(new DialogShowNotification("提示", "正在处理"));
		
		try{
			// Only the first map is used, and a null varargs array becomes an empty map.
			return doTask(params == null ? Collections.<String, Object>emptyMap() : params[0]);
		}catch (Throwable t) {
			setExceptioned(true);
			doExp(t);
		}
		// This null is what onPostExecute passes to doSuc after a failure.
		return null;
	}
	
	/**
	 * Public so that subclasses which override doInBackground, such as ImageTasks, can flag a
	 * failure.
	 */
	public void setExceptioned(boolean exceptioned) {
		this.exceptioned = exceptioned;
	}

	protected abstract R doTask(Map<String, Object> param);
	
}
