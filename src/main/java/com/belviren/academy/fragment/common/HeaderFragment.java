/*
 * Plain header that only supplies its own layout; title handling comes from
 * HeaderWithTitleFragment.
 */
package com.belviren.academy.fragment.common;

import com.belviren.academy.R;
import com.prinelix.relativity.app.Page;

public class HeaderFragment extends HeaderWithTitleFragment {

	public HeaderFragment(Page page) {
		super(page);
	}

	@Override
	public int getResource() {
		return R.layout.header;
	}
}
