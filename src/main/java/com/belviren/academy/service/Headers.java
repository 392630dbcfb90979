package com.belviren.academy.service;

import android.content.Context;

import com.prinelix.relativity.util.Packages;

import org.prinelix.wormhole.whp.WHP;

/**
 * The header every request carries: package name, version code and platform.
 */
public class Headers {
	public static WHP.Header getHeader(Context context) {
		WHP.Header.Builder builder = WHP.Header.newBuilder();
		builder.setPackageName(Packages.getPackageName(context));
		builder.setVersion(Packages.getVerCode(context));
		builder.setPlatform("android");
		return builder.build();
	}
}
