/*
 * Header with a back control on top of the shared title header. When the view is created it finds
 * the back label and the clickable area; when the activity is created it sets the label text and
 * makes a click step back.
 */
package com.belviren.academy.fragment.common;

import android.view.View;
import android.widget.TextView;

import com.belviren.academy.R;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;

public class BackableHeaderFragment extends HeaderWithTitleFragment {

	public BackableHeaderFragment(Page page) {
		super(page);
	}

	@Override
	public int getResource() {
		return R.layout.backable_header;
	}

	private TextView backBtn;
	private View backClickable;

	@Override
	protected void doCreateView() {
		super.doCreateView();
		backBtn = (TextView) findViewById(R.id.backBtn);
		backClickable = findViewById(R.id.backClickable);
	}

	@Override
	protected void doActivityCreated() {
		super.doActivityCreated();
		// The label text is set in code.
		backBtn.setText("返回");
		backClickable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to the previous page instead of opening a named page.
				PageSwitcher.back();
			}
		});
	}
}
