package com.prirenix.app000005.recommend.presenter;

import com.prirenix.app000005.recommend.bean.RecommendListObject;
import com.prirenix.app000005.recommend.callbacklistener.OnGetRecommendListListener;
import com.prirenix.app000005.recommend.model.RecommendModel;
import com.prirenix.app000005.recommend.viewinterface.RecommendFragementView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        k = 1,
        mv = {1, 1, 1},
        bv = {1, 0, 0},
        d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000f\u001a\u00020\u0010J\b\u0010\u0011\u001a\u00020\u0010H\u0016J\u0010\u0010\u0012\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\u0014H\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0015"},
        d2 = {"Lcom/prirenix/app000005/recommend/presenter/GetRecommendListPresenter;", "Lcom/prirenix/app000005/recommend/callbacklistener/OnGetRecommendListListener;", "()V", "model", "Lcom/prirenix/app000005/recommend/model/RecommendModel;", "getModel", "()Lcom/prirenix/app000005/recommend/model/RecommendModel;", "setModel", "(Lcom/prirenix/app000005/recommend/model/RecommendModel;)V", "recommendFragementView", "Lcom/prirenix/app000005/recommend/viewinterface/RecommendFragementView;", "getRecommendFragementView", "()Lcom/prirenix/app000005/recommend/viewinterface/RecommendFragementView;", "setRecommendFragementView", "(Lcom/prirenix/app000005/recommend/viewinterface/RecommendFragementView;)V", "getRecommendList", "", "onGetRecommendEnd", "onGetRecommendSuccess", "data", "Lcom/prirenix/app000005/recommend/bean/RecommendListObject;", "app_baseRelease"}
)
public final class GetRecommendListPresenter
  implements OnGetRecommendListListener
{

  public GetRecommendListPresenter()
  {
    this.model = new RecommendModel();

  } public final void setModel(@NotNull RecommendModel  model) {

    this.model = model;
  } @NotNull public final RecommendModel getModel() {
  return this.model;
}

  @Nullable
public final RecommendFragementView getRecommendFragementView() {
  return this.recommendFragementView;
} private RecommendModel model;
  @Nullable
  private RecommendFragementView recommendFragementView;
  public final void setRecommendFragementView(@Nullable RecommendFragementView view) {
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

      currentModel.getRecommendList("0", this.recommendFragementView.getRefreshType(), this);
    } else {
      RecommendModel currentModel = this.model;
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      String lastParam = this.recommendFragementView.getLastParam();
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      currentModel.getRecommendList(lastParam, this.recommendFragementView.getRefreshType(), this);
    }

  }

  @Override
  public void onGetRecommendSuccess(@NotNull RecommendListObject data) {
    if(this.recommendFragementView == null) {
      Intrinsics.throwNpe();
    }

    RecommendFragementView p = this.recommendFragementView;
    String search = data.search;
    p.setSearch(search);
    RecommendFragementView p2 = this.recommendFragementView ;
    if(p2== null) {
      Intrinsics.throwNpe();
    }

    if(p2.getRefreshType().equals("new")) {
      if(this.recommendFragementView == null) {
        Intrinsics.throwNpe();
      }

      this.recommendFragementView.getItems().clear();
      if(data.items != null && data.items.size() != 0) {
        RecommendFragementView listView = this.recommendFragementView;
        if(listView == null) {
          Intrinsics.throwNpe();
        }

        listView.getItems().addAll(data.items);
      }

      RecommendFragementView completeView = this.recommendFragementView;
      if(completeView == null) {
        Intrinsics.throwNpe();
      }

      completeView.refreshComplete();
    } else {
      if(data.items != null && data.items.size() != 0) {
        RecommendFragementView listView = this.recommendFragementView;
        if(listView == null) {
          Intrinsics.throwNpe();
        }

        listView.getItems().addAll(data.items);
      }

      RecommendFragementView completeView = this.recommendFragementView;
      if(completeView == null) {
        Intrinsics.throwNpe();
      }

      completeView.loadMoreComplete();
    }

  }

  @Override
  public void onGetRecommendEnd() {
    RecommendFragementView view = this.recommendFragementView;
    if(view == null) {
      Intrinsics.throwNpe();
    }

    if(view.getRefreshType().equals("new")) {
      view = this.recommendFragementView;
      if(view == null) {
        Intrinsics.throwNpe();
      }

      view.refreshComplete();
    } else {
      view = this.recommendFragementView;
      if(view == null) {
        Intrinsics.throwNpe();
      }

      view.loadMoreComplete();
    }

    view = this.recommendFragementView;
    if(view == null) {
      Intrinsics.throwNpe();
    }

    view.dismissLoading();
  }
}
