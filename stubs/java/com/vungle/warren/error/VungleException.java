// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int CONFIGURATION_ERROR = 3;
    public static final int VUNGLE_NOT_INITIALIZED = 9;
    public static final int AD_UNABLE_TO_PLAY = 10;
    public static final int PLACEMENT_NOT_FOUND = 13;

    private final int mExceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
        mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}
