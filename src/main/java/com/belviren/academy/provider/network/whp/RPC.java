/*
 * Static entry points for starting a remote operation. Each method packs its arguments into a
 * parameter map under the keys the matching task reads, creates a new task bound to the given
 * callback, and hands the map to doExecute. All methods return void, so results and errors reach
 * the caller only through the callback.
 */
package com.belviren.academy.provider.network.whp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RPC {
	public static void login(String mobile, String password, UserServiceTasks.UserServiceLoginTask.LoginCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);

		// A new task instance is built for every call, and no task is reused.
		new UserServiceTasks.UserServiceLoginTask(callback).doExecute(params);
	}

	public static void logout(UserServiceTasks.UserServiceLogoutTask.LogoutCallback callback) {
		// Collections.emptyMap is immutable, so the logout task receives a map it cannot add to.
		new UserServiceTasks.UserServiceLogoutTask(callback).doExecute(Collections.<String, Object> emptyMap());
	}

	public static void register(String nickName, String mobile, String password, String validcode, UserServiceTasks.UserServiceRegisterTask.RegisterCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The nickname is stored under name, and the code is stored under validCode with a capital
		// C, unlike the validcode parameter.
		params.put("name", nickName);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("validCode", validcode);

		new UserServiceTasks.UserServiceRegisterTask(callback).doExecute(params);
	}

	/**
	 * Both validation-code requests take only the mobile number; the task class chosen decides
	 * whether the code is for password reset or registration.
	 */
	public static void sendValidcodeResetPassword(String mobile, ValidCodeServiceTasks.ValidcodeCreateFindPasswordTask.SendValidcodeResetPasswordCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);

		new ValidCodeServiceTasks.ValidcodeCreateFindPasswordTask(callback).doExecute(params);
	}

	public static void sendValidcodeRegister(String mobile, ValidCodeServiceTasks.ValidcodeCreateRegisterTask.SendValidcodeRegisterCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);

		new ValidCodeServiceTasks.ValidcodeCreateRegisterTask(callback).doExecute(params);
	}

	public static void resetPassword(String mobile, String password, String validCode, UserServiceTasks.ResetPasswordTask.ResetPasswordCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("validCode", validCode);

		new UserServiceTasks.ResetPasswordTask(callback).doExecute(params);
	}

	public static void changePassword(String oldPassword, String newPassword, UserServiceTasks.ModifyPasswordTask.ModifyPasswordCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);

		new UserServiceTasks.ModifyPasswordTask(callback).doExecute(params);
	}

	/**
	 * Note the argument order: callback first, then the feedback text, which FeedbackTask reads
	 * from detail.
	 */
	public static void addFeedback(FeedbackServiceTasks.FeedbackTask.FeedbackCallback callback, String feedback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("detail", feedback);

		new FeedbackServiceTasks.FeedbackTask(callback).doExecute(params);
	}

	/**
	 * The caller's raw Map is passed through unchanged, so its keys and value types must already
	 * be the ones the update task expects.
	 */
	public static void updateInfo(UserServiceTasks.UserServiceUpdateInfoTask.UpdateInfoCallback callback, Map params) {
		new UserServiceTasks.UserServiceUpdateInfoTask(callback).doExecute(params);
	}

	public static void appRegister(AppServiceTasks.RegisterTask.RegisterCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The map stays empty because RegisterTask builds its request from the app's package data
		// and ignores params.
		new AppServiceTasks.RegisterTask(callback).doExecute(params);
	}

	public static void appInvoke(AppServiceTasks.InvokeTask.InvokeCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The map stays empty for the same reason, because InvokeTask ignores its parameters.
		new AppServiceTasks.InvokeTask(callback).doExecute(params);
	}

	public static void findExpertors(String direction, String language, String detail, ExpertorServiceTasks.FindExpertorsTask.FindExpertorsCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Key names must match FindExpertorsTask exactly; a missing key gives the task a null
		// value for that field.
		params.put("direction", direction);
		params.put("language", language);
		params.put("detail", detail);

		new ExpertorServiceTasks.FindExpertorsTask(callback).doExecute(params);
	}

	public static void findExpertorInfo(Long expertorId, ExpertorServiceTasks.FindExpertorInfoTask.FindExpertorInfoCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Stored as a Long because FindExpertorInfoTask casts the value to Long.
		params.put("expertorId", expertorId);

		new ExpertorServiceTasks.FindExpertorInfoTask(callback).doExecute(params);
	}
	
	public static void addInvite(Long expertorId, String expertorName, String reward, String direction, String language, String detail, InviteServiceTasks.AddInviteTask.AddInviteCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// AddInviteTask reads all six keys and returns the invite built from these values once
		// addInvite completes.
		params.put("expertorId", expertorId);
		params.put("expertorName", expertorName);
		params.put("reward", reward);
		params.put("direction", direction);
		params.put("language", language);
		params.put("detail", detail);
		
		new InviteServiceTasks.AddInviteTask(callback).doExecute(params);
	}
	
	public static void findInvites(InviteServiceTasks.FindInvitesTask.FindInvitesCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// FindInvitesTask ignores the map and sends an empty request.
		new InviteServiceTasks.FindInvitesTask(callback).doExecute(params);
	}
}
