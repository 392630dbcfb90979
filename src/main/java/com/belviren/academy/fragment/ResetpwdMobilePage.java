package com.belviren.academy.fragment;

import android.view.View;
import android.widget.EditText;

import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.ValidCodeServiceTasks;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

/**
 * First reset step. It checks the mobile number and requests a code before opening the password
 * step.
 */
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
				if (!mobileText.getText().toString().matches("^1[0-9]{10}$")) {
					new Bling(mobileText).bling();
					Toasts.show("请输入11位手机号");
				}else {
					v.setEnabled(false);
					// The button stays disabled while the code request is pending, which blocks
					// repeat requests.
					RPC.sendValidcodeResetPassword(mobileText.getText().toString(), 
										  new ValidCodeServiceTasks.ValidcodeCreateFindPasswordTask.SendValidcodeResetPasswordCallback() {
										
								@Override
								public void doSuccess(Void result) {
									// The mobile is read from the field again at success time. Any
									// edit made while the request was pending is what the next
									// page receives.
									PageSwitcher.toPage(PageFactory.getResetpwdPasswdPage(mobileText.getText().toString()));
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
	}
	
	@Override
	public String getTitle() {
		return "找回密码";
	}
	
}
