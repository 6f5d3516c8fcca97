// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// serves: a tab strip bound to a ViewPager. Written from the app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of the strip; the navigator tells it when it is selected and how far a swipe has gone. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** enterPercent runs 0..1 while a swipe brings this title in. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** leavePercent runs 0..1 while a swipe takes this title out. */
    void onLeave(int index, int totalCount, float leavePercent);
}
