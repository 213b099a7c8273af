/*
 * Declares a single no-argument request for the address list.
 */
package com.belvenix.contract;

public interface AddressPresenter {
    void requestAddresses();
}
