// Stand-in for the ad SDK (com.google.ads), which no registry here serves: what an AdListener is handed.
package com.google.ads;

public interface Ad {
}
