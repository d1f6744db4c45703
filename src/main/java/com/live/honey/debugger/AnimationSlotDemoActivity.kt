/*
 * A demo screen that binds several AnimationSlotView instances to PlaybackController objects and
 * drives them from buttons. Each slot's view.bind(provider, config) returns its controller. A play
 * action builds an AnimationSlotResource with RequestFactory.newRequest, passes it to
 * controller.bind(this, this, request) and then calls start(). Pause, resume and recycle map to
 * forcePause, forceResume and recycle2. Every button handler and every listener callback
 * overwrites the one shared statusText, so only the latest event stays visible. onCreate must
 * assign all lateinit fields before any click handler or onDestroy reads them.
 */
package com.live.honey.debugger

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.animation.SlotConfigs
import app.animation2.AnimationEventListener
import app.animation2.AnimationSlotConfig
import app.animation2.AnimationSlotResource
import app.animation2.LoadMode
import app.scroll.PlaybackController
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honeylite.R
import media2.RequestFactory

/**
 * 动画槽位 Demo 页。
 * 该页面覆盖 ScaleType 代码切换、AutoPlay、普通播放等路径。
 */
class AnimationSlotDemoActivity : AppCompatActivity() {

    /**
     * The single shared output line: handlers write to it directly, and listener callbacks write
     * to it through runOnUiThread.
     */
    private lateinit var statusText: AppCompatTextView

    // 动画槽位视图
    private lateinit var slotView: AnimationSlotView
    /**
     * Set at the end of onCreate, in bindSlotViews, and used by the three play buttons, the pause,
     * resume and recycle buttons, and onDestroy.
     */
    private lateinit var controller: PlaybackController
    /**
     * The three inputs are read only when a button is clicked, so an edit takes effect at the next
     * click without rebinding anything.
     */
    private lateinit var svgaInput: AppCompatEditText
    private lateinit var pagInput: AppCompatEditText
    private lateinit var staticInput: AppCompatEditText

    // 假URL测试开关
    private lateinit var invalidatePagUrlCheck: AppCompatCheckBox
    private lateinit var invalidateSvgaUrlCheck: AppCompatCheckBox
    private lateinit var invalidateImgUrlCheck: AppCompatCheckBox

    // ScaleType 槽位演示视图
    private lateinit var scaleTypeSlotView: AnimationSlotView
    /**
     * Controller for the scale-type slot; playScaleType binds a fresh request to it on each click.
     */
    private lateinit var scaleTypeController: PlaybackController
    private lateinit var scaleTypeText: AppCompatTextView
    /**
     * Assigned by bindScaleTypePagInput, which runs first in onCreate, before any handler can
     * reach readScaleTypePagUrl.
     */
    private lateinit var scaleTypePagInput: AppCompatEditText

    // Auto-Play 组件
    private lateinit var autoPlayPagController: PlaybackController
    /**
     * Both auto-play controllers are bound with the same autoOptions instance created in
     * setupAutoPlay.
     */
    private lateinit var autoPlaySvgaController: PlaybackController

