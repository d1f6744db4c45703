/*
 * Shows a bottom sheet of emotion pages, one per category, paged by a ViewPager with a tab
 * indicator. getInstance packs the category list and a map from category id to emotions into the
 * arguments, and onCreate reads them back. setupViews then starts handelData, which builds the
 * page views on a worker thread and hands them to initView on the main thread. Selecting the first
 * page reloads it from the recent emotion store.
 */
package com.live.honey.live.component.emoticon

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.live.honey.bean.EmoticonClassify
import app.ui.binding.EmojiDialogBinding as LayoutEmojiDialogBinding
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.module.message.emoji.EmojiChildView
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.TabPageIndicator
import com.live.honey.view.ViewListPagerAdapter
import com.live.honeylite.R
import app.emotion.EmotionRecents
import java.io.Serializable
import task.MainThread
import task.TaskExecutor
import task.TaskPriority

class EmojiDialog : BottomDialogBase<LayoutEmojiDialogBinding>(LayoutEmojiDialogBinding::inflate) {

    private var viewPagerAdapter: EmoticonAdapter? = null
    private var emotionClassify: List<EmoticonClassify> = emptyList()

    /**
     * This is filled on the worker thread in handelData and read on the main thread only after the
     * building loop has finished and posted initView.
     */
    private val mViewList = ArrayList<View>()
    private var emotionList: Map<String, List<NewEmotionListBean.Emotion>> = emptyMap()

    override fun getHeight(): Int = AndroidUtils.dp2px(330F)

    override fun layoutId(): Int = R.layout.layout_emoji_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or with a key missing, the empty defaults remain. The casts are
        // unchecked, so a wrong element type would only fail when an element is used.
        arguments?.apply {
            getSerializable(DATA_EMOTION_CLASSIFY)?.let {
                emotionClassify = it as List<EmoticonClassify>
            }
            getSerializable(DATA_EMOTION_LIST)?.let {
                emotionList = it as Map<String, List<NewEmotionListBean.Emotion>>
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.bg_161822_top_radius15)
        handelData()
    }


    // Builds the pages off the main thread, then binds them on the main thread.
    private fun handelData() {
        TaskExecutor.execute(TaskPriority.Normal) {
            emotionClassify?.let { classify->
                emotionList?.let { list->
                    for (bean in classify) {
                        // A category whose id has no entry in the map gets no page, so pages
                        // follow the category order with such gaps skipped.
                        list[bean.id]?.let { list ->

                            val childView = createPageRecyclerView(bean, bean.layout, list)
                            // A null view means the dialog has no context, so that category gets
                            // no page.
                            childView?.let {
                                mViewList.add(it)
                            }

                        }
                    }
                }

            }

            MainThread.post {
                initView()
            }
        }
    }


    private fun initView() {
        viewPagerAdapter = EmoticonAdapter(mViewList)
        mViewBinding.viewPager.adapter = viewPagerAdapter
        mViewBinding.indicator.setIndicatorTagBeanList(emotionClassify)
        mViewBinding.indicator.setEmoticonList(emotionList)
        mViewBinding.indicator.setViewPager(mViewBinding.viewPager)
        mViewBinding.indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_IMAGE)
        // Page changes are observed on the indicator, which was bound to the pager just above;
        // each selection goes to handleRecent.
        mViewBinding.indicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                handleRecent(position)

            }
        })
    }

    // The first page shows the recently used emotions, reloaded whenever it is selected.
    fun handleRecent(position: Int) {
        // Other positions are ignored. Every page built by createPageRecyclerView is an
        // EmojiChildView, so page 0 passes the type check below.
        if (position == 0) {
            val pageView = mViewList[position]
            if (pageView is EmojiChildView) {
                TaskExecutor.execute(TaskPriority.Normal) {
                    // Null entries are dropped before the list reaches the page.
                    val recentList = EmotionRecents.roomEmotions.filterNotNull()
                    MainThread.post {
                        pageView.setEmotionList(recentList)
                    }

                }

            }
        }

    }

    private fun createPageRecyclerView(
        bean: EmoticonClassify,
        layout: Int,
        list: List<NewEmotionListBean.Emotion>
    ): View? {
        val context = this.context ?: return null
        val childView =
            EmojiChildView(context)
        // The icon becomes the tag that EmoticonAdapter.getPageTitle casts back to a String.
        childView.tag = bean.icon
        childView.setupScene("roomchat_",  null, bean,layout, list )

        return childView
    }

    open class EmoticonAdapter(views: List<View?>?) : ViewListPagerAdapter(views) {
        override fun getPageTitle(position: Int): CharSequence? {
            val view = getPositionView(position)
            // This throws if the tag is null or not a String.
            return view.tag as String
        }


    }


    companion object {
        const val DATA_EMOTION_CLASSIFY = "data_emotion_classify"
        const val DATA_EMOTION_LIST = "data_emotion_list"
        const val EMOJI_TYPE = 0
        const val SPACE_TYPE = 1
        fun getInstance(bean: NewEmotionListBean): EmojiDialog {
            val dialog = EmojiDialog()
            val bundle = Bundle()
            bundle.apply {
                // The casts throw at once if the bean's collections are not Serializable, so no
                // dialog is returned for such data.
                putSerializable(DATA_EMOTION_CLASSIFY, bean.classify as Serializable)
                putSerializable(
                    DATA_EMOTION_LIST, bean.emoticonList as Serializable
                )
            }
            dialog.arguments = bundle
            return dialog
        }
    }

}
