/*
 * Account page header that adds, on top of the shared title header, a clickable area leading to
 * the main page. The view is looked up in doCreateView and its listener is attached in
 * doActivityCreated, so the lookup has to run first.
 */
package com.belviren.academy.fragment.common;

import android.view.View;

import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;

public class AccountHeaderFragment extends HeaderWithTitleFragment {

	public AccountHeaderFragment(Page page) {
		super(page);
	}

	@Override
	public int getResource() {
		return R.layout.account_header;
	}

	private View enterNewRequimentClickable;

	@Override
	protected void doCreateView() {
		super.doCreateView();
		// Assigned here so the listener step can use it.
		enterNewRequimentClickable = findViewById(R.id.enterNewRequimentClickable);
	}

	@Override
	protected void doActivityCreated() {
		super.doActivityCreated();
		enterNewRequimentClickable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the main page with the TOPEST flag rather than a plain switch.
				PageSwitcher.toPage(PageFactory.getMainPage(), Contexts.PageFlag.TOPEST);
			}
		});
	}
}
