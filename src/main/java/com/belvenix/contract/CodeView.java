/*
 * Reports the outcome of a code operation as one boolean, bound to CodeModel.
 */
package com.belvenix.contract;

import com.belvenix.presenter.PresenterView;

public interface CodeView extends PresenterView<CodeModel> {
    void showCodeState(boolean success);
}
