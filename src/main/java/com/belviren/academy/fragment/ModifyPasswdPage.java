/*
 * Password change form: checks the old, new and repeated passwords against the password pattern,
 * then checks that the new pair match. Only then does it call the change-password RPC. Checks stop
 * at the first failure, which flashes that field and shows a toast. On success the account page is
 * opened with the TOPEST flag. On failure the button is enabled again so the user can retry.
 */
package com.belviren.academy.fragment;

import android.view.View;
import android.widget.EditText;

import com.belviren.academy.Constants;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

import org.prinelix.wormhole.whp.WHP;

public class ModifyPasswdPage extends BackableHeaderPage {

	private View modifyPasswordBtn;
	private EditText oldPasswordText;
	private EditText newPasswordText;
	private EditText repPasswordText;
	
	public ModifyPasswdPage(RFragmentActivity activity) {
		super(activity);
	}

	@Override
	public int getResource() {
		return R.layout.modify_passwd;
	}

	@Override
	protected void doPageCreateView() {
		modifyPasswordBtn = findViewById(R.id.modifyPasswordBtn);
		oldPasswordText = (EditText)findViewById(R.id.oldPasswordText);
		newPasswordText = (EditText)findViewById(R.id.newPasswordText);
		repPasswordText = (EditText)findViewById(R.id.repPasswordText);
	}

	@Override
	protected void doPageActivityCreated() {
		modifyPasswordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Fields are checked in screen order and the first failure wins. For example, a
				// bad old password hides any errors in the other two fields.
				if (!oldPasswordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
					new Bling(oldPasswordText).bling();
					Toasts.show("请输入6-18位字母或数字密码");
				}else if (!newPasswordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
					new Bling(newPasswordText).bling();
					Toasts.show("请输入6-18位字母或数字密码");
				}else if (!repPasswordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
					new Bling(repPasswordText).bling();
					Toasts.show("请输入6-18位字母或数字密码");
				}else if (!newPasswordText.getText().toString().equals(repPasswordText.getText().toString())) {
					new Bling(newPasswordText).bling();
					new Bling(repPasswordText).bling();
					Toasts.show("两次密码输入不一致，请重新输入");
				}else {
					// Disabled before the request so further taps cannot send a second change
					// while the first is pending.
					v.setEnabled(false);
					
					RPC.changePassword(oldPasswordText.getText().toString(), 
									   newPasswordText.getText().toString(), 
									   new UserServiceTasks.ModifyPasswordTask.ModifyPasswordCallback() {

										@Override
										public void doSuccess(WHP.Void user) {
											Toasts.show("修改成功");
											PageSwitcher.toPage(PageFactory.getAccountPage(), Contexts.PageFlag.TOPEST);
											v.setEnabled(false);
										}

										@Override
										public void doException(Throwable t) {
											// The base callback's exception handling runs first;
											// this page only adds enabling the button for a retry.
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
		return "修改密码";
	}
	
}