    // XML 多槽位演示
    private val staticXmlControllers = mutableListOf<PlaybackController>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation_slot_demo)

        statusText = findViewById(R.id.text_status)
        // The remaining setup steps only look up their own views, so the one real ordering need is
        // that every lateinit is set before onCreate returns.
        bindScaleTypePagInput()
        setupScaleTypeViews()
        setupXmlSlots()
        // Starts two animations right away, so those slots play without any click.
        setupAutoPlay()
        bindSlotViews()
    }

    /** 绑定动画槽位相关视图与按钮事件 */
    private fun bindSlotViews() {
        slotView = findViewById(R.id.animation_slot)
        svgaInput = findViewById(R.id.input_svga_url)
        pagInput = findViewById(R.id.input_pag_url)
        staticInput = findViewById(R.id.input_static_url)
        invalidatePagUrlCheck = findViewById(R.id.checkbox_invalidate_pag_url)
        invalidateSvgaUrlCheck = findViewById(R.id.checkbox_invalidate_svga_url)
        invalidateImgUrlCheck = findViewById(R.id.checkbox_invalidate_img_url)

        // 使用 createProvider() 构造 provider 后通过 bind 获取控制器
        controller = slotView.bind(SlotConfigs.createProvider(), defaultOptions)
        controller.setListener(createListener("slot"))

        findViewById<AppCompatButton>(R.id.btn_play_pag).setOnClickListener {
            // Only pagUrl is passed, so svgaUrl stays at its default of null; the SVGA button
            // below does the reverse.
            playPag(kind = "pag", pagUrl = readPagUrl())
        }

        findViewById<AppCompatButton>(R.id.btn_play_svga).setOnClickListener {
            playPag(kind = "svga", svgaUrl = readSvgaUrl())
        }

        findViewById<AppCompatButton>(R.id.btn_play_static).setOnClickListener {
            playStatic()
        }

        findViewById<AppCompatButton>(R.id.btn_pause).setOnClickListener {
            controller.forcePause()
            // State is read right after forcePause, so the text shows whatever the controller
            // reports at that moment.
            statusText.text = "[slot] pause; state=${controller.state}"
        }

        findViewById<AppCompatButton>(R.id.btn_resume).setOnClickListener {
            controller.forceResume()
            statusText.text = "[slot] resume; state=${controller.state}"
        }

        findViewById<AppCompatButton>(R.id.btn_recycle).setOnClickListener {
            // After recycle2, any play button works again because playPag and playStatic always
            // call bind before start.
            controller.recycle2()
            statusText.text = "[slot] recycled; state=${controller.state}"
        }
    }

    /**
     * 设置 ScaleType 代码切换演示。
     * 每个按钮对应一种缩放模式，并把当前值同步到 View。
     */
    private fun setupScaleTypeViews() {
        scaleTypeSlotView = findViewById(R.id.animation_slot_scale_type)
        scaleTypeText = findViewById(R.id.text_scale_type)

        scaleTypeController = scaleTypeSlotView.bind(SlotConfigs.createProvider(), defaultOptions)
        scaleTypeController.setListener(createListener("scaleType-code"))

        val initialType = ImageView.ScaleType.CENTER_CROP
        // Applied before the buttons are wired so the label reads CENTER_CROP from the first
        // frame.
        applyScaleType(initialType)
        bindScaleTypeButton(R.id.btn_scale_center_crop, initialType)
        bindScaleTypeButton(R.id.btn_scale_fit_center, ImageView.ScaleType.FIT_CENTER)
        bindScaleTypeButton(R.id.btn_scale_fit_xy, ImageView.ScaleType.FIT_XY)
        bindScaleTypeButton(R.id.btn_scale_center, ImageView.ScaleType.CENTER)
        bindScaleTypeButton(R.id.btn_scale_center_inside, ImageView.ScaleType.CENTER_INSIDE)

        bindScaleTypeButtons()
    }

    /** 应用指定的缩放模式，并刷新顶部文字展示。 */
    private fun applyScaleType(scaleType: ImageView.ScaleType) {
        // Sets the view property directly; a running animation is not rebound, so whether it
        // changes at once depends on AnimationSlotView.
        scaleTypeSlotView.scaleType = scaleType
        scaleTypeText.text = "scaleType = $scaleType"
    }

    /** 绑定 ScaleType 按钮点击：应用缩放模式并刷新状态文字。 */
    private fun bindScaleTypeButton(buttonId: Int, scaleType: ImageView.ScaleType) {
        findViewById<AppCompatButton>(buttonId).setOnClickListener {
            applyScaleType(scaleType)
            statusText.text = "[scaleType-code] -> $scaleType"
        }
    }

    /** 绑定“播放/暂停/恢复/回收”按钮事件。 */
    private fun bindScaleTypeButtons() {
        findViewById<AppCompatButton>(R.id.btn_scale_type_play).setOnClickListener { playScaleType() }
        findViewById<AppCompatButton>(R.id.btn_scale_type_pause).setOnClickListener {
            scaleTypeController.forcePause()
            showScaleTypeStatus("pause")
        }
        findViewById<AppCompatButton>(R.id.btn_scale_type_resume).setOnClickListener {
            scaleTypeController.forceResume()
            showScaleTypeStatus("resume")
        }
        findViewById<AppCompatButton>(R.id.btn_scale_type_recycle).setOnClickListener {
            scaleTypeController.recycle2()
            showScaleTypeStatus("recycled")
        }
    }

    /** 播放代码创建的 ScaleType 槽位。 */
    private fun playScaleType() {
        // Rebinds on every click, so a new URL typed in scaleTypePagInput is picked up without
        // recycling first.
        scaleTypeController.bind(this, this, scaleTypeRequest())
        scaleTypeController.start()
        statusText.text = "[scaleType-code] play; scaleType=${scaleTypeSlotView.scaleType}"
    }

    /** 状态文本：展示 scaleType 区域当前状态。 */
    private fun showScaleTypeStatus(prefix: String) {
        statusText.text = "[scaleType-code] $prefix; state=${scaleTypeController.state}"
    }

    /** 初始化 XML 中已声明的多个槽位并绑定按钮。 */
    private fun setupXmlSlots() {
        // Clearing first stops a second call from leaving duplicate controllers that would be
        // paused and recycled twice.
        staticXmlControllers.clear()
        // Eight ids, one controller each; all share the "scaleType-xml" prefix, so a status line
        // does not say which slot it came from.
        staticXmlSlotIds.forEach { id ->
            val view = findViewById<AnimationSlotView>(id)
            val ctl = view.bind(SlotConfigs.createProvider(), defaultOptions)
            ctl.setListener(createListener("scaleType-xml"))
            staticXmlControllers += ctl
        }
        bindPlayButtons()
    }

    // 绑定“播放/暂停/恢复/回收”按钮事件
    private fun bindPlayButtons() {
        findViewById<AppCompatButton>(R.id.btn_scale_type_xml_play).setOnClickListener { playXmlSlots() }
        findViewById<AppCompatButton>(R.id.btn_scale_type_xml_pause).setOnClickListener {
            staticXmlControllers.forEach { it.forcePause() }
            showXmlStatus("pause")
        }
        findViewById<AppCompatButton>(R.id.btn_scale_type_xml_resume).setOnClickListener {
            staticXmlControllers.forEach { it.forceResume() }
            showXmlStatus("resume")
        }
        findViewById<AppCompatButton>(R.id.btn_scale_type_xml_recycle).setOnClickListener {
            staticXmlControllers.forEach { it.recycle2() }
            showXmlStatus("recycled")
        }
    }

    /** 播放 XML 槽位，并同步更新状态文本。 */
    private fun playXmlSlots() {
        // One request object is built once and handed to all eight controllers, so every XML slot
        // plays the same PAG URL.
        val request = scaleTypeRequest()
        staticXmlControllers.forEach { controller ->
            controller.bind(this, this, request)
            controller.start()
        }
        // Reports only the slot count, not each controller's state.
        statusText.text = "[scaleType-xml] play; slots=${staticXmlControllers.size}"
    }

    /** 状态文本：展示 XML 多槽位当前状态。 */
    private fun showXmlStatus(prefix: String) {
        statusText.text = "[scaleType-xml] $prefix; slots=${staticXmlControllers.size}"
    }

    // 创建并配置自动播放槽位
    private fun setupAutoPlay() {
        val pagView = findViewById<AnimationSlotView>(R.id.animation_slot_auto_pag)
        val svgaView = findViewById<AnimationSlotView>(R.id.animation_slot_auto_svga)
        // A separate config from defaultOptions, used only by the two auto-play slots.
        val autoOptions = SlotConfigs.createDefaultConfig()
        autoPlayPagController = pagView.bind(SlotConfigs.createProvider(), autoOptions)
        autoPlaySvgaController = svgaView.bind(SlotConfigs.createProvider(), autoOptions)
        autoPlayPagController.setListener(createListener("autoPlay-pag"))
        autoPlaySvgaController.setListener(createListener("autoPlay-svga"))

        // Bind comes before start for each controller; the PAG slot is started before the SVGA
        // one.
        autoPlayPagController.bind(this, this, defaultPagRequest())
        autoPlayPagController.start()
        autoPlaySvgaController.bind(this, this, defaultSvgaRequest())
        autoPlaySvgaController.start()
    }

    /** 回收 AutoPlay 组件，供 onDestroy 调用 */
    private fun recycleAutoPlay() {
        autoPlayPagController.recycle2()
        autoPlaySvgaController.recycle2()
    }

    /** 按指定类型播放 pag/svga 资源并刷新状态文本。 */
    private fun playPag(kind: String, pagUrl: String? = null, svgaUrl: String? = null) {
        // A blank string becomes null, so "   " is sent to the factory as no URL at all.
        val pag = pagUrl?.takeIf { it.isNotBlank() }
        val svga = svgaUrl?.takeIf { it.isNotBlank() }
        // The static URL is always passed as the fourth argument, so the image field is set
        // whenever staticInput is filled in, even for a PAG or SVGA play.
        val request = RequestFactory.newRequest(pag, svga, kind, readStaticUrl())
        controller.bind(this, this, request)
        controller.start()
        statusText.text = "[slot] play $kind; pag=${request.pagUrl}; svga=${request.svgaUrl}; img=${request.imageUrl}"
    }

    private fun playStatic() {
        val staticUrl = readStaticUrl()
        // Only the fourth argument carries a value; the PAG, SVGA and kind arguments are null.
        val request = RequestFactory.newRequest(null, null, null, staticUrl)
        controller.bind(this, this, request)
        controller.start()
        statusText.text = "[slot] play static; img=$staticUrl"
    }

    /**
     * 通用：按失效开关在 URL 的查询参数前插入失效标记。
     */
    private fun markInvalidUrl(url: String?, invalid: Boolean): String? {
        // Null or blank input returns null before the checkbox is checked, so an empty field stays
        // empty even when invalidation is on.
        val raw = url?.takeIf { it.isNotBlank() } ?: return null
        if (!invalid) return raw
        // The marker goes before the query, for example "x.pag?v=2" becomes
        // "x.pag__invalid__?v=2", and "x.pag" becomes "x.pag__invalid__".
        val queryIndex = raw.indexOf('?')
        val path = if (queryIndex >= 0) raw.substring(0, queryIndex) else raw
        val query = if (queryIndex >= 0) raw.substring(queryIndex) else ""
        return "${path}__invalid__$query"
    }

    /**
     * Each reader checks its own checkbox at call time, so toggling the checkbox affects the next
     * play without rebinding.
     */
    private fun readStaticUrl(): String? {
        val raw = staticInput.text?.toString()
        return markInvalidUrl(raw, invalidateImgUrlCheck.isChecked)
    }

    private fun readPagUrl(): String? {
        val raw = pagInput.text?.toString()
        return markInvalidUrl(raw, invalidatePagUrlCheck.isChecked)
    }

    private fun readSvgaUrl(): String? {
        val raw = svgaInput.text?.toString()
        return markInvalidUrl(raw, invalidateSvgaUrlCheck.isChecked)
    }

    /** 构建 ScaleType 测试使用的 AnimationSlotResource。 */
    private fun scaleTypeRequest(): AnimationSlotResource =
        RequestFactory.newRequest(readScaleTypePagUrl(), null, "pag", null)

    /** 创建统一的事件监听器，支持不同槽位标签输出到状态文本。 */
    private fun createListener(prefix: String): AnimationEventListener = object : AnimationEventListener {
        // All three callbacks post to runOnUiThread, so the listener can be called from a non-UI
        // thread without touching statusText off the main thread.
        override fun onLoadSuccess(format: LoadMode) {
            runOnUiThread { statusText.text = "✅ [$prefix] load success: $format" }
        }

        override fun onLoadError(message: String, format: LoadMode) {
            runOnUiThread { statusText.text = "❌ [$prefix] error[$format]: $message" }
        }

        // Called when the slot shows its static image instead, with the controller's reason text.
        override fun onStaticDisplayed(reason: String) {
            runOnUiThread { statusText.text = "→ [$prefix] static fallback: $reason" }
        }
    }

    /** 获取 scaleType 区域使用的 PAG URL，输入为空则回退默认地址。 */
    private fun readScaleTypePagUrl(): String =
        scaleTypePagInput.text?.toString()?.takeIf { it.isNotBlank() }
            ?: "https://cdn.example/animations/sample.pag"

    /**
     * The fixed PAG request used only by the auto-play PAG slot at startup.
     */
    private fun defaultPagRequest(): AnimationSlotResource =
        RequestFactory.newRequest("https://cdn.example/animations/sample.pag", null, "pag", null)

    /**
     * Same as the PAG default but with only the SVGA URL set.
     */
    private fun defaultSvgaRequest(): AnimationSlotResource =
        RequestFactory.newRequest(null,"https://cdn.example/animations/sample.svga", "svga", null)

    private fun bindScaleTypePagInput() {
        scaleTypePagInput = findViewById(R.id.input_scale_type_pag_url)
    }

    /**
     * Recycles every controller bound in onCreate: the scale-type slot, all XML slots, both
     * auto-play slots and finally the main slot.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 按顺序回收各槽位与自动播放组件
        scaleTypeController.recycle2() // 回收 scaleType 槽位
        staticXmlControllers.forEach { it.recycle2() } // 回收 XML 槽位
        recycleAutoPlay()
        // The main controller is recycled last, after the auto-play pair.
        controller.recycle2()
    }

    /**
     * Companion values are created once and shared by every instance of this activity, including
     * ones recreated after a configuration change.
     */
    companion object {
        // 默认槽位配置
        private val defaultOptions = AnimationSlotConfig()

        // XML 多槽位 id
        private val staticXmlSlotIds = intArrayOf(
            R.id.animation_slot_xml_center_crop,
            R.id.animation_slot_xml_fit_center,
            R.id.animation_slot_xml_fit_xy,
            R.id.animation_slot_xml_center,
            R.id.animation_slot_xml_center_inside,
            R.id.animation_slot_xml_fit_start,
            R.id.animation_slot_xml_fit_end,
            R.id.animation_slot_xml_matrix
        )
    }
}
