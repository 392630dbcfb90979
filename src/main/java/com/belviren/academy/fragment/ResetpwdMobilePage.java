/*
 * First step of password reset: validates the mobile number and asks the server to send a reset
 * code to it. On success it opens the second reset page with that number. The button is disabled
 * while the request runs and enabled again in both callbacks.
 */
package com.belviren.academy.fragment;

import android.view.View;
import android.widget.EditText;

import com.belviren.academy.Constants;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.ValidCodeServiceTasks;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

public class ResetpwdMobilePage extends BackableHeaderPage {

	private View resetpwdBtn;
	private EditText mobileText;
	
	public ResetpwdMobilePage(RFragmentActivity activity) {
		super(activity);
	}

	@Override
	public int getResource() {
		return R.layout.resetpwd_mobile;
	}

	@Override
	protected void doPageCreateView() {
		resetpwdBtn = findViewById(R.id.resetpwdBtn);
		mobileText = (EditText)findViewById(R.id.mobileText);
	}

	@Override
	protected void doPageActivityCreated() {
		resetpwdBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The pattern check runs before any request, so a number that fails it never
				// reaches the RPC.
				if (!mobileText.getText().toString().matches(Constants.PATTERN_MOBILE)) {
					new Bling(mobileText).bling();
					Toasts.show("请输入11位手机号");
				}else {
					// Disabled before the request so a second tap cannot send a second code while
					// the first is pending.
					v.setEnabled(false);
					final String mobile = mobileText.getText().toString();
					RPC.sendValidcodeResetPassword(mobile, 
										  new ValidCodeServiceTasks.ValidcodeCreateFindPasswordTask.SendValidcodeResetPasswordCallback() {
										
								@Override
								public void doSuccess(Void result) {
									// The next page gets the mobile that the code was sent to, even
									// if the field was edited while the request was pending.
									PageSwitcher.toPage(PageFactory.getResetpwdPasswdPage(mobile));
									v.setEnabled(true);
								}

								@Override
								public void doException(Throwable t) {
									// Base error handling runs first, then the button is enabled
									// so the user can retry.
									super.doException(t);
									v.setEnabled(true);
								}
					});
				}
			}
		});
	}
	
	@Override
	public String getTitle() {
		return "找回密码";
	}
	
}
