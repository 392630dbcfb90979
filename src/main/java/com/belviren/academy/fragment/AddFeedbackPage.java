/*
 * Feedback form with a text field and a send button. An empty field flashes and shows a toast
 * without sending anything. Otherwise the text goes to RPC.addFeedback, and the page finishes once
 * the server reports success.
 */
package com.belviren.academy.fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.belviren.academy.R;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.FeedbackServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

public class AddFeedbackPage extends BackableHeaderPage {
	private EditText addFeedbackDetailText;
	private View addFeedbackBtn;

	public AddFeedbackPage(RFragmentActivity fragmentActivity) {
		super(fragmentActivity);
	}

	@Override
	public int getResource() {
		return R.layout.add_feedback;
	}

	@Override
	protected void doPageCreateView() {
		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the text field and
		// button stay reachable.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		addFeedbackDetailText = (EditText) findViewById(R.id.addFeedbackDetailText);
		addFeedbackBtn = findViewById(R.id.addFeedbackBtn);
	}

	@Override
	protected void doPageActivityCreated() {
		addFeedbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (addFeedbackDetailText.getText().toString() == null
						|| addFeedbackDetailText.getText().toString().length() == 0) {
					new Bling(addFeedbackDetailText).bling();
					Toasts.show("请输入您的意见或建议");
					return;
				}
				// Only the success path is overridden here; any other result leaves the page open
				// with the text still in place.
				RPC.addFeedback(new FeedbackServiceTasks.FeedbackTask.FeedbackCallback() {

					@Override
					public void doSuccess() {
						AddFeedbackPage.this.finish();
					}
				}, addFeedbackDetailText.getText().toString());
			}
		});
	}

	@Override
	public String getTitle() {
		return "意见反馈";
	}
}
