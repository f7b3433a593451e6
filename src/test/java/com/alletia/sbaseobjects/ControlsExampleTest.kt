/*
 * Robolectric tests of the bar graph, floating menu, pager indicator and swipe layout. Each test
 * gets a fresh activity whose content inflate sets to the example layout. The test finds views by
 * resource name through view and drives them with clicks, touch events or data. It then advances
 * the main looper with idle so that posted work and animations finish before it asserts. texts
 * gathers every string shown under a view tree, which lets the graph tests check the rendered axis
 * hints and labels without knowing how the graph nests its views. Two graph tests build their own
 * graph instead of using the inflated one.
 */
package com.alletia.sbaseobjects

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alletia.sbaseobjects.objects.GraphValue
import com.alletia.sbaseobjects.views.SBarGraphView
import com.alletia.sbaseobjects.views.SFloatingMenu
import com.alletia.sbaseobjects.views.SViewPagerIndicator
import com.alletia.sbaseobjects.views.sswipe.SSwipeCoordinatorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The controls of layout/example_sbaseobjects_controls, inflated from XML with their attributes. */
@RunWith(RobolectricTestRunner::class)
class ControlsExampleTest {
    /**
     * PermissionsActivity is reused from SFragmentActivityTest as a concrete SFragmentActivity.
     * setup runs it through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(SFragmentActivityTest.PermissionsActivity::class.java).setup().get()
    /**
     * Resolves the id from its name at runtime. The !! makes a missing view fail the test at
     * lookup, not later.
     */
    private fun <T : View> view(name: String): T = activity.findViewById<T>(activity.resources.getIdentifier(name, "id", activity.packageName))!!
    /**
     * Walks the tree depth first, keeping TextView texts in child order; views that are neither
     * groups nor TextViews add nothing.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) v.children.flatMap { texts(it) }.toList()
        else listOfNotNull((v as? TextView)?.text?.toString())
    /**
     * Robolectric's main looper is paused, so posted runnables and timed animations run only when
     * idleFor advances the clock. The default of 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun inflate() {
        activity.setContentView(activity.resources.getIdentifier("example_sbaseobjects_controls", "layout", activity.packageName))
        // Lets posted layout work run, so the views have sizes before the tests read them.
        idle()
    }

    @Test
    fun barGraphDrawsBarsAxesAndHintFromValues() {
        val graph = view<SBarGraphView>("example_graph")
        var selected: Pair<Int, Number>? = null
        graph.listener = object : SBarGraphView.SBarGraphViewListener {
            override fun onBarSelected(index: Int, value: Number) { selected = index to value }
            override fun onBarUnselected() {}
        }
        // Three bars with values 2, 8 and 4 in kg under labels a, b and c. The 500 ms idle lets
        // them lay out and reach their heights.
        graph.setData(GraphValue("Pes", Color.BLUE, Color.GRAY, "kg", 0, listOf(2, 8, 4)), listOf("a", "b", "c"))
        idle(500)
        // five y hints (sbgYAxisHints) from the top value down to 0, and the x labels
        assertTrue(texts(graph).toString(), texts(graph).containsAll(listOf("8 kg", "6 kg", "4 kg", "2 kg", "0 kg", "a", "b", "c")))
        // The bars live in the graph's only ConstraintLayout child. The test treats even positions
        // as the tappable views and odd positions as the drawn bars, both in value order.
        val bars = graph.children.filterIsInstance<ConstraintLayout>().single().children.toList()
        val heights = bars.filterIndexed { i, _ -> i % 2 == 1 }.map { it.height }
        // Heights must follow the values: 8 is four times 2 and twice 4, with 2 px slack for
        // rounding.
        assertTrue(heights.toString(), heights[1] > 0 && Math.abs(heights[1] - 4 * heights[0]) <= 2 && Math.abs(heights[1] - 2 * heights[2]) <= 2)
        // bars[2] is the tap target of the second value, so the listener must get index 1 with
        // value 8, and the hint CardView must show.
        bars[2].performClick()
        idle(500)
        assertEquals(1 to 8, selected)
        assertEquals(View.VISIBLE, graph.children.filterIsInstance<CardView>().single().visibility)
    }

    /** The hint drawn in an ancestor set after the data points at the tapped bar, wherever the graph sits in it. */
    @Test
    fun barGraphHintInAnAncestorPointsAtTheBar() {
        val root = ConstraintLayout(activity)
        // The padding of 100 and 150 offsets the graph inside root, so the position checks below
        // pass only if the hint allows for that offset.
        val holder = FrameLayout(activity).apply { id = View.generateViewId(); setPadding(100, 150, 0, 0) }
        val graph = SBarGraphView(activity)
        holder.addView(graph, ViewGroup.LayoutParams.MATCH_PARENT, 400)
        root.addView(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        activity.setContentView(root)
        graph.setData(GraphValue("Pes", Color.BLUE, Color.GRAY, "kg", 0, listOf(2, 8, 4)), listOf("a", "b", "c"))
        idle(500)
        graph.floatingHintParent = root
        val bars = graph.children.filterIsInstance<ConstraintLayout>().single().children.toList()
        bars[2].performClick()
        idle(500)
        // The arrow is the only LinearLayout among root's children; holder is a FrameLayout, so it
        // is not picked up.
        val arrow = root.children.filterIsInstance<LinearLayout>().single()
        assertEquals(View.VISIBLE, root.children.filterIsInstance<CardView>().single().visibility)
        fun at(v: View) = IntArray(2).also { v.getLocationInWindow(it) }
        // Both positions are in window coordinates. The arrow's horizontal centre must be within 1
        // px of the centre of bars[3], and the arrow's bottom edge must sit exactly on the top of
        // bars[3].
        assertTrue(Math.abs(at(arrow)[0] + arrow.width / 2 - (at(bars[3])[0] + bars[3].width / 2)) <= 1)
        assertEquals(at(bars[3])[1], at(arrow)[1] + arrow.height)
    }

    /** One y hint still gives the top and 0; no labels leave no bars. */
    @Test
    fun barGraphTakesOneYHintAndNoLabels() {
        // The graph is built from code, so sbgYAxisHints is passed through a hand-made attribute
        // set with the value 1.
        val attrs = Robolectric.buildAttributeSet().addAttribute(activity.resources.getIdentifier("sbgYAxisHints", "attr", activity.packageName), "1").build()
        val graph = SBarGraphView(activity, attrs)
        activity.setContentView(graph, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400))
        graph.setData(GraphValue("Pes", Color.BLUE, Color.GRAY, "kg", 0, listOf(2, 8, 4)), listOf("a", "b", "c"))
        idle(500)
        // containsAll requires 8 kg and 0 kg but does not exclude any other hint strings.
        assertTrue(texts(graph).toString(), texts(graph).containsAll(listOf("8 kg", "0 kg", "a", "b", "c")))
        // Empty values and labels replace the earlier three bars, so the bar container must end
        // with no children at all.
        graph.setData(GraphValue("Pes", Color.BLUE, Color.GRAY, "kg", 0, listOf()), listOf())
        idle(500)
        assertEquals(0, graph.children.filterIsInstance<ConstraintLayout>().single().childCount)
    }

