/*
 * Declares one callback taking a list of AddressResponse.AddressData; its PresenterView type
 * argument is AddressPresenter.
 */
package com.belvenix.contract;

import com.belvenix.entity.AddressResponse;
import com.belvenix.presenter.PresenterView;

import java.util.List;

public interface AddressView extends PresenterView<AddressPresenter> {
    void showAddresses(List<AddressResponse.AddressData> addressDatas);
}
