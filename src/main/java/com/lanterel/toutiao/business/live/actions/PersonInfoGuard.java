/*
 * Decides whether the logged-in user's live profile is complete and, if it is not, opens
 * XnAccountUserInfoActivity. needsPersonInfo reads LiveCenterInfo from LoginHelper, and
 * openPersonInfo reads it again to pass the user info along with the caller's from code.
 * requirePersonInfo goes straight to onPersonInfoResult only when the profile is already complete.
 */
package com.lanterel.toutiao.business.live.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;
import com.lanterel.toutiao.business.live.data.model.LiveUserInfo;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.usercenter.activity.XnAccountUserInfoActivity;
import com.lanterel.toutiao.utils.AppUtils;

public class PersonInfoGuard {

   /**
    * When the page is opened, onPersonInfoResult is not called here. Otherwise from is passed on
    * as its resultCode, with a null username.
    */
   public static void requirePersonInfo(Activity activity, int from) {
      if(!needsPersonInfo(activity, from)) {
          onPersonInfoResult(activity, from, null);
      }
   }

   // Opens the person info page and returns true when the head picture or nickname
   // is missing or the name was never modified
   public static boolean needsPersonInfo(Activity activity, int from) {
      LiveCenterInfo liveCenterInfo = LoginHelper.getInstance(AppUtils.getContext()).getLiveCenterInfo();
      // Starts as true so that a missing LiveCenterInfo or user info counts as incomplete.
      // Example: headpic "a.png", nickname "x" and ismodifyname 0 give notComplete true and open
      // the page; ismodifyname 1 gives false.
      boolean notComplete = true;
      if(liveCenterInfo == null || (liveCenterInfo != null && liveCenterInfo.getUserinfo() == null)) {
          openPersonInfo(activity, from);
      } else {
          LiveUserInfo liveUserInfo = liveCenterInfo.getUserinfo();
          String headpic = liveUserInfo.getHeadpic();
          String nickname = liveUserInfo.getNickname();
          boolean isModified = 1 == liveUserInfo.getIsmodifyname();
          notComplete = TextUtils.isEmpty(headpic) || TextUtils.isEmpty(nickname) || !isModified;
          if(notComplete) {
              openPersonInfo(activity, from);
          }
      }
      return notComplete;
   }

   private static void openPersonInfo(Activity activity, int from) {
      Intent intent = new Intent(activity, XnAccountUserInfoActivity.class);
      LiveCenterInfo liveCenterInfo = LoginHelper.getInstance(AppUtils.getContext()).getLiveCenterInfo();
      // Reads the info again so callers pass none. With no user info, the intent carries only
      // from.
      LiveUserInfo liveUserInfo = liveCenterInfo != null ? liveCenterInfo.getUserinfo() : null;
      if(liveUserInfo != null) {
         // Stored under the key "liveCenterInfo", but the value is the LiveUserInfo. putExtra
         // accepts it only because LiveUserInfo is Serializable or Parcelable.
         intent.putExtra("liveCenterInfo", liveUserInfo);
      }
      intent.putExtra("from", from);
      activity.startActivity(intent);
   }

   public static void onPersonInfoResult(Activity activity, int resultCode, String username) {
   }
}
