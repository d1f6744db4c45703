/*
 * Hosts three background pickers (image, GIF and custom) as tabs of a ViewPager with a
 * SmartTabLayout, and forwards its owner's calls to them. initOnCreateView builds the child
 * fragments, gives each the current onClickListener, and wires the pager, adapter and tabs
 * together. Each page change updates mCurrentPosition and is reported through
 * changeBtnStatusListener. refreshData, setSelectItem and updateCustomBg reach the children
 * through the fields that hold them. When the view is destroyed, the pager is torn down, both
 * listeners are dropped and a RoomBackgroundChangeEvent is posted.
 */
package com.live.honey.live.component.setting

import android.net.Uri
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.live.honey.base.ktx.BaseBindingFragment
import com.live.honey.live.component.bottombar.listener.OnRoomCoverClickListener
import com.live.honey.live.event.RoomBackgroundChangeEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.view.RecycledBindingFragment
import com.live.honeylite.R
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.ui.binding.ChangeBackgroundBinding
import eventbus.EventBusHelper as EventBusUtils
import app.pager.TabPagerAdapter

class RoomBackgroundDialogFragment : RecycledBindingFragment<ChangeBackgroundBinding>(
    ChangeBackgroundBinding::inflate
) {

    /**
     * Titles must stay in the same order as the fragments added in initOnCreateView: image, GIF,
     * custom.
     */
    private var titleList: ArrayList<String> = arrayListOf(
        AndroidUtils.getString(R.string.text_Picture),
        AndroidUtils.getString(R.string.text_Gif),
        AndroidUtils.getString(R.string.text_custom)
    )
    private var fragmentList: ArrayList<BaseBindingFragment<*>> =
        ArrayList()
    private var viewPager: ViewPager? = null
    private var tabLayout: SmartTabLayout? = null
    /**
     * Starts at 0 and changes only when a page is selected.
     */
    private var mCurrentPosition = 0
    private var mCustomBgFragment: RoomCustomBackgroundFragment? = null
    private var mImageBgFragment: RoomBackgroundFragment? = null
    private var mGifBgFragment: RoomBackgroundFragment? = null
    private var fragmentPagerAdapter: TabPagerAdapter? = null
    /**
     * Copied into the child fragments when the view is created, so it must be set before then;
     * later assignments never reach them.
     */
    var onClickListener: OnRoomCoverClickListener? = null
    var changeBtnStatusListener: ChangeStatusListener? = null


    override fun initOnCreateView() {
        super.initOnCreateView()

        val rootView = mBinding.root
        tabLayout = rootView.findViewById<SmartTabLayout>(R.id.slide_tab_layout)
        viewPager = rootView.findViewById<ViewPager>(R.id.view_pager)

        fragmentPagerAdapter = TabPagerAdapter(childFragmentManager, titleList)
        mImageBgFragment = createRoomBackgroundFragment("image")
        if (mImageBgFragment != null) {
            fragmentList.add(mImageBgFragment!!)
        }
        mGifBgFragment = createRoomBackgroundFragment("gif")
        if (mGifBgFragment != null) {
            fragmentList.add(mGifBgFragment!!)
        }
        mCustomBgFragment = RoomCustomBackgroundFragment()
        if (mCustomBgFragment != null) {
            mCustomBgFragment!!.onClickListener = onClickListener
            fragmentList.add(mCustomBgFragment!!)
        }
        if (fragmentPagerAdapter != null) {
            fragmentPagerAdapter!!.setData(fragmentList)
        }

        if (viewPager != null) {
            viewPager!!.adapter = fragmentPagerAdapter
        }
        if (viewPager != null) {
            // A limit equal to the page count keeps all three pages in memory, so switching tabs
            // does not recreate their views.
            viewPager!!.offscreenPageLimit = fragmentList.size
        }
        if (tabLayout != null) {
            // Called after the adapter is set, because the tab strip builds its tabs from the
            // pager's adapter.
            tabLayout!!.setViewPager(viewPager)
        }
        if (viewPager != null) {
            viewPager!!.addOnPageChangeListener(onPageChangeListener)
        }
    }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            mCurrentPosition = position
            notifyShowFragment()
        }
    }

    override fun onDestroyView() {
        // Errors while tearing down the pager are ignored, so super.onDestroyView and the steps
        // after it still run.
        try {
            if (viewPager != null) {
                viewPager!!.removeOnPageChangeListener(onPageChangeListener)
                viewPager!!.clearOnPageChangeListeners()
                viewPager!!.removeAllViews()
                viewPager!!.adapter = null
            }
        } catch (e: Exception) {
        }
        super.onDestroyView()
        changeBtnStatusListener = null
        onClickListener = null
        // Posted every time the view is destroyed, whichever tab was showing.
        EventBusUtils.post(RoomBackgroundChangeEvent(false, "", null))
    }

    /**
     * Reports the selected tab index to the listener, and does nothing when no listener is set.
     */
    private fun notifyShowFragment() {
        if (changeBtnStatusListener != null) {
            changeBtnStatusListener!!.notifyShowFragment(mCurrentPosition)
        }
    }

    fun changeCustomBg() {
        if (mCustomBgFragment != null) {
            mCustomBgFragment!!.changeCustomBg()
        }
    }

    private fun createRoomBackgroundFragment(type: String): RoomBackgroundFragment {
        val roomBackgroundFragment = RoomBackgroundFragment()
        val bundle = Bundle()
        bundle.putString("type", type)
        roomBackgroundFragment.setArguments(bundle)
        roomBackgroundFragment.onClickListener = onClickListener
        return roomBackgroundFragment
    }

    fun refreshData() {
        // The custom tab refreshes whenever it is added and alive, while the image and GIF tabs
        // refresh only when their tab is the selected one.
        if (mCustomBgFragment != null && mCustomBgFragment!!.isAdded()) {
            if (mCustomBgFragment != null && mCustomBgFragment!!.isAlive()) {
                if (mCustomBgFragment != null) {
                    mCustomBgFragment!!.refreshData()
                }
            }
        }

        // Position 2, the custom tab, falls to the else branch because it was already refreshed
        // above.
        when (mCurrentPosition) {
            0 -> if (mImageBgFragment != null && mImageBgFragment!!.isAdded()) {
                if (mImageBgFragment != null && mImageBgFragment!!.isAlive()) {
                    if (mImageBgFragment != null) {
                        mImageBgFragment!!.refreshData()
                    }
                }
            }

            1 -> if (mGifBgFragment != null && mGifBgFragment!!.isAdded()) {
                if (mGifBgFragment != null && mGifBgFragment!!.isAlive()) {
                    if (mGifBgFragment != null) {
                        mGifBgFragment!!.refreshData()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The image and GIF pickers get only the path, while the custom picker also gets bgType.
     */
    fun setSelectItem(bgType: String, urlPath: String?) {
        if (mImageBgFragment != null) {
            mImageBgFragment!!.setSelectItem(urlPath)
        }

        if (mGifBgFragment != null) {
            mGifBgFragment!!.setSelectItem(urlPath)
        }

        if (mCustomBgFragment != null) {
            mCustomBgFragment!!.setSelectItem(bgType, urlPath)
        }
    }

    /**
     * The image and GIF pickers have their selection set to the fixed value "1" before the custom
     * picker receives the new uri.
     */
    fun updateCustomBg(uri: Uri?) {
        if (mImageBgFragment != null) {
            mImageBgFragment!!.setSelectItem("1")
        }

        if (mGifBgFragment != null) {
            mGifBgFragment!!.setSelectItem("1")
        }

        if (mCustomBgFragment != null) {
            mCustomBgFragment!!.updateCustomBg(uri)
        }
    }

    companion object {
        /**
         * Tab position of the custom picker, matching its place as the third fragment added to
         * fragmentList.
         */
        const val CUSTOM_INDEX: Int = 2
    }
}
