package com.solvobex.payment;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * A payment channel receives the activity lifecycle through OneSDK.
 */
public interface IOnePaymentChannel extends IOneLifeCycle {
    /**
     * True for the channel that purchases go through.
     */
    boolean isSelected();
}
