/*
 * Account screen with a zooming header that shows the stored user's mobile number, a menu list and
 * a logout button. doPageCreateView must run before doPageActivityCreated, because the second
 * attaches listeners and the adapter to views the first looked up. Menu rows open other pages
 * through PageFactory and PageSwitcher. Logout ends on the login page whether the RPC succeeds or
 * fails.
 */
package com.belviren.academy.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.belviren.academy.FragmentFactory;
import com.belviren.academy.MPage;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.WAP;
import com.belviren.academy.fragment.adapter.AccountAdapter;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.belviren.academy.widget.CircleHeaderView;
import com.matrixxun.pulltozoomlistsimple.PullToZoomListView;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragment;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.receiver.weixin.WeixinNotification;
import com.prinelix.relativity.storage.House;

import java.util.ArrayList;
import java.util.List;

public class AccountPage extends MPage {
    private View logoutBtn;
    private PullToZoomListView mListView;
    private CircleHeaderView mHeaderView;

    public AccountPage(RFragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Marks this page with NOINSTACK in the shared Contexts as soon as it is built.
        Contexts.get().setFlag(this, Contexts.PageFlag.NOINSTACK); 
    }

    @Override
    public int getResource() {
        return R.layout.account;
    }

    @Override
    protected void doPageCreateView() {
    	mListView = (PullToZoomListView) findViewById(R.id.accounts);
    	logoutBtn = findViewById(R.id.logoutBtn);
    	mHeaderView = new CircleHeaderView(getActivity());
    	mHeaderView.setBackgroundResource(R.color.account_header_bg);
    	// Reads the current user from House storage and uses its mobile number as the header
    	// title.
    	WAP.LocalUser user = House.get(WAP.LocalUser.class);
    	mHeaderView.setTitle(user.getMobile());
    	mHeaderView.getImageView().setImageResource(R.drawable.profile);
    }

    @Override
    protected void doPageActivityCreated() {
    	mListView.setHeaderView(mHeaderView);
    	mListView.setAdapter(new AccountAdapter(getActivity()));
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 and any position above 5 do nothing; positions 1 to 5 each map to one
				// action.
				if(position == 1) {
					PageSwitcher.toPage(PageFactory.getRequirementsPage());
				}
				if(position == 2) {
					PageSwitcher.toPage(PageFactory.getModifyPasswdPage());
				}
				if(position == 3) {
					PageSwitcher.toPage(PageFactory.getAddFeedbackPage());
				}
				if(position == 4) {
					// Posts a notification with a title, a description and the same URL that
					// position 5 opens in a web view.
					NotificationCenter.sendNotification(new WeixinNotification("专家-互联网技术医院", "万余互联网顶级专家在线，帮您解决技术上的一切难题。", "http://app.example/about.htm"));
				}
				if(position == 5) {
					PageSwitcher.toPage(PageFactory.getWebViewPage("关于我们", "http://app.example/about.htm"));
				}
			}
    	});
    	logoutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RPC.logout(new UserServiceTasks.UserServiceLogoutTask.LogoutCallback() {
					
					@Override
					public void doSuccess(WAP.LocalUser user) {
						PageSwitcher.toPage(PageFactory.getLoginPage());
					}
					
					@Override
					public void doException(Throwable t) {
						// On failure the stored user is replaced with the default instance, so the
						// local session is cleared even when the server call did not finish.
						House.save(WAP.LocalUser.getDefaultInstance());
						PageSwitcher.toPage(PageFactory.getLoginPage());
					}
				});		
			}
		});
    }

    @Override
    public List<Pair<Integer, RFragment>> getSubFragments() {
        List<Pair<Integer, RFragment>> fragments = new ArrayList<Pair<Integer, RFragment>>();
        // Puts the account header fragment into the R.id.header container of the layout.
        fragments.add(new Pair<Integer, RFragment>(R.id.header, FragmentFactory
                .getAccountHeaderFragment(this)));
        return fragments;
    }

    @Override
    public String getTitle() {
        return "个人中心";
    }
}
