/*
 * Shows one requirement card: the expert name, the expert's response, and the requirement's own
 * time, direction, language, reward and detail. The constructor inflates requirement_item and
 * caches all ten child views. setData then fills them in one call and switches the response
 * section according to the status value.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;

public class RequirementView extends LinearLayout {

    private TextView expertorNameText;
    private TextView responseTimeText;
    private ImageView responseStatusImageView;
    private TextView responseTitleText;
    private TextView responseDetailText;
    private TextView requirementTimeText;
    private TextView requirementDirectionText;
    private TextView requirementLanguageText;
    private TextView requirementRewardText;
    private TextView requirementDetailText;

    public RequirementView(Context context) {
        super(context);
        inflate(context, R.layout.requirement_item, this);

        expertorNameText = (TextView) findViewById(R.id.expertorNameText);
        responseTimeText = (TextView) findViewById(R.id.responseTimeText);
        responseStatusImageView = (ImageView) findViewById(R.id.responseStatusImageView);
        responseTitleText = (TextView) findViewById(R.id.responseTitleText);
        responseDetailText = (TextView) findViewById(R.id.responseDetailText);
        requirementTimeText = (TextView) findViewById(R.id.requirementTimeText);
        requirementDirectionText = (TextView) findViewById(R.id.requirementDirectionText);
        requirementLanguageText = (TextView) findViewById(R.id.requirementLanguageText);
        requirementRewardText = (TextView) findViewById(R.id.requirementRewardText);
        requirementDetailText = (TextView) findViewById(R.id.requirementDetailText);

    }

    /**
     * Decides which response layout setData shows. Waiting hides the time and detail views, while
     * YES and NO show them with different icons and titles.
     */
    public enum RequirementStatus {

        Waiting, YES, NO
    }

    /**
     * Each String is set exactly as given. responseTimeString and responseDetailString are ignored
     * when the status is Waiting.
     */
    public void setData(String expertorNameString,
            String responseTimeString,
            RequirementStatus responseStatus,
            String responseDetailString,
            String requirementTimeString,
            String requirementDirectionString,
            String requirementLanguageString,
            String requirementRewardString,
            String requirementDetailString) {

        expertorNameText.setText(expertorNameString);

        // The comparison is written as constant.equals(status), so a null status fails every
        // branch instead of throwing. The response views then keep whatever an earlier setData
        // call left in them, which matters when the view is reused in a list.
        if (RequirementStatus.YES.equals(responseStatus)) {
            responseTimeText.setVisibility(View.VISIBLE);
            responseTimeText.setText(responseTimeString);
            responseStatusImageView.setImageResource(R.drawable.yes);
            // Fixed Chinese title meaning "contact information", which labels the detail as the
            // expert's contact.
            responseTitleText.setText("联系方式");
            responseDetailText.setVisibility(View.VISIBLE);
            responseDetailText.setText(responseDetailString);
        } else if (RequirementStatus.NO.equals(responseStatus)) {
            responseTimeText.setVisibility(View.VISIBLE);
            responseTimeText.setText(responseTimeString);
            responseStatusImageView.setImageResource(R.drawable.no);
            // Fixed Chinese title meaning "reason for refusal".
            responseTitleText.setText("拒绝原因");
            responseDetailText.setVisibility(View.VISIBLE);
            responseDetailText.setText(responseDetailString);
        } else if (RequirementStatus.Waiting.equals(responseStatus)) {
            // GONE rather than INVISIBLE, so the hidden views take no space. The YES and NO
            // branches must set VISIBLE again because a reused view may still have them hidden.
            responseTimeText.setVisibility(View.GONE);
            responseStatusImageView.setImageResource(R.drawable.wait);
            responseTitleText.setText("专家尚未回复，请等待");
            responseDetailText.setVisibility(View.GONE);
        }

        requirementTimeText.setText(requirementTimeString);
        requirementDirectionText.setText(requirementDirectionString);
        requirementLanguageText.setText(requirementLanguageString);
        requirementRewardText.setText(requirementRewardString);
        requirementDetailText.setText(requirementDetailString);

    }
}
