package com.prirenix.app000005.common.utils

import android.app.Activity
import android.app.Dialog
import android.support.v4.app.Fragment
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Finds a view by id the first time the property is read and keeps it:
 * `val title: TextView by ViewFinder.find(this, R.id.title)`.
 */
object ViewFinder {
    @JvmStatic
    fun <V : View> find(view: View, id: Int): ReadOnlyProperty<Any?, V> = Lazy { view.findViewById<V>(id) }

    @JvmStatic
    fun <V : View> find(activity: Activity, id: Int): ReadOnlyProperty<Any?, V> = Lazy { activity.findViewById<V>(id) }

    /** The fragment's view must have been created by the first read. */
    @JvmStatic
    fun <V : View> find(fragment: Fragment, id: Int): ReadOnlyProperty<Any?, V> = Lazy { fragment.view!!.findViewById<V>(id) }

    @JvmStatic
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Any?, V> = find(activity, id)

    @JvmStatic
    fun <V : View> bindView(dialog: Dialog, id: Int): ReadOnlyProperty<Any?, V> = Lazy { dialog.findViewById<V>(id) }

    private class Lazy<V>(private val initializer: () -> V) : ReadOnlyProperty<Any?, V> {
        private var value: Any? = EMPTY

        override fun getValue(thisRef: Any?, property: KProperty<*>): V {
            if (value === EMPTY) value = initializer()
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }

    private object EMPTY
}

/** `val title: TextView by bindView(R.id.title)` inside an activity. */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Any?, V> = ViewFinder.find(this, id)
