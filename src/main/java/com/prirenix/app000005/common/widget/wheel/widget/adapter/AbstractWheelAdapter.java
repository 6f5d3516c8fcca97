/*
 * Keeps a list of DataSetObserver instances for wheel adapters that is created only when the first
 * observer registers. Subclasses call the protected notify methods after changing their data, and
 * every registered observer then gets onChanged or onInvalidated in the order it registered.
 */
package com.prirenix.app000005.common.widget.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 抽象wheel 适配器为观察者提供基本实现
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	/**
	 *  数据观察者列表
	 */
	private List<DataSetObserver> dataSetObservers;  //DataSetObserverはAdapterのデータセットに変更があったとき通知される
	
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {	  //オーバライド   getEmptyItem【 convertView 、parent】  ⇒Nullを返却
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {    //オーバライド registerDataSetObserver【オーバライド】==observer==を登録　【WheelViewAdapter】
		// The list is built on first registration, so the notify and unregister methods must allow
		// for null until then. The same observer added twice is kept twice and notified twice.
		if(dataSetObservers==null){
			dataSetObservers=new LinkedList<DataSetObserver>();   //LinkedList 双方向リンクリスト
		}
		dataSetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {   //オーバライド 【WheelViewAdapter】unregisterDataSetObserver(monitor) monitorを外す
		if(dataSetObservers!=null){
			// LinkedList.remove takes out only the first matching entry, and does nothing if the
			// observer was never added.
			dataSetObservers.remove(observer);
		}
	}
	
	/**
	 * 通知改变
	 */
	protected void notifyDataChangedEvent() {   //データチェンジのあったとき
		if(dataSetObservers!=null){
			for(DataSetObserver observer:dataSetObservers){
				observer.onChanged();
			}
		}
	}
	
	/**
	 * 通知数据失效
	 */
	protected void notifyDataInvalidatedEvent() {  //データが無効になった時
		if(dataSetObservers!=null){
			for(DataSetObserver observer:dataSetObservers){
				observer.onInvalidated();
			}	
		}
	}
}
