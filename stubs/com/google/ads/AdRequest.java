// Stand-in for the ad SDK (com.google.ads), which no registry here serves: a request for a banner.
package com.google.ads;

public class AdRequest {
	/**
	 * Empty in this stub; the SDK's ErrorCode has constants such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
