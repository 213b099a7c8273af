/*
 * Fetches one page of the show list and moves a MyShowListView through loading, result and error
 * states, showing a loading indicator in onStart and hiding it in onFinish.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.MyShowListResponse;
import com.belvenix.contract.MyShowListView;
import com.belvenix.callback.JsonResponseHandler;

public class MyShowListRequest {

    /**
     * page, count and cursor go unchanged to loadMyShowList. No paging state is kept here, so the
     * caller tracks the next page or cursor.
     */
    public void getMyShowList(Context context, int page, int count, String cursor, final MyShowListView view) {
        ApiRequests.loadMyShowList(context, page, count, cursor, new JsonResponseHandler<MyShowListResponse>(MyShowListResponse.class) {
            @Override
            public void onStart() {
                super.onStart();

                view.showListLoading();
            }

            @Override
            public void onParsed(MyShowListResponse response) {
                super.onParsed(response);

                // The response goes to the view unchecked. On a request error, logError shows the
                // error state instead.
                view.showMyShowList(response);
            }

            @Override
            public void logError(String error) {
                super.logError(error);

                view.showMyShowListError();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Pairs with showListLoading in onStart; the indicator is hidden here rather than
                // in onParsed or logError.
                view.hideListLoading();
            }
        });
    }
}
