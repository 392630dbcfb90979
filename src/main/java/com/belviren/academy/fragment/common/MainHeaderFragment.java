/*
 * Main page header that links a clickable area to the account page. The view is found in
 * doCreateView and given its listener in doActivityCreated, which relies on the base class calling
 * them in that order.
 */
package com.belviren.academy.fragment.common;

import android.view.View;

import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;

public class MainHeaderFragment extends HeaderWithTitleFragment {

	public MainHeaderFragment(Page page) {
		super(page);
	}

	@Override
	public int getResource() {
		return R.layout.main_header;
	}

	private View enterUCClickable;

	@Override
	protected void doCreateView() {
		super.doCreateView();
		enterUCClickable = findViewById(R.id.enterUCClickable);
	}

	@Override
	protected void doActivityCreated() {
		super.doActivityCreated();
		enterUCClickable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses TOPEST, as the account header does for its link to the main page.
				PageSwitcher.toPage(PageFactory.getAccountPage(),
						Contexts.PageFlag.TOPEST);
			}
		});
	}

}
