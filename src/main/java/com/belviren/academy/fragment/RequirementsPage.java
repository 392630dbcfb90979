package com.belviren.academy.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belviren.academy.EAP;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.fragment.adapter.RequirementsAdapter;
import com.belviren.academy.message.NotificationType;
import com.belviren.academy.provider.network.whp.InviteServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.Receiver;

/**
 * Lists the user's invites with pull-to-refresh. The page itself is the refresh listener.
 */
public class RequirementsPage extends BackableHeaderPage implements PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView mListView;
	private RequirementsAdapter adapter;
	
	public RequirementsPage(RFragmentActivity activity) {
		super(activity);
	}

	@Override
	public int getResource() {
		return R.layout.requirements;
	}

	@Override
	protected void doPageCreateView() {
		mListView = (PullToRefreshListView)this.findViewById(R.id.requirements);
	}

	@Override
	protected void doPageActivityCreated() {
		adapter = new RequirementsAdapter(getActivity());
    	mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list counts its own header row, so the adapter index is one less.
				PageSwitcher.toPage(PageFactory.getExpertorPage(((EAP.Invite) adapter.getItem(position - 1)).getExpertorId()));
			}
		});
		
		mListView.setOnRefreshListener(this);
		
		// A CARDS_REFRESH_COMPLETE notification only ends the refresh indicator. It does not reload the list.
		addReceiver(new Receiver() {
			
			@Override
			public void handler(Notification message) {
				mListView.onRefreshComplete();
			}
			
			@Override
			public int getNotificationType() {
				return NotificationType.CARDS_REFRESH_COMPLETE;
			}
		});
		
		// The first load reuses the refresh path, so data is fetched as soon as the activity is
		// created.
		onRefresh(mListView);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		RPC.findInvites(new InviteServiceTasks.FindInvitesTask.FindInvitesCallback() {
			@Override
			public void doSuccess(EAP.Invites result) {
				// The refresh indicator is ended on both success and failure, so it never stays
				// spinning.
				mListView.onRefreshComplete();
				adapter.setData(result);
			}
			@Override
			public void doException(Throwable t) {
				super.doException(t);
				mListView.onRefreshComplete();
			}
		});
	}
	@Override
	public String getTitle() {
		return "我的需求";
	}
}
