/*
 * Models tag and label choices from JSON: a tag object whose keys 1 and 2 map to two lists of tag
 * items, and a flat label list. LabelBean also implements Parcelable, writing labelId, labelName
 * and tagId in that order and reading them back in the same order through its CREATOR, so a label
 * survives a trip through a Parcel.
 */
package com.prirenix.app000005.personalcenter.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class TagLabelBean {

    @JSONField(name = "tag")
    public TagGroup tagGroup = new TagGroup();

    @JSONField(name = "label")
    public List<LabelBean> labels = new ArrayList<>();

    /**
     * Only the JSON keys 1 and 2 are mapped; any other key under tag is dropped.
     */
    public static class TagGroup {
        @JSONField(name = "1")
        public List<TagItem> firstGroup = new ArrayList<>();

        @JSONField(name = "2")
        public List<TagItem> secondGroup = new ArrayList<>();
    }

    public static class TagItem {
        @JSONField(name = "tag_id")
        public int tagId = 0;

        @JSONField(name = "tag_name")
        public String tagName = "";
    }

    @SuppressLint("ParcelCreator")
    public static class LabelBean implements Parcelable {

        /**
         * The no-argument constructor lets fastjson create an instance before setting its fields.
         */
        public LabelBean() {
        }

        /**
         * Used by CREATOR to rebuild a label; tagId is a string here although TagItem's tag_id is
         * an int.
         */
        public LabelBean(int labelId, String labelName, String tagId) {
            this.labelId = labelId;
            this.labelName = labelName;
            this.tagId = tagId;
        }

        @JSONField(name = "label_id")
        public int labelId = 0;

        @JSONField(name = "label_name")
        public String labelName = "";

        @JSONField(name = "tag_id")
        public String tagId = "";

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the read order in createFromParcel; swapping the two strings
         * would swap labelName and tagId on the receiving side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(labelId);
            dest.writeString(labelName);
            dest.writeString(tagId);
        }

        public static final Parcelable.Creator<LabelBean> CREATOR = new Parcelable.Creator<LabelBean>() {

            @Override
            public LabelBean createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so readInt, then the first readString
                // for labelName, then the second for tagId match the write order.
                return new LabelBean(source.readInt(), source.readString(), source.readString());
            }

            @Override
            public LabelBean[] newArray(int size) {
                // Returns an array of nulls for the framework to fill.
                return new LabelBean[size];
            }
        };
    }
}
