/*
 * Base for the header fragments. It looks up the title view when its view is created, then copies
 * the owning page's title into it once the activity is created.
 */
package com.belviren.academy.fragment.common;

import android.widget.TextView;

import com.belviren.academy.R;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.RFragment;

public abstract class HeaderWithTitleFragment extends RFragment {

	public HeaderWithTitleFragment(Page page) {
		super(page);
	}

	private TextView titleText;

	@Override
	protected void doCreateView() {
		super.doCreateView();
		titleText = (TextView) findViewById(R.id.titleText);
	}

	@Override
	protected void doActivityCreated() {
		super.doActivityCreated();
		// A layout may lack titleText, and a page may return a null title; in either case the text
		// is left as the layout set it.
		if (titleText != null && getPage().getTitle() != null) {
			titleText.setText(getPage().getTitle());
		}
	}
}
