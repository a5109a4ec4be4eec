package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request factory: a() gives a plain request.
 */
public class d_2 {

	public AdRequest a() {
		return new AdRequest.Builder().build();
	}
}
