/*
 * Pairs a presenter that starts plain or reward real-name verification with a view that receives
 * either the failure code and message or the success flags and reward info.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import core.IPresenter;
import core.IView;

public interface RealNameContract {
  interface Presenter extends IPresenter<View2> {
    void requestRealName(String nameText, String idNumber);

    void requestRewardRealName(String awardText, String awardInfo);
  }

  interface View2 extends IView {
    void onRealNameFail(int code, String msg);

    void onRealNameSuccess(boolean hasDone, boolean isAdult, LGRealNameRewardInfo info);

    void onRewardRealNameFail(int code, String msg);

    void onRewardRealNameSuccess(boolean hasDone, boolean isAdult, LGRealNameRewardInfo info);
  }
}
