/*
 * Confirmation screen for a sent invite. It shows the expertor's name, the requirement's
 * direction, language and detail, and the chosen reward, all read from the invite passed in. Two
 * buttons leave the page: one goes to the main page and the other to the account page, both
 * switched with the TOPEST flag.
 */
package com.belviren.academy.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.belviren.academy.EAP;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;

import java.util.Date;

public class InvitePage extends BackableHeaderPage {
    private TextView mRequirementTimeText;
    private TextView mRequirementDirectionText;
    private TextView mRequirementLanguageText;
    private TextView mRequirementRewardText;
    private TextView mRequirementDetailText;
    private TextView mInviteTitleText;
    private View newRequirementBtn;
    private View enterRequirementsBtn;
    private EAP.Invite invite;

    public InvitePage(RFragmentActivity activity, EAP.Invite invite) {
        super(activity);
        // invite must not be null; doPageActivityCreated reads it and its requirement without any
        // check.
        this.invite = invite;
    }

    @Override
    public int getResource() {
        return R.layout.invite;
    }

    @Override
    protected void doPageCreateView() {
        mInviteTitleText = (TextView) findViewById(R.id.inviteTitleText);
        mRequirementTimeText = (TextView) findViewById(R.id.requirementTimeText);
        mRequirementDirectionText = (TextView) findViewById(R.id.requirementDirectionText);
        mRequirementLanguageText = (TextView) findViewById(R.id.requirementLanguageText);
        mRequirementRewardText = (TextView) findViewById(R.id.requirementRewardText);
        mRequirementDetailText = (TextView) findViewById(R.id.requirementDetailText);
        newRequirementBtn = findViewById(R.id.newRequirementBtn);
        enterRequirementsBtn = findViewById(R.id.enterRequirementsBtn);
    }

    @Override
    protected void doPageActivityCreated() {
        mInviteTitleText.setText("您的邀请已发送给专家：" + invite.getExpertorName() + "。");
        // The time shown is the device clock when the page is built, not a time taken from the
        // invite; HH gives 24-hour hours.
        mRequirementTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        mRequirementDirectionText.setText(invite.getRequirement().getDirection());
        mRequirementLanguageText.setText(invite.getRequirement().getLanguage());
        mRequirementRewardText.setText(invite.getReward());
        mRequirementDetailText.setText(invite.getRequirement().getDetail());

        newRequirementBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageSwitcher.toPage(PageFactory.getMainPage(), Contexts.PageFlag.TOPEST);
            }
        });
        enterRequirementsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageSwitcher.toPage(PageFactory.getAccountPage(), Contexts.PageFlag.TOPEST);
            }
        });
    }

    @Override
    public String getTitle() {
        return "邀请已发出";
    }
}
