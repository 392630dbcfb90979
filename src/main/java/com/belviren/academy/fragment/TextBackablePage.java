/*
 * Shows a given title and body text under the standard header and remembers the page it came from.
 * The page is flagged ONESTEPBACK, and the text is set once when the view is created.
 */
package com.belviren.academy.fragment;

import android.widget.TextView;

import com.belviren.academy.R;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.RFragmentActivity;

public class TextBackablePage extends MWithHeaderPage {

	private String title;
	private String text;
	
	private TextView detailText;
	
	public TextBackablePage(RFragmentActivity activity, Page fromPage, String title, String text) {
		super(activity, fromPage);
		this.title = title;
		this.text = text;
		Contexts.get().setFlag(this, Contexts.PageFlag.ONESTEPBACK);
	}

	@Override
	public int getResource() {
		return R.layout.text_backable;
	}

	@Override
	protected void doPageCreateView() {
		detailText = (TextView)findViewById(R.id.detailText);
		detailText.setText(text);
	}

	@Override
	public String getTitle() {
		return title;
	}

}
