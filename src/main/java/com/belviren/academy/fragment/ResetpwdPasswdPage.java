/*
 * Second step of password reset: takes the mobile number from the previous page and submits it
 * with a new password and the verification code. A 61-second countdown starts as soon as the
 * page's activity is created and locks the resend button. Pressing that button after the countdown
 * only restarts the countdown; this page sends no request for a new code. On success the login
 * page opens, and doPageDestroy cancels the countdown.
 */
package com.belviren.academy.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belviren.academy.Constants;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

import org.prinelix.wormhole.whp.WHP;

public class ResetpwdPasswdPage extends BackableHeaderPage {

	private View resetBtn;
	private EditText passwordText;
	private EditText verifyText;
	private Button verifyBtn;
	private TimeCount count;
	/**
	 * Mobile number given by the previous page; it is sent with the reset request and is not shown
	 * or edited here.
	 */
	private String mobile;
	
	public ResetpwdPasswdPage(RFragmentActivity activity, String mobile) {
		super(activity);
		this.mobile = mobile;
	}

	@Override
	public int getResource() {
		return R.layout.resetpwd_passwd;
	}

	@Override
	protected void doPageCreateView() {
		resetBtn = findViewById(R.id.resetBtn);
		passwordText = (EditText)findViewById(R.id.regPasswordText);
		verifyText = (EditText)findViewById(R.id.verifyText);
		verifyBtn = (Button)findViewById(R.id.verifyBtn);
	}

	@Override
	protected void doPageActivityCreated() {
		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The code is checked before the password. The first failure flashes its field and
				// stops the checks.
				if (!verifyText.getText().toString().matches(Constants.PATTERN_VERIFY_CODE)) {
					new Bling(verifyText).bling();
					Toasts.show("请输入6位数字验证码");
				}else if (!passwordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
					new Bling(passwordText).bling();
					Toasts.show("请输入6-18位字母或数字密码");
				}else {
					v.setEnabled(false);
					RPC.resetPassword(mobile, passwordText.getText().toString(), verifyText.getText().toString(), 
							
							new UserServiceTasks.ResetPasswordTask.ResetPasswordCallback() {
								
								@Override
								public void doSuccess(WHP.Void user) {
									Toasts.show("重置成功");
									PageSwitcher.toPage(PageFactory.getLoginPage());
									v.setEnabled(false);
								}
								@Override
								public void doException(Throwable t) {
									super.doException(t);
									v.setEnabled(true);
								}
		
		});
				}
			}
		});
		// The label is saved before the countdown below rewrites the text, so onFinish can put it
		// back.
		verifyBtn.setTag(verifyBtn.getText());
		// Started right away, so the button shows the countdown as soon as the page opens.
		count = new TimeCount(61000, 1000);
		count.start();
		verifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (v.isEnabled()) {
					// The button is enabled only by onFinish, so the timer being replaced here has
					// already finished.
					count = new TimeCount(61000, 1000);
					count.start();
				}
			}
		});
	}
	
	@Override
	public String getTitle() {
		return "重置密码";
	}
	
	@Override
	protected void doPageDestroy() {
		// Stops the timer so it no longer updates verifyBtn after the page is destroyed.
		if (count != null) {
			count.cancel();
			count = null;
		}
	}
	
	class TimeCount extends CountDownTimer {
		
        public TimeCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
                verifyBtn.setText((String)verifyBtn.getTag());
                verifyBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
                verifyBtn.setEnabled(false);
                // Integer division: 45500 ms remaining shows 45.
                verifyBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }
		
	}
}
