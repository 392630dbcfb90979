/*
 * Startup page that, once its activity is created, schedules a delayed switch to the main page or
 * the login page, chosen by the stored local user's logged-in flag. At the same time it registers
 * the app with the server. If the reply's minimum version is above the installed version code, it
 * shows a dialog whose confirm button opens the returned URI in a web view page. The constructor
 * sets the NOINSTACK page flag on this page through Contexts.
 */
package com.belviren.academy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belviren.academy.EAP;
import com.belviren.academy.MPage;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.WAP;
import com.belviren.academy.provider.network.whp.AppServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.app.RPostDelay;
import com.prinelix.relativity.app.RResources;
import com.prinelix.relativity.storage.House;
import com.prinelix.relativity.util.Packages;

public class WelcomePage extends MPage {

	public WelcomePage(RFragmentActivity activity) {
		super(activity);
		Contexts.get().setFlag(this, Contexts.PageFlag.NOINSTACK);
	}

	@Override
	public int getResource() {
		return R.layout.welcome;
	}

	@Override
	protected void doPageActivityCreated() {
		// After the splash delay, go to the main page if logged in, else to the login page
		RPostDelay.postDelayed(new RPostDelay.Postable() {

			@Override
			public void doPost() {
				System.out.println(House.get(WAP.LocalUser.class));
				// The choice is made when the delay fires, so it reads the logged-in flag as
				// stored at that moment, not at page creation.
				if (House.get(WAP.LocalUser.class).getLogined()) {
					PageSwitcher.toPage(PageFactory.getMainPage());
				} else {
					PageSwitcher.toPage(PageFactory.getLoginPage());
				}
			}
		}, RResources.getInteger(R.integer.slashTime));

		// Started right after the delay is scheduled, so the registration request does not wait
		// for the splash switch.
		RPC.appRegister(new AppServiceTasks.RegisterTask.RegisterCallback() {

			@Override
			public void doSuccess(final EAP.App result) {
				// Example: version code 3 with versionMin 5 gives 3 < 5, so the dialog shows;
				// equal values give no prompt.
				if (Packages.getVerCode(getActivity()) < result.getVersionMin()) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle("版本更新").setMessage("您的APP版本过低，请更新")
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									PageSwitcher.toPage(PageFactory.getWebViewPage(
											"版本更新", result.getUri()));
								}
							}).setNegativeButton("取消", null);
					dialog.show();
				}
			}
			
			@Override
			public void doException(Throwable t) {
				// Keeps the base handling and adds a stack trace; no dialog is shown on failure.
				super.doException(t);
				t.printStackTrace();
			}
		});
	}

	@Override
	public String getTitle() {
		return "欢迎页";
	}

}
