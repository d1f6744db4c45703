/*
 * Keeps the bottom-tab layouts for ten numbered modes, tracks which one is active, and caches
 * remotely configured tab icons on disk. setTabMode picks one of the MODE_n maps as currentTabs,
 * keyed by tab id. refreshTabMap attaches the matching MainTabConfig entries from AppConfigManager
 * to that map, and the lookup methods read from it. Icons are handled in two stages: downloadUrl
 * saves the normal and selected images into per-tab, per-state folders, and setMainTabRes later
 * reads them back through buildStateIcon, falling back to a drawable resource when either file
 * cannot be loaded.
 */
package com.live.honey.module.main

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.SparseArray
import android.widget.ImageView
import androidx.core.util.forEach
import androidx.lifecycle.lifecycleScope
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.bean.MainTabConfig
import com.live.honey.module.drama.DramaListFragment3
import com.live.honey.module.feed.ui.MomentRecommendFragment
import com.live.honey.module.guild.GuildFragment
import com.live.honey.module.hot.HotPartyFragment
import com.live.honey.module.me.ui.PersonalCenterFragment
import com.live.honey.module.message.MessageListFragment
import com.live.honey.module.voice.list.VoiceCallListFragment2
import com.live.honey.util.AndroidUtils
import com.live.honey.util.AppDirs
import com.live.honey.util.glide.GlideLoadRequest
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import app.config3.AppConfigManager
import app.coroutines.CoroutineErrorHandler
import app.http.client.FileDownloadCallback
import app.log.LoganLogger
import device.util.FileCopier
import device.util.FileHasher
import ui.findLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object MainTabManager {

    /**
     * Root of the icon cache. Each icon is stored at root/tabId/type/hash-of-URL.png, built by
     * tabIconDir and createTabIconFile.
     */
    private val TAB_DIR_PATH = AppDirs.externalFilesSubDir("honey" + File.separatorChar + "main_tab")
    /**
     * Both icon states are decoded at this size, which is 32 dp converted to pixels, so the normal
     * and selected drawables share one size.
     */
    private val ICON_SIZE = AndroidUtils.dpToPx(32)

    /**
     * Until setTabMode runs, mode 5 and MODE_5 are active. setTabMode also falls back to MODE_5
     * for any mode outside 1 to 10, but currentMode still keeps the unknown number, so
     * setTabMode(0) leaves getCurrentMode() at 0 with the five MODE_5 tabs.
     */
    val defaultMode: Int get() = 5
    val defaultTabs get() = MODE_5

    fun downloadUrl(tabConfig: MainTabConfig) {
        // The work runs on the IO side of CoroutineManager after the given delay, so every config
        // passed here is scheduled independently and nothing is fetched at once.
        CoroutineManager.instance.runIO(delay = 10000) {
            // 1: normal icon, 2: selected icon
            val tabStateArray = SparseArray<String>(2)
            tabStateArray.put(1, tabConfig.normalIcon)
            tabStateArray.put(2, tabConfig.selectedIcon)
            // Type 1 or 2 becomes the state folder name, and the URL hash becomes the file name,
            // so the same URL always maps to the same path.
            tabStateArray.forEach { type: Int, url: String? ->
                val file = createTabIconFile(tabConfig.id, type, url)
                // A file at this path means this exact URL was already fetched for this tab and
                // state, so no download happens.
                if (FileCopier.exists(file)) {
                    LoganLogger.debug(TAG, "文件已存在：${file.absolutePath}")
                } else {
                    // Clearing the state folder first removes any icon saved there for an earlier
                    // URL of the same tab, which now has a different hashed name.
                    FileCopier.clearDir(tabIconDir(tabConfig.id, type))
                    GlideLoadRequest(url).downLoad(object : FileDownloadCallback(file) {
                        override fun onProgress(
                            downloaded: Long,
                            total: Long,
                            progress: Float,
                            speed: Long
                        ) {

                        }

                        // Failures are neither logged nor retried here. A later downloadUrl call
                        // tries again only if no file exists at the target path.
                        override fun onError(code: Int, message: String?, error: Throwable?) {

                        }

                        override fun onSuccess(file: File) {
                            LoganLogger.debug(TAG, "下载成功：${file.absolutePath}")
                        }
                    })
                }
            }
        }
    }

    /**
     * Returns the index of the entry for this id in the active mode, or -1 when the mode lacks
     * that tab. For example, in mode 4 (ids 3 and 4 only), getTabType(5) gives -1.
     */
    fun getTabType(tabId: Int): Int {
        return currentTabs[tabId]?.index ?: -1
    }

    /**
     * Same lookup, but a missing tab yields 0, so in mode 4 getTabTypeOrZero(5) gives 0 and cannot
     * be told apart from an entry whose index is 0.
     */
    fun getTabTypeOrZero(tabId: Int): Int {
        return currentTabs[tabId]?.index ?: 0
    }

    /**
     * Configs whose id is not in the active mode are skipped. The returned map is currentTabs
     * itself, and the tabConfig values set here stay on that MODE_n map's entries after switching
     * to another mode and back.
     */
    fun refreshTabMap(): LinkedHashMap<Int, MainTabData> {
        AppConfigManager.instance.getTabConfig()?.forEach {
            currentTabs[it.id]?.apply { tabConfig = it }
        }
        return currentTabs
    }

    /**
     * Reads only the cached files written by downloadUrl and performs no network access. It is
     * called off the main thread from setMainTabRes.
     */
    fun buildStateIcon(context: Context, tabConfig: MainTabConfig): StateListDrawable? {
        val normalIcon = ImgLoadUtil.loadDrawableFromFile(
            context,
            createTabIconFile(tabConfig.id, 1, tabConfig.normalIcon),
            ICON_SIZE,
            ICON_SIZE
        )
        val selectIcon = ImgLoadUtil.loadDrawableFromFile(
            context,
            createTabIconFile(tabConfig.id, 2, tabConfig.selectedIcon),
            ICON_SIZE,
            ICON_SIZE
        )
        // Both states must load. If only one file exists, the result is null and the caller uses
        // its fallback resource.
        return if (normalIcon != null && selectIcon != null) {
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), selectIcon)
                // The negated attribute matches any state without selected, so this entry acts as
                // the normal image. It must follow the selected entry, because StateListDrawable
                // uses the first state that matches.
                addState(intArrayOf(-android.R.attr.state_selected), normalIcon)
            }
        } else null
    }

    fun getCurrentMode() = currentMode

    /**
     * Changes only the in-memory mode. It does not write AppConfigManager.tabMode.
     */
    fun setTabMode(mode: Int) {
        currentMode = mode
        this.currentTabs = when (mode) {
            1 -> MODE_1
            2 -> MODE_2
            3 -> MODE_3
            4 -> MODE_4
            5 -> MODE_5
            6 -> MODE_6
            7 -> MODE_7
            8 -> MODE_8
            9 -> MODE_9
            10 -> MODE_10
            else -> defaultTabs
        }
    }

    /**
     * These checks read AppConfigManager.tabMode, not currentMode, so they can disagree with
     * getCurrentMode() if setTabMode was called with a different value.
     */
    fun isMode5Active(): Boolean {
        return AppConfigManager.instance.tabMode == 5
    }

    fun isMode1Active(): Boolean {
        return AppConfigManager.instance.tabMode == 1
    }

    fun isMode10Active(): Boolean {
        return AppConfigManager.instance.tabMode == 10
    }

    fun isMode3Active(): Boolean {
        return AppConfigManager.instance.tabMode == 3
    }

    /**
     * A null list does nothing. Each config gets its own delayed download task.
     */
    fun downloadAllTabIcons(list: List<MainTabConfig>?) {
        list?.forEach {
            downloadUrl(it)
        }
    }

    /**
     * Decoding happens on Dispatchers.IO. Only the final setImageDrawable or setImageResource call
     * switches to Main, because views must be touched on the main thread.
     */
    fun setMainTabRes(context: Context, imageView: ImageView, tabConfig: MainTabConfig, resId: Int) {
        val coroutineTask : suspend CoroutineScope.() -> Unit = {
            buildStateIcon(context, tabConfig)?.also { tabIcon ->
                withContext(Dispatchers.Main) {
                    imageView.setImageDrawable(tabIcon)
                }
            } ?: run {
                withContext(Dispatchers.Main) {
                    imageView.setImageResource(resId)
                }
            }
        }

        // When the context leads to a lifecycle owner, the task runs in its lifecycleScope, so it
        // is cancelled with that owner and goes through CoroutineErrorHandler.
        val lifecycleOwner = findLifecycleOwner(context)
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope
                ?.launch(
                    context = Dispatchers.IO + CoroutineErrorHandler(-1, ""),
                    block = coroutineTask
                )?.also {
                    // Returning here stops the code below from launching the same task a second
                    // time.
                    return
                }
        }
        // Without a lifecycle owner, a fresh scope is created. It is never cancelled by this code,
        // and it has no CoroutineErrorHandler.
        CoroutineScope(Dispatchers.IO + SupervisorJob())
            .launch(
            block = coroutineTask
        )
    }

    /**
     * For example, tab 7, type 2 resolves to TAB_DIR_PATH/7/2.
     */
    private fun tabIconDir(tabId: Int, type: Int) = File(TAB_DIR_PATH, "$tabId${File.separator}$type")

    private fun createTabIconFile(tabId: Int, type: Int, url: String?) : File {
        val dir = tabIconDir(tabId, type)
        // The folder is created even for lookups from buildStateIcon, so reading an icon can leave
        // empty directories behind.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name depends only on the URL, so a changed URL for the same tab and state gives a
        // new file and forces a new download.
        return File(dir, "${FileHasher.hash(url)}.png")
    }

    private const val TAG = "MainTabManager"
    private var currentMode: Int = defaultMode
    /**
     * Each map is keyed by tab id and keeps its listed order. MODE_1 and MODE_3 list the same tabs
     * but hold separate MainTabData instances, so refreshTabMap on one does not change the other.
     */
    private val MODE_1 = linkedMapOf( //语音-大厅-消息-我的
        5 to MainTabData(
            R.string.text_voice_call, R.drawable.icon_tab_bar_voice,
            VoiceCallListFragment2::class.java.name, 5, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 2
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 3
        )
    )

    private val MODE_2 = linkedMapOf( //首页-大厅-消息-我的
        6 to MainTabData(
            R.string.text_app_title, R.drawable.icon_tab_bar_home,
            GuildFragment::class.java.name, 6, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 2
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 3
        )
    )

    private val MODE_3 = linkedMapOf( //语音-大厅-消息-我的
        5 to MainTabData(
            R.string.text_voice_call, R.drawable.icon_tab_bar_voice,
            VoiceCallListFragment2::class.java.name, 5, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 2
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 3
        )
    )

    private val MODE_4 = linkedMapOf( //消息-我的
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 0
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 1
        )
    )

    private val MODE_5 = linkedMapOf( //语音-大厅-朋友圈-消息-我的
        5 to MainTabData(
            R.string.text_voice_call, R.drawable.icon_tab_bar_voice,
            VoiceCallListFragment2::class.java.name, 5, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        7 to MainTabData(
            R.string.text_moment, R.drawable.icon_tab_bar_moment,
            MomentRecommendFragment::class.java.name, 7, 2
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 3
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 4
        )
    )

    private val MODE_6 = linkedMapOf( //首页-大厅-朋友圈-消息-我的
        6 to MainTabData(
            R.string.text_app_title, R.drawable.icon_tab_bar_home,
            GuildFragment::class.java.name, 6, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        7 to MainTabData(
            R.string.text_moment, R.drawable.icon_tab_bar_moment,
            MomentRecommendFragment::class.java.name, 7,
            2
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 3
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 4
        )
    )

    private val MODE_7 = linkedMapOf( //大厅-消息-我的
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 0
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 1
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 2
        )
    )

    private val MODE_8 = linkedMapOf( //大厅-朋友圈-消息-我的
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 0
        ),
        7 to MainTabData(
            R.string.text_moment, R.drawable.icon_tab_bar_moment,
            MomentRecommendFragment::class.java.name, 7,
            1
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 2
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 3
        )
    )

    private val MODE_9 = linkedMapOf( //短剧-大厅-朋友圈-消息-我的
        8 to MainTabData(
            R.string.text_drama_title, R.drawable.icon_tab_bar_drama,
            DramaListFragment3::class.java.name, 2, 0
        ),
        2 to MainTabData(
            R.string.text_main_tab_party, R.drawable.icon_tab_bar_party,
            HotPartyFragment::class.java.name, 2, 1
        ),
        7 to MainTabData(
            R.string.text_moment, R.drawable.icon_tab_bar_moment,
            MomentRecommendFragment::class.java.name, 7, 2
        ),
        3 to MainTabData(
            R.string.text_main_tab_message, R.drawable.icon_tab_bar_message,
            MessageListFragment::class.java.name, 3, 3
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 4
        )
    )

    private val MODE_10 = linkedMapOf( //短剧-我的
        8 to MainTabData(
            R.string.text_drama_title, R.drawable.icon_tab_bar_drama,
            DramaListFragment3::class.java.name, 2, 0
        ),
        4 to MainTabData(
            R.string.text_main_tab_me, R.drawable.icon_tab_bar_me,
            PersonalCenterFragment::class.java.name, 4, 1
        )
    )
    /**
     * This must stay declared after MODE_5. Object properties initialize from top to bottom, and
     * defaultTabs reads MODE_5, which would still be null if this line came first.
     */
    var currentTabs: LinkedHashMap<Int, MainTabData> = defaultTabs
}