    @Test
    fun floatingMenuOpensTheMenuIntoButtonsAndReportsTheClick() {
        val menu = view<SFloatingMenu>("example_menu")
        var clicked: CharSequence? = null
        menu.setMenuListener { clicked = it.title }
        val labels = menu.children.filterIsInstance<TextView>().toList()
        assertEquals(listOf("Open in browser", "Share"), labels.map { it.text.toString() })
        // While closed, the labels are INVISIBLE rather than GONE, so they keep their layout
        // space.
        assertTrue(labels.all { it.visibility == View.INVISIBLE })
        menu.getChildAt(0).performClick()   // the main button
        idle(500)
        assertTrue(labels.all { it.visibility == View.VISIBLE })
        // Tapping a label must report its title through the listener and then close the menu
        // again.
        labels[1].performClick()
        idle(500)
        assertEquals("Share", clicked)
        assertTrue(labels.all { it.visibility == View.INVISIBLE })
    }

    @Test
    fun pagerIndicatorFollowsThePage() {
        val pager = view<ViewPager>("example_pager")
        // A minimal adapter with three blank pages, where each page view is its own key object.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(c: ViewGroup, p: Int) = TextView(c.context).also { c.addView(it) }
            override fun destroyItem(c: ViewGroup, p: Int, o: Any) = c.removeView(o as View)
        }
        idle()
        // Jumping without smooth scroll leaves no scroll animation, so a zero idle is enough
        // before reading the indicator.
        pager.setCurrentItem(2, false)
        idle()
        // The indicator is found as a sibling of the pager in the same parent.
        val indicator = (pager.parent as ViewGroup).children.filterIsInstance<SViewPagerIndicator>().single()
        val dots = indicator.getChildAt(0) as ViewGroup
        assertEquals(3, dots.childCount)
        // the marker stands over the third dot (10dp dots, 5dp apart)
        assertEquals(dots.left + dots.getChildAt(2).left, indicator.getChildAt(2).left)
        // The width is checked in pixels against the 10dp dots, so the assertion relies on 1 px
        // per dp in the test environment.
        assertEquals(10, indicator.getChildAt(2).width)
    }

    @Test
    fun swipeRevealsTheSideViewsAndSettles() {
        val swipe = view<SSwipeCoordinatorLayout>("example_swipe")
        val right = view<View>("example_right")
        idle()
        // The draggable content must already sit inside swipeLayout before any drag is sent.
        assertEquals(swipe.swipeLayout, swipe.draggableView!!.parent)
        // Sends a down, two moves and an up, all with the same timestamp, straight to swipeLayout
        // at y 10. It then idles 500 ms so settling finishes.
        fun drag(from: Float, to: Float) {
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to,
                MotionEvent.ACTION_UP to to).forEach { (action, x) -> swipe.swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0)) }
            idle(500)
        }
        // half of the right view's width (60dp) towards the start: it settles open on the right view
        drag(200f, 165f)
        // A 35 px drag from 200 to 165 passes half of the 60 px right view, so the content settles
        // at -60 with that view fully shown.
        assertEquals(-60f, swipe.swipeLayout.translationX)
        assertEquals(0f, right.translationX)
        assertTrue(swipe.isOpen())
        swipe.close()
        idle(500)
        assertFalse(swipe.isOpen())
        assertEquals(30f, right.translationX)   // sswipeBackgroundEffect 5: half its width behind
        // to the end past half the left view (80dp): open on the left view; dragged most of the way back, it closes
        drag(100f, 150f)
        assertEquals(80f, swipe.swipeLayout.translationX)
        // Dragging 60 px back from the open 80 would leave 20, under half of 80, and the test
        // expects it to settle closed at 0.
        drag(100f, 40f)
        assertEquals(0f, swipe.swipeLayout.translationX)
    }
}
