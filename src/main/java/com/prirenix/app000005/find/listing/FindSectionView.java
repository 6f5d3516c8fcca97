/*
 * Contract for a section view: clear, load, show or hide a section, show loading, and expose its
 * items, title and id.
 */
package com.prirenix.app000005.find.listing;

import com.prirenix.app000005.find.bean.FindSectionItem;

import java.util.ArrayList;

public interface FindSectionView {

    void clearSection();

    void loadSection();

    void showSection();

    void hideSection();

    void showSectionLoading();

    ArrayList<FindSectionItem>getSectionData();

    String getSectionTitle();

    String getSectionId();

}
