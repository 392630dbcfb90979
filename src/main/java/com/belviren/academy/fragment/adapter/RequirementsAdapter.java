/*
 * Adapter that renders the invites in an EAP.Invites message as RequirementView rows. setData
 * swaps the list and triggers a refresh, and a null list counts as empty. For each row it maps the
 * invite status to the view's Waiting, YES or NO state. It formats the reply time and the
 * requirement's creation time, then hands them to the view in one setData call, together with
 * expert name, message, direction, language, reward and detail.
 */
package com.belviren.academy.fragment.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.belviren.academy.EAP;
import com.belviren.academy.widget.RequirementView;

public class RequirementsAdapter extends BaseAdapter implements ListAdapter {

	private Context mContext;
	private EAP.Invites invites;

	public RequirementsAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(EAP.Invites invites) {
		this.invites = invites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return invites == null ? 0 : invites.getInvitesCount();
	}

	@Override
	public Object getItem(int position) {
		return invites.getInvites(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the invite's own id as the row id, not the position.
		return invites.getInvites(position).getInviteId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows can be cast to RequirementView because this adapter only creates that
		// type.
		View view = convertView == null ? new RequirementView(mContext)
				: convertView;
		EAP.Invite invite = (EAP.Invite) getItem(position);
		// Defaults to Waiting, so a status matching none of the three constants below shows as
		// waiting.
		RequirementView.RequirementStatus status = RequirementView.RequirementStatus.Waiting;
		if (EAP.InviteStatus.WAITING.equals(invite.getStatus())) {
			status = RequirementView.RequirementStatus.Waiting;
		} else if (EAP.InviteStatus.ACCEPTED.equals(invite.getStatus())) {
			status = RequirementView.RequirementStatus.YES;
		} else if (EAP.InviteStatus.REJECTED.equals(invite.getStatus())) {
			status = RequirementView.RequirementStatus.NO;
		}
		RequirementView requirementView = (RequirementView) view;
		// Both times use the same year-month-day hour:minute:second pattern. The values are passed
		// in this order: expert name, reply time, status, message, creation time, direction,
		// language, reward, detail.
		requirementView.setData(
				invite.getExpertorName(),
				DateFormat.format("yyyy-MM-dd HH:mm:ss",
						invite.getReplyTime()).toString(),
				status,
				invite.getMessage(),
				DateFormat.format("yyyy-MM-dd HH:mm:ss",
						invite.getRequirement().getCreateTime()).toString(),
				invite.getRequirement().getDirection(),
				invite.getRequirement().getLanguage(), invite.getReward(),
				invite.getRequirement().getDetail());
		return requirementView;
	}
}
