/*
 * Lays out children left to right and starts a new row whenever the next child, with its left and
 * right margins, would pass the available width. onMeasure runs this greedy wrapping once to find
 * the widest row and the sum of the row heights. onLayout repeats the same wrapping against the
 * final width, keeps each row's views and height in two parallel lists, and then places the rows
 * from the top-left corner with no padding offset. Both passes cast every child's layout params to
 * MarginLayoutParams, so children added from code must carry that type too.
 */
package com.cyrador.merchant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rows from the last onLayout pass: entry i holds the views of row i, and the same index in
     * mLineHeight holds that row's height including margins. Both lists are cleared and refilled
     * on every layout.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 遍历所有的子元素，获得它们的尺寸以及Margin属性。主要是有多少行
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父容器为它计算出来的大小
        int selfSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int selfSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //计算后需要记录的自身宽高
        int selfWidth = 0;
        int selfHeight = 0;
        //每一行需要记录的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        // With no children the loop never runs and the wrap-content size is 0 by 0.
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int margin_l = marginLayoutParams.leftMargin;
            int margin_r = marginLayoutParams.rightMargin;
            int margin_t = marginLayoutParams.topMargin;
            int margin_b = marginLayoutParams.bottomMargin;
            //1-获取child的宽高
            int cWidth = child.getMeasuredWidth() + margin_l + margin_r;
            int cHeight = child.getMeasuredHeight() + margin_t + margin_b;
            int w = lineWidth + cWidth;//将当前的child尝试放入行中
            // Example with a 300-pixel limit and three children 120 wide including margins: the
            // first two fit (240), but the third would reach 360. So the row closes at 240, its
            // height is added, and the third child opens a new row 120 wide. A child wider than
            // the limit on an empty row closes a row of width and height 0 and then sits alone.
            if (w > selfSizeWidth) {//不能放下
                // 对比得到最大的宽度
                selfWidth = Math.max(selfWidth, lineWidth);//尝试确定下来自适应的宽度
                // 重置lineWidth
                lineWidth = cWidth;// 新的行的宽度就是当前的child的宽度
                // 记录行高
                selfHeight += lineHeight;
                lineHeight = cHeight;
            } else {// 可以理顺下来 不换行
                lineWidth = w;
                lineHeight = Math.max(lineHeight, cHeight);//对比得到当前行中最大的高度
            }
            //判断是否是最后一个child  然后存储下来
            if (i == cCount - 1) {
                // The last row is never closed by a wrap, so its width and height are folded in
                // here.
                selfWidth = Math.max(selfWidth, lineWidth);// 确定自身宽度 (如果是自适应) 否则去测量值
                selfHeight += lineHeight;// 确定自身高度 (如果是自适应) 否则去测量值
            }
        }

        //看它的宽度模式  此处可根据自己的需求进行修改写法
        selfWidth = selfModeWidth == MeasureSpec.EXACTLY ? selfSizeWidth : selfWidth;
        // On each axis only EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED report the
        // computed rows, so with wrap_content the width shrinks to the widest row.
        selfHeight = selfModeHeight == MeasureSpec.EXACTLY ? selfSizeHeight : selfHeight;

        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 如果为重新布局清空所有子元素
        mAllChildViews.clear();
        mLineHeight.clear();


        // 自身宽高
        int selfWidth = getWidth();

        // 行宽 行高
        int lineWidth = 0, lineHeight = 0;

        // 用于记录每一行的子view
        List<View> lineViews = new ArrayList<>();

        // 子view的个数
        int cCount = getChildCount();

        //遍历所有的子元素
        for (int i = 0; i < cCount; i++) {
            // Row breaking here counts every child, GONE ones included; only the placement loop
            // below skips them.
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 子宽、高
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // 当前行放不下则换行
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > selfWidth) {
                // 换行：重新组织行数据,记录当前的行高和该行中的子view
                mLineHeight.add(lineHeight);
                // If the first child alone is wider than the row, this records an empty row of
                // height 0 before it.
                mAllChildViews.add(lineViews);
                // 开始新的一行
                lineViews = new ArrayList<>();

                lineWidth = 0; // 重置换行基础量
                lineHeight = lp.topMargin + cHeight + lp.bottomMargin;//设置新一行的高度
            }
            // The row width grows by the child's margin box whether the child joined the current
            // row or opened a new one after the reset.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;// 当前行的宽
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);//取当前行中child的最大高度
            lineViews.add(child);//将当前的child添加到当前的容器中
        }
        // 将最后一行数据添加到集合中
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        // 开始进行布局
        int top = 0; //在处理完一整行的视图数据时，需要确定下面的即将换行的左上点的坐标
        //遍历每一行的视图
        int linesSize = mAllChildViews.size();//总共有几行
        for (int i = 0; i < linesSize; i++) {
            // 行高
            lineHeight = mLineHeight.get(i);

            // 当前行所有的view
            List<View> linesInfo = mAllChildViews.get(i);

            // 每一行从最左侧开始
            int left = 0;
            // 遍历
            for (int j = 0; j < linesInfo.size(); j++) {
                View child = linesInfo.get(j);
                // 隐藏的子view不参与布局
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // Each child is offset by its own left and top margins inside its row, and left
                // then advances by the full margin box, so every child in a row is aligned to the
                // row's top.
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //child左上角点
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                //将左侧坐标加上它的宽度及左右margin
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            //下一行的顶部
            top += lineHeight;
        }

    }

    /**
     * Children inflated from XML get MarginLayoutParams, so their declared margins reach the casts
     * in onMeasure and onLayout.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


}
