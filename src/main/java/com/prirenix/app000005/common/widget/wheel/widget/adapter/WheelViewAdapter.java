package com.prirenix.app000005.common.widget.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p><code>WheelViewAdapter</code> 是一个数据提供器用于提供文本值、图片或者其他item内容样式</p>
 */
public interface WheelViewAdapter {

   /**
    * 获取item视图
    * @param index item的排序索引
    * @param convertView 当前documentView
    * @param parent documentparent
    * @return 所获取的视图
    */
   View getItem(int index, View convertView, ViewGroup parent);

   /**
    * 获取empty item
    * @return the empty item documentView
    */
   View getEmptyItem(View convertView, ViewGroup parent);
   
   /**
    * 注册另一个观察者用于获取事件{wheel view}.
    * @param observer 观察者.
    * メソッドregisterDataSetObserver
	引数：observer：登録監視者
	戻り値：なし  
		登録された監視者（オブザーバ）を監視リストに登録することできます。
		データが変更されると、これらの監視者（オブザーバ）が通知されます。
   */
   void registerDataSetObserver(DataSetObserver observer);
   
   /**
    * 之前注册的观察者将会被{@link #registerDataSetObserver}取消
    * @param observer 之前注册的观察者
    * メソッドunregisterDataSetObserver
		引数：observer：登録監視者
		戻り値：なし
		観察者（オブザーバ）を監視リストから登録データをデリー登録されていた.
   */
   void unregisterDataSetObserver(DataSetObserver observer);
   
   /**
    * 获取 items 个数
    * @return items 个数
    * メソッドgetItemsCount
		引数：なし
		戻り値：アイテム
 		itemsの数を取得.
   */
   int getItemsCount();
}
