/*
 * Pull-to-refresh list of expertors that match a requirement. Each refresh, including the one
 * started when the activity is created, sends the requirement's direction, language and detail to
 * RPC.findExpertors. On success the refresh indicator stops and the adapter data is replaced; on
 * failure the base handling runs and the indicator stops. Tapping a row opens that expertor's
 * detail page with the same requirement.
 */
package com.belviren.academy.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belviren.academy.EAP;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.fragment.adapter.ExpertrosAdapter;
import com.belviren.academy.message.NotificationType;
import com.belviren.academy.provider.network.whp.ExpertorServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.Receiver;

public class ExpertorsPage extends BackableHeaderPage implements PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mListView;
    private EAP.Requirement requirement;
    private ExpertrosAdapter adapter;

    public ExpertorsPage(RFragmentActivity activity, EAP.Requirement requirement) {
        // requirement must not be null, because every refresh reads three of its fields.
        super(activity);
        this.requirement = requirement;
    }

    @Override
    public int getResource() {
        return R.layout.expertors;
    }

    @Override
    protected void doPageCreateView() {
        mListView = (PullToRefreshListView) findViewById(R.id.expertors);
    }

    @Override
    protected void doPageActivityCreated() {
        adapter = new ExpertrosAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before the adapter lookup, so list
                // position 1 maps to adapter item 0.
                EAP.Expertor expertor = (EAP.Expertor) adapter.getItem(position - 1);
                PageSwitcher.toPage(PageFactory.getExpertorPage(expertor, requirement));
            }
        });
        mListView.setOnRefreshListener(this);
        // Any CARDS_REFRESH_COMPLETE notification stops the refresh indicator, even one not caused
        // by this page's request.
        this.addReceiver(new Receiver() {

            @Override
            public void handler(Notification message) {
                mListView.onRefreshComplete();
            }

            @Override
            public int getNotificationType() {
                return NotificationType.CARDS_REFRESH_COMPLETE;
            }
        });
        // Calls onRefresh directly to load the first page of results without waiting for a pull.
        this.onRefresh(mListView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RPC.findExpertors(requirement.getDirection(), requirement.getLanguage(),
                requirement.getDetail(), new ExpertorServiceTasks.FindExpertorsTask.FindExpertorsCallback() {

                    @Override
                    public void doSuccess(EAP.Expertors result) {
                        // The indicator stops before setData, so it is already cleared when the
                        // new rows are shown.
                        mListView.onRefreshComplete();
                        adapter.setData(result);
                    }

                    @Override
                    public void doException(Throwable t) {
                        // Runs the callback's base exception handling first, then clears the
                        // indicator so the list does not stay in the refreshing state.
                        super.doException(t);
                        mListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public String getTitle() {
        return "专家";
    }
}
