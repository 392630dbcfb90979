/*
 * Search form page: three spinners and a free-text field collect a query, and the search button
 * opens the experts page with those four values. doPageCreateView looks up the views and
 * doPageActivityCreated attaches the click handler. The listener needs mSearchExpertorBtn, so the
 * views must be looked up first. The page extends MPage directly and fills the header slot with
 * the main header fragment.
 */
package com.belviren.academy.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belviren.academy.FragmentFactory;
import com.belviren.academy.MPage;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragment;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

import java.util.ArrayList;
import java.util.List;

public class MainPage extends MPage {
	
	private Spinner mCategorySpinner;
	private Spinner mDirectionSpinner;
	private Spinner mLanguageSpinner;
	private EditText mDetailText;
	private View mSearchExpertorBtn;
	
	public MainPage(RFragmentActivity activity) {
		super(activity);
		// NOINSTACK is registered in the shared Contexts for this page instance, so each new
		// MainPage carries the flag.
		Contexts.get().setFlag(this, Contexts.PageFlag.NOINSTACK);
	}

	@Override
	public int getResource() {
		return R.layout.main;
	}

	@Override
	protected void doPageCreateView() {
		mCategorySpinner = (Spinner)this.findViewById(R.id.categorySpinner);
		mDirectionSpinner = (Spinner)this.findViewById(R.id.directionSpinner);
		mLanguageSpinner = (Spinner)this.findViewById(R.id.languageSpinner);
		mDetailText = (EditText)this.findViewById(R.id.detailText);
		mSearchExpertorBtn = this.findViewById(R.id.searchExpertorBtn);
	}
	
	@Override
	protected void doPageActivityCreated() {
		mSearchExpertorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Disabled while the input is checked; both branches below enable it again.
				v.setEnabled(false);
				
				// Spinner items are cast to String, so the spinner adapters must hold strings. A
				// spinner with no selection yields null here, and that null is passed on.
				final String category = (String)mCategorySpinner.getSelectedItem();
				final String direction = (String)mDirectionSpinner.getSelectedItem();
				final String language = (String)mLanguageSpinner.getSelectedItem();
				final String detail = mDetailText.getText().toString();
				
				// Only the detail text is required. When it is empty, the field flashes and a
				// toast appears instead of navigating. Whitespace-only text counts as filled.
				if (detail == null || detail.isEmpty()) {
					new Bling(mDetailText).bling();
					Toasts.show("请输入需求描述");
					v.setEnabled(true);
				}else {
					PageSwitcher.toPage(PageFactory.getExpertorsPage(category, direction, language, detail));
					v.setEnabled(true);
				}
			}
		});
	}

	@Override
	public List<Pair<Integer, RFragment>> getSubFragments() {
		List<Pair<Integer, RFragment>> fragments = new ArrayList<Pair<Integer,RFragment>>();
    	// The main header fragment fills the header slot here, not the generic one MWithHeaderPage
    	// uses.
    	fragments.add(new Pair<Integer, RFragment>(R.id.header, FragmentFactory.getMainHeaderFragment(this)));
		return fragments;
	}

	@Override
	public String getTitle() {
		return "需求";
	}

}
