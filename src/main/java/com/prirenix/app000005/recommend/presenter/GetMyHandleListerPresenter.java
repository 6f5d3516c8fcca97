/*
 * Fetches the handle list through RecommendModel.getMyHandleList and writes each response into the
 * attached MyHandleView. The view must be set before any fetch or callback, or Intrinsics.throwNpe
 * raises a NullPointerException. The view's getRefreshType picks the mode: "new" starts from
 * cursor "0" and replaces the list, while any other value pages on from getLastParam and appends.
 * Results return through the OnGetRecommendListListener callbacks.
 */
package com.prirenix.app000005.recommend.presenter;

import com.prirenix.app000005.recommend.bean.RecommendListObject;
import com.prirenix.app000005.recommend.callbacklistener.OnGetRecommendListListener;
import com.prirenix.app000005.recommend.model.RecommendModel;
import com.prirenix.app000005.recommend.viewinterface.MyHandleView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetMyHandleListerPresenter
  implements OnGetRecommendListListener
{

  public GetMyHandleListerPresenter()
  {
    this.model = new RecommendModel();

  } public final void setModel(@NotNull RecommendModel  model) {

    this.model = model;
  } @NotNull public final RecommendModel getModel() {
  return this.model;
}

  @Nullable
public final MyHandleView getMyHandleView() {
  return this.myHandleView;
} private RecommendModel  model ;
  @Nullable
  private MyHandleView myHandleView;
  /**
   * Accepts null, but a null view makes the next fetch or callback throw.
   */
  public final void setMyHandleView(@Nullable MyHandleView view) {
    this.myHandleView = view;
  }

  /**
   * Both branches send getType as the type parameter and differ only in the cursor, which the
   * model sends as specile_time. For example, in a non-"new" mode with last param X, the request
   * carries specile_time=X. A null refresh type would throw at equals.
   */
  public final void getRecommendList() {
    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    if(this.myHandleView.getRefreshType().equals("new")) {
      RecommendModel currentModel = this.model;
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      currentModel.getMyHandleList("0", this.myHandleView.getType(), this);
    } else {
      RecommendModel currentModel = this.model;
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      String lastParam = this.myHandleView.getLastParam();
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      currentModel.getMyHandleList(lastParam, this.myHandleView.getType(), this);
    }

  }

  /**
   * Title and special time are set on every response, before the mode check. In "new" mode the
   * list is cleared even when the response has no items, so an empty refresh empties the view.
   * When paging, a null or empty list leaves the existing items as they were.
   */
  @Override
  public void onGetRecommendSuccess(@NotNull RecommendListObject data) {
    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    this.myHandleView.setTitle(data.title);
    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    this.myHandleView.setSpecialTime(data.specile_time);
    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    if(this.myHandleView.getRefreshType().equals("new")) {
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      this.myHandleView.getItems().clear();
      if(data.items != null && data.items.size() != 0) {
        if(this.myHandleView == null) {
          Intrinsics.throwNpe();
        }

        this.myHandleView.getItems().addAll(data.items);
      }

      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      this.myHandleView.refreshComplete();
    } else {
      if(data.items != null && data.items.size() != 0) {
        if(this.myHandleView == null) {
          Intrinsics.throwNpe();
        }

        this.myHandleView.getItems().addAll(data.items);
      }

      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      this.myHandleView.loadMoreComplete();
    }

  }

  /**
   * Closes the same refresh or load-more state as the success path, and also dismisses the loading
   * indicator, which the success callback never does.
   */
  @Override
  public void onGetRecommendEnd() {
    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    if(this.myHandleView.getRefreshType().equals("new")) {
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      this.myHandleView.refreshComplete();
    } else {
      if(this.myHandleView == null) {
        Intrinsics.throwNpe();
      }

      this.myHandleView.loadMoreComplete();
    }

    if(this.myHandleView == null) {
      Intrinsics.throwNpe();
    }

    this.myHandleView.dismissLoading();
  }
}
