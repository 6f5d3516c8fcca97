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
public final MyHandleView getRecommendFragementView() {
  return this.recommendFragementView;
} private RecommendModel  model ;
  @Nullable
  private MyHandleView recommendFragementView;
  public final void setRecommendFragementView(@Nullable MyHandleView view) {
    this.recommendFragementView = view;
  }

  public final void getRecommendList() {
    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    if(this.recommendFragementView.getRefreshType().equals("new")) {
      RecommendModel currentModel = this.model;
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      currentModel.getMyHandleList("0", this.recommendFragementView.getType(), this);
    } else {
      RecommendModel currentModel = this.model;
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      String lastParam = this.recommendFragementView.getLastParam();
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      currentModel.getMyHandleList(lastParam, this.recommendFragementView.getType(), this);
    }

  }

  @Override
  public void onGetRecommendSuccess(@NotNull RecommendListObject data) {
    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    MyHandleView titleView = this.recommendFragementView;
    String title = data.title;
    titleView.setTitle(title);
    MyHandleView timeView = this.recommendFragementView;
    if(timeView == null) {
      Intrinsics.throwNpe();
    }

    String specileTime = data.specile_time;
    timeView.setSpecialTime(specileTime);
    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    if(this.recommendFragementView.getRefreshType().equals("new")) {
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.getItems().clear();
      if(data.items != null && data.items.size() != 0) {
        if(this.recommendFragementView == null) {
          Intrinsics.throwNpe();
        }

        this.recommendFragementView.getItems().addAll(data.items);
      }

      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.refreshComplete();
    } else {
      if(data.items != null && data.items.size() != 0) {
        if(this.recommendFragementView == null) {
          Intrinsics.throwNpe();
        }

        this.recommendFragementView.getItems().addAll(data.items);
      }

      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.loadMoreComplete();
    }

  }

  @Override
  public void onGetRecommendEnd() {
    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    if(this.recommendFragementView.getRefreshType().equals("new")) {
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.refreshComplete();
    } else {
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.loadMoreComplete();
    }

    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    this.recommendFragementView.dismissLoading();
  }
}
