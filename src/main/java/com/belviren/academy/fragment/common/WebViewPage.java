/*
 * Page with a back header that shows a web view for a title and URL passed to its constructor. The
 * web view is found when the page view is created and loads the URL once the activity is created.
 * getTitle returns the given title, which the header shows.
 */
package com.belviren.academy.fragment.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belviren.academy.R;
import com.belviren.academy.fragment.BackableHeaderPage;
import com.prinelix.relativity.app.RFragmentActivity;

public class WebViewPage extends BackableHeaderPage {

	private String title;
	private String url;

	public WebViewPage(RFragmentActivity activity, String title, String url) {
		super(activity);
		this.title = title;
		this.url = url;
	}

	@Override
	protected void doPageCreateView() {
		mWebView = (WebView) this.findViewById(R.id.simple_web_view);
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
	}

	private WebView mWebView;

	@Override
	protected void doPageActivityCreated() {
		// mWebView is assigned in doPageCreateView, so that step has to run before this one.
		mWebView.loadUrl(url);
	}

	@Override
	public int getResource() {
		return R.layout.simple_web_view;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
