/*
 * Places every item on each layout pass, measuring each child and wrapping rows by the available
 * width. Two values persist between passes: verticalOffset, how far the content is scrolled, and
 * totalHeight, the content height from the last pass. Scrolling only shifts the children already
 * laid out and keeps verticalOffset within 0 to totalHeight - height. Nothing is recycled while
 * scrolling, so all items stay attached.
 */
package com.norrezo.magic.util

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Lays items out left to right and wraps to a new row when the next item does not fit, like
 * tags. Scrolls vertically when the rows are taller than the list; with wrap_content the list
 * takes the height of its rows.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    private var verticalOffset = 0
    private var totalHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // Pre-layout passes stop after scrapping. An empty adapter also resets the scroll state,
        // so a later refill starts at the top.
        if (itemCount == 0 || state.isPreLayout) {
            if (itemCount == 0) {
                verticalOffset = 0
                totalHeight = 0
            }
            return
        }
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
            // Wraps only when the row already holds an item. With right 300, x 250 and w 80, the
            // item starts a new row. An item wider than the whole row is still placed at the left,
            // on a row of its own.
            if (x + w > right && x > left) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            // Positions are content coordinates minus verticalOffset, so a relayout keeps the
            // current scroll position.
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset)
            x += w
            rowHeight = max(rowHeight, h)
        }
        totalHeight = y + rowHeight + paddingBottom
        // If the content shrank below the old offset, the children move back down and the offset
        // is clamped: totalHeight 800, height 600 and old offset 300 give a shift of 100 and an
        // offset of 200.
        val maxOffset = max(0, totalHeight - height)
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset)
            verticalOffset = maxOffset
        }
    }

    override fun canScrollVertically(): Boolean = totalHeight > height

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = max(0, totalHeight - height)
        // Clamps dy to the room left in each direction: with offset 150 and maxOffset 200, dy 80
        // consumes 50 and dy -400 consumes -150. Returning less than dy tells RecyclerView that
        // the rest was not used.
        val consumed = min(max(dy, -verticalOffset), maxOffset - verticalOffset)
        verticalOffset += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
