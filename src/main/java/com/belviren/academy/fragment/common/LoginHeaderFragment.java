/*
 * Login page header. Besides the inherited title, it finds a register button when its view is
 * created and makes that button open the register page once the activity is created.
 */
package com.belviren.academy.fragment.common;

import android.view.View;

import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;

public class LoginHeaderFragment extends HeaderWithTitleFragment {

	public LoginHeaderFragment(Page page) {
		super(page);
	}

	@Override
	public int getResource() {
		return R.layout.login_header;
	}

	private View registerBtn;

	@Override
	protected void doCreateView() {
		super.doCreateView();
		registerBtn = findViewById(R.id.headerRegisterBtn);
	}

	@Override
	protected void doActivityCreated() {
		super.doActivityCreated();
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the plain switch with no page flag, unlike the account and main headers.
				PageSwitcher.toPage(PageFactory.getRegisterPage());
			}
		});
	}
}
