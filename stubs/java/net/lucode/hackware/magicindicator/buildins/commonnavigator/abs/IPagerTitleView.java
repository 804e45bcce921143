// Stand-in for the MagicIndicator library: a tab title told about selection and swipe progress.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** 离开本页的进度 0..1 */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** 进入本页的进度 0..1 */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
