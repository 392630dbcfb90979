/*
 * Base for pages that show one header sub-fragment in the R.id.header slot and remember the page
 * they were opened from. Subclasses supply the layout and title. getFromPage returns the stored
 * origin page, which is null when the one-argument constructor is used.
 */
package com.belviren.academy.fragment;

import android.util.Pair;

import com.belviren.academy.FragmentFactory;
import com.belviren.academy.MPage;
import com.belviren.academy.R;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.RFragment;
import com.prinelix.relativity.app.RFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class MWithHeaderPage extends MPage {

	private Page fromPage;
	
	public MWithHeaderPage(RFragmentActivity activity) {
		// Delegates with a null origin, so getFromPage returns null for pages built this way.
		this(activity, null);
	}
	
	public MWithHeaderPage(RFragmentActivity activity, Page fromPage) {
		super(activity);
		this.fromPage = fromPage;
	}
	
	@Override
	public List<Pair<Integer, RFragment>> getSubFragments() {
		List<Pair<Integer, RFragment>> fragments = new ArrayList<Pair<Integer,RFragment>>();
    	fragments.add(new Pair<Integer, RFragment>(R.id.header, FragmentFactory.getHeaderFragment(this)));
		return fragments;
	}

	@Override
	public Page getFromPage() {
		return fromPage;
	}
}
