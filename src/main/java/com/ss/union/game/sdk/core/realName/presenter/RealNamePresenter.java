/*
 * Sends real-name verification requests through RealNameApi and forwards each outcome to the
 * attached view. Every request calls beginRequest before the API call, and each callback calls
 * endRequest only when a view is attached, right before reporting to it. On success the plain
 * request also stores the adult and completed flags in the device store, whether or not a view is
 * attached; the reward request does not store them.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.d.RealNameApi;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import core.BasePresenter;
import app.core.RealNameHelper;

public class RealNamePresenter extends BasePresenter<RealNameContract.View2> implements RealNameContract.Presenter {
  @Override
  public void requestRealName(String nameText, String idNumber) {
    beginRequest();
    RealNameApi.validateIdentity(nameText, idNumber, new LGRealNameCallback() {
      @Override
      public void onFail(int errorCode, String errorMsg) {
        if (view != null) {
          endRequest();
          view.onRealNameFail(errorCode, errorMsg);
        }
      }

      @Override
      public void onSuccess(boolean hasDone, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
        // Stored before the view check, so the result is kept even when no view is attached to
        // receive it.
        RealNameHelper.RealNameDeviceStore.setDeviceAdult(isAdult);
        RealNameHelper.RealNameDeviceStore.setDeviceHasDone(hasDone);
        if (view != null) {
          endRequest();
          view.onRealNameSuccess(hasDone, isAdult, rewardInfo);
        }
      }
    });
  }

  @Override
  public void requestRewardRealName(String awardText, String awardInfo) {
    beginRequest();
    RealNameApi.verifyRealName(awardText, awardInfo, new LGRealNameCallback() {
      @Override
      public void onFail(int errorCode, String errorMsg) {
        if (view != null) {
          endRequest();
          view.onRewardRealNameFail(errorCode, errorMsg);
        }
      }

      @Override
      public void onSuccess(boolean hasDone, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
        if (view != null) {
          endRequest();
          view.onRewardRealNameSuccess(hasDone, isAdult, rewardInfo);
        }
      }
    });
  }
}
