/*
 * Base for pages whose R.id.header container holds the backable header fragment from
 * FragmentFactory. Subclasses supply the layout, the views and the title, and inherit this single
 * sub-fragment entry.
 */
package com.belviren.academy.fragment;

import android.util.Pair;

import com.belviren.academy.FragmentFactory;
import com.belviren.academy.MPage;
import com.belviren.academy.R;
import com.prinelix.relativity.app.RFragment;
import com.prinelix.relativity.app.RFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BackableHeaderPage extends MPage {

    public BackableHeaderPage(RFragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public List<Pair<Integer, RFragment>> getSubFragments() {
        List<Pair<Integer, RFragment>> fragments = new ArrayList<Pair<Integer, RFragment>>();
        fragments.add(new Pair<Integer, RFragment>(R.id.header, FragmentFactory.getBackableHeaderFragment(this)));
        return fragments;
    }
}
