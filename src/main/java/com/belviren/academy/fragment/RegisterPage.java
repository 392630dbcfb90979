/*
 * Registration form with a verification-code button and a 61-second resend countdown. The register
 * button checks name, mobile, password and code in that order. It then calls the register RPC and
 * opens the main page on success. The code button checks only the mobile, requests a code and, on
 * success, starts a TimeCount that keeps the button disabled and shows the seconds left. The
 * button's original label is kept in its tag so the countdown can restore it, and doPageDestroy
 * cancels any running countdown.
 */
package com.belviren.academy.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belviren.academy.Constants;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.WAP;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.belviren.academy.provider.network.whp.ValidCodeServiceTasks;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

public class RegisterPage extends BackableHeaderPage {
	
	private View registerBtn;
	private EditText nameText;
	private EditText mobileText;
	private EditText passwordText;
	private EditText verifyText;
	private Button verifyBtn;
	/**
	 * Current countdown; null until the first code is sent successfully, and again after the page
	 * is destroyed.
	 */
	private TimeCount count;
	
	public RegisterPage(RFragmentActivity activity) {
		super(activity);
	}

	@Override
	public int getResource() {
		return R.layout.register;
	}

	@Override
	protected void doPageCreateView() {
		registerBtn = findViewById(R.id.registerBtn);
		nameText = (EditText)findViewById(R.id.regNameText);
		mobileText = (EditText)findViewById(R.id.regMobileText);
		passwordText = (EditText)findViewById(R.id.regPasswordText);
		verifyText = (EditText)findViewById(R.id.verifyText);
		verifyBtn = (Button)findViewById(R.id.verifyBtn);
	}

	@Override
	protected void doPageActivityCreated() {
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The first failing field flashes and shows its toast; later fields are not
				// checked.
				if (!nameText.getText().toString().matches(Constants.PATTERN_NAME)) {
					new Bling(nameText).bling();
					Toasts.show("请输入姓名,2~20个字符");
				}else if (!mobileText.getText().toString().matches(Constants.PATTERN_MOBILE)) {
					new Bling(mobileText).bling();
					Toasts.show("请输入11位手机号");
				}else if (!passwordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
					new Bling(passwordText).bling();
					Toasts.show("请输入6~18位字母或数字密码");
				}else if (!verifyText.getText().toString().matches(Constants.PATTERN_VERIFY_CODE)) {
					new Bling(verifyText).bling();
					Toasts.show("请输入6位数字验证码");
				}else {
					// Disabled while the request runs; both callbacks enable it again.
					v.setEnabled(false);
					RPC.register(nameText.getText().toString(),
								 mobileText.getText().toString(),
								 passwordText.getText().toString(),
								 verifyText.getText().toString(),
						new UserServiceTasks.UserServiceRegisterTask.RegisterCallback() {
							@Override
							public void doSuccess(WAP.LocalUser user) {
								PageSwitcher.toPage(PageFactory.getMainPage());
								v.setEnabled(true);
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
		// The original label must be stored before any countdown changes the text, because
		// TimeCount.onFinish reads it back from this tag.
		verifyBtn.setTag(verifyBtn.getText());
		verifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Ignores clicks while the button is disabled by a pending request or a running
				// countdown.
				if (v.isEnabled()) {
					
					if (!mobileText.getText().toString().matches(Constants.PATTERN_MOBILE)) {
						new Bling(mobileText).bling();
						Toasts.show("请输入11位手机号");
					}else {
						// After success the button stays disabled: the countdown takes over and
						// only onFinish enables it. On failure the exception callback enables it
						// at once.
						v.setEnabled(false);
						RPC.sendValidcodeRegister(mobileText.getText().toString(), new ValidCodeServiceTasks.ValidcodeCreateRegisterTask.SendValidcodeRegisterCallback(){
							@Override
							public void doSuccess(Void result) {
								// 61000 ms in 1000 ms ticks. onTick uses integer division, so
								// 60999 ms remaining shows 60.
								count = new TimeCount(61000, 1000);
								count.start();
							}
							@Override
							public void doException(Throwable t) {
								super.doException(t);
								v.setEnabled(true);
							}
						});
					}
				}
			}
		});
	}
	
	@Override
	public String getTitle() {
		return "注册";
	}
	
	@Override
	protected void doPageDestroy() {
		// Cancelling stops further onTick and onFinish calls from touching verifyBtn after the
		// page is gone.
		if (count != null) {
			count.cancel();
			count = null;
		}
	}
	
	/**
	 * Inner class so its callbacks can reach the enclosing page's verifyBtn.
	 */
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
                // Disabled again on every tick so the button stays locked for the whole countdown.
                verifyBtn.setEnabled(false);
                verifyBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }
		
	}
}
