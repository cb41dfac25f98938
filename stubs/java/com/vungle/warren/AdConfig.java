// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.vungle.warren;

public class AdConfig {
}
