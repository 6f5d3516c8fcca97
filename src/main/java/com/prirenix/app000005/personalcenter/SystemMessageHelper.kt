/*
 * Remembers which system messages were read by keeping their ids in a lazily loaded list, mirrored
 * as a JSON array in preferences under SYS_MSG_READ_ID. Both public methods call initList first,
 * so the list is non-null where !! is used.
 */
package com.prirenix.app000005.personalcenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.prirenix.app000005.common.utils.PreferenceUtils

object SystemMessageHelper {
    private var list: ArrayList<String>? = null

    @JvmStatic
    fun checkReaded(id: String):Boolean{
        initList()
        return id in (list!!)
    }
    @JvmStatic
    fun saveReadedId(id: String){
        initList()
        // Duplicates are not filtered before the whole list is rewritten.
        list!!.add(id)
        PreferenceUtils.putString("SYS_MSG_READ_ID", JSON.toJSONString(list))
    }

    // Loads the stored read message ids once
    fun initList(){
        if(list == null){
            val jsonStr = PreferenceUtils.getString("SYS_MSG_READ_ID","")
            if(!TextUtils.isEmpty(jsonStr)) {
                list = JSON.parseArray(jsonStr,String::class.java) as ArrayList<String>
            }
            else {
                list = ArrayList()
            }
        }
    }
}
