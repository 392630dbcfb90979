/*
 * Detail page for one expertor, plus a flow for inviting them. It is built either with a full
 * expertor and requirement, which are shown at once, or with only an id, in which case the
 * expertor is fetched over RPC and the requirement stays null. The invite button opens a reward
 * spinner. Choosing a reward sends RPC.addInvite with the expertor, the reward text and the
 * requirement fields, and a successful response opens the invite page. The small getters fall back
 * to -1 or empty strings so the invite call can run even when a field is missing.
 */
package com.belviren.academy.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.academy.EAP;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.provider.network.whp.ExpertorServiceTasks;
import com.belviren.academy.provider.network.whp.InviteServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.util.AsyncImageLoader;
import com.prinelix.relativity.util.Collections;
import com.prinelix.relativity.widget.RSpinner;

public class ExpertorPage extends BackableHeaderPage {
    private View inviteExportorBtn;
    private RSpinner mRewards;

    private TextView mCityNameText;
    private ImageView mProfileImageView;
    private TextView mNameText;
    private TextView mPupilsText;
    private TextView mCompaniesText;
    private TextView mProductsText;
    private TextView mDirectionsText;
    private TextView mLanguageText;
    private EAP.Expertor expertor;
    private EAP.Requirement requirement;
    /**
     * Used only by the id-only constructor, and only when expertor is null.
     */
    private Long expertorId;

    public ExpertorPage(RFragmentActivity activity, EAP.Expertor expertor,
            EAP.Requirement requirement) {
        super(activity);
        this.expertor = expertor;
        this.requirement = requirement;
    }

    /**
     * With this constructor requirement stays null, so any invite sent from here carries empty
     * direction, language and detail.
     */
    public ExpertorPage(RFragmentActivity activity, Long expertorId) {
        super(activity);
        this.expertorId = expertorId;
    }

    @Override
    public int getResource() {
        return R.layout.expertor;
    }

    @Override
    protected void doPageCreateView() {
        inviteExportorBtn = findViewById(R.id.inviteExportorBtn);
        mRewards = (RSpinner) findViewById(R.id.rewards);

        mCityNameText = (TextView) findViewById(R.id.expertorCityNameText);
        mProfileImageView = (ImageView) findViewById(R.id.expertorProfileImageView);
        mNameText = (TextView) findViewById(R.id.expertorNameText);
        mPupilsText = (TextView) findViewById(R.id.expertorPupilsText);
        mCompaniesText = (TextView) findViewById(R.id.expertorCompaniesText);
        mProductsText = (TextView) findViewById(R.id.expertorProductsText);
        mDirectionsText = (TextView) findViewById(R.id.expertorDirectionsText);
        mLanguageText = (TextView) findViewById(R.id.expertorLanguagesText);
    }

    @Override
    protected void doPageActivityCreated() {
        if (expertor != null) {
            this.fillView(expertor);
        } else {
            // The fetched result is also stored in the field, so later invites use its id and name
            // instead of the -1 and empty fallbacks.
            RPC.findExpertorInfo(expertorId, new ExpertorServiceTasks.FindExpertorInfoTask.FindExpertorInfoCallback() {

                @Override
                public void doSuccess(EAP.Expertor result) {
                    expertor = result;
                    fillView(expertor);
                }
            });
        }

        inviteExportorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only opens the spinner; the invite itself is sent from the spinner's
                // item listener below.
                mRewards.performClick();
            }
        });
        mRewards.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reward is the spinner's selected item cast to String, so the spinner's items
                // must be strings.
                RPC.addInvite(getExpertorId(), getExpertorName(),
                        (String) mRewards.getSelectedItem(), getRequiementDirection(),
                        getRequiementLanguage(), getRequiementDetail(), new InviteServiceTasks.AddInviteTask.AddInviteCallback() {

                            @Override
                            public void doSuccess(EAP.Invite result) {
                                PageSwitcher.toPage(PageFactory.getInvitePage(result));
                            }
                        });
            }
        });
    }

    private Long getExpertorId() {
        // Returns -1 when the expertor is not loaded yet, for example when a reward is picked
        // before the id-based fetch returns.
        return expertor != null ? expertor.getExpertorId() : -1L;
    }

    private String getExpertorName() {
        return expertor != null ? expertor.getName() : "";
    }

    private String getRequiementDirection() {
        return requirement != null ? requirement.getDirection() : "";
    }

    private String getRequiementLanguage() {
        return requirement != null ? requirement.getLanguage() : "";
    }

    private String getRequiementDetail() {
        return requirement != null ? requirement.getDetail() : "";
    }

    /**
     * Fills every detail view from one expertor: the profile image loads asynchronously into its
     * ImageView, and each list field is flattened to one string with Collections.join.
     */
    private void fillView(EAP.Expertor expertor) {
        mCityNameText.setText(expertor.getCityName());
        AsyncImageLoader.getInstance().loadDrawable(expertor.getProfileUrl(),
                new AsyncImageLoader.SimpleImageCallback(mProfileImageView));
        mNameText.setText(expertor.getName());
        mPupilsText.setText(String.valueOf(expertor.getPupils()));
        mCompaniesText.setText(Collections.join(expertor.getCompaniesList()));
        mProductsText.setText(Collections.join(expertor.getProductsList()));
        mDirectionsText.setText(Collections.join(expertor.getDirectionsList()));
        mLanguageText.setText(Collections.join(expertor.getLanguagesList()));
    }

    @Override
    public String getTitle() {
        return "专家详情";
    }
}
