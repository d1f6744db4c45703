/*
 * Builds a bottom-anchored, half-dimmed dialog that collects red packet choices and hands them to
 * RedPacketPublishViewModel. The coin, quantity, countdown and task lists each report a tapped
 * item to the view model. The message input writes its text there, and the publish button asks the
 * view model to publish. LiveData from the view model drives the screen back: the config fills the
 * lists, the chosen coin sets the cost label, success closes the dialog, and a recharge result
 * opens a recharge prompt. The form, history container and receive container share one area and
 * are swapped by visibility.
 */
package com.live.honey.live.component.redpacket

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.honey.live.bean.RedPacketConfigBean
import com.live.honey.live.bean.RedPacketCountDownItem
import com.live.honey.live.bean.RedPacketHistoryItem
import com.live.honey.live.bean.RedPacketTaskItem
import com.live.honey.live.component.redpacket.adapter.RedPacketCoinAdapter
import com.live.honey.live.component.redpacket.adapter.RedPacketOptionAdapter
import com.live.honey.live.component.redpacket.adapter.RedPacketQuantityAdapter
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import payment.PaymentApi
import java.util.Locale

/**
 * Room dialog where the owner puts a red packet into the room: coin amount, number of packets,
 * countdown and the task receivers must do. The history icon swaps the form for the publish
 * history (history_container); a history item opens its receive records (receive_container).
 * Both child fragments find this dialog as their parentFragment callback.
 *
 * KeyBoardView looks this dialog up by its class name, which is the tag show() uses.
 */
class RedPacketPublishDialog :
    ViewBindingFragment<app.ui.binding.RedPacketPublishDialogBinding>(RedPacketPublishDialogInflater),
    RedPacketHistoryFragment.Callback,
    RedPacketReceiveRecordFragment.Callback {

    /**
     * Built on first use with no synchronization, so it belongs on one thread. The same lazy goes
     * to the store, factory and extras providers below, so all three resolve one owner.
     */
    private val ownerDelegate = lazy(LazyThreadSafetyMode.NONE) {
        RedPacketPublishDialogOwnerProvider(RedPacketPublishDialogFragmentProvider(this)).invoke()
    }

    /**
     * The view model comes from the ViewModelStore the store provider returns, so it lives as long
     * as that store and not as long as this dialog's view.
     */
    private val viewModel: RedPacketPublishViewModel by ViewModelLazy(
        RedPacketPublishViewModel::class,
        RedPacketPublishDialogStoreProvider(ownerDelegate),
        RedPacketPublishDialogFactoryProvider(this, ownerDelegate),
        RedPacketPublishDialogExtrasProvider(null, ownerDelegate)
    )

    private val coinAdapter by lazy { RedPacketCoinAdapter() }
    private val quantityAdapter by lazy { RedPacketQuantityAdapter() }
    /**
     * Both option adapters share one item layout. Countdown items pass only their title, while
     * task items also pass their desc as a second text.
     */
    private val countdownAdapter by lazy {
        RedPacketOptionAdapter<RedPacketCountDownItem>(R.layout.item_red_packet_option, { it.title })
    }
    private val taskAdapter by lazy {
        RedPacketOptionAdapter<RedPacketTaskItem>(R.layout.item_red_packet_option, { it.title }, { it.desc })
    }

    override fun layoutId(): Int = R.layout.dialog_red_packet_publish

    override fun getDim(): Float = 0.5f

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Touching outside the message input hides the keyboard.
        dialog?.window?.let { window ->
            window.callback?.let { window.callback = RedPacketPublishDialogWindowCallback(it, window) }
        }
        setupLists()
        with(mViewBinding) {
            redPacketCloseIv.setOnClickListener { dismiss() }
            redPacketPublishHistoryIv.setOnClickListener { showHistory() }
            // setText fires doAfterTextChanged below, so clearing also empties the view model's
            // message and hides this icon.
            msgClearIv.setOnClickListener { msgInputEt.setText("") }
            // Each edit copies the text into the view model, where publish can read it later. The
            // clear icon shows only while there is text.
            msgInputEt.doAfterTextChanged { text ->
                viewModel.message = text?.toString()
                msgClearIv.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // The view model receives the dialog itself. The outcome returns through the
            // publishSuccess and publishRecharge observers below.
            publishBtn.setOnClickListener { viewModel.publish(this@RedPacketPublishDialog) }
        }
        observeViewModel()
    }

    /**
     * The empty view is hidden before each load, so a retry after a failed config does not keep
     * the empty state up while waiting. bindConfig decides what shows when the result arrives.
     */
    override fun loadData() {
        super.loadData()
        mViewBinding.publishEmptyView.visibility = View.GONE
        viewModel.loadConfig(this)
    }

    private fun setupLists() {
        val context = requireContext()
        // Coins sit in a three-column grid. Quantity and countdown scroll horizontally, and tasks
        // scroll vertically.
        mViewBinding.coinRv.layoutManager = GridLayoutManager(context, 3)
        mViewBinding.coinRv.adapter = coinAdapter
        // Every click handler follows one pattern: ignore a position with no item, move the
        // adapter's highlight, then report the choice to the view model. For example, tapping the
        // second coin sets selectedPos to 1 and passes that coin to selectCoin.
        coinAdapter.setOnItemClickListener { _, _, position ->
            val coin = coinAdapter.getItem(position) ?: return@setOnItemClickListener
            coinAdapter.selectedPos = position
            viewModel.selectCoin(coin)
        }

        mViewBinding.quantityRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.quantityRv.adapter = quantityAdapter
        quantityAdapter.setOnItemClickListener { _, _, position ->
            val count = quantityAdapter.getItem(position) ?: return@setOnItemClickListener
            quantityAdapter.selectedPos = position
            viewModel.selectPacket(count)
        }

        mViewBinding.countdownRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.countdownRv.adapter = countdownAdapter
        countdownAdapter.setOnItemClickListener { _, _, position ->
            val item = countdownAdapter.getItem(position) ?: return@setOnItemClickListener
            countdownAdapter.selectedPos = position
            // Only the countdown's id goes to the view model, not the whole item.
            viewModel.selectCountdown(item.countdownId)
        }

        mViewBinding.taskRv.layoutManager = LinearLayoutManager(context)
        mViewBinding.taskRv.adapter = taskAdapter
        taskAdapter.setOnItemClickListener { _, _, position ->
            val item = taskAdapter.getItem(position) ?: return@setOnItemClickListener
            taskAdapter.selectedPos = position
            viewModel.selectTask(item.taskType)
            // A task choice toggles the message section at once, without a round trip through the
            // view model.
            updateMessageSection(item.taskType)
        }
    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so updates stop once the dialog's view is
        // destroyed and none touch mViewBinding after that.
        viewModel.config.observe(viewLifecycleOwner, RedPacketPublishDialogObserver { config ->
            bindConfig(config)
        })
        viewModel.selectedCoin.observe(viewLifecycleOwner, RedPacketPublishDialogObserver { coin ->
            mViewBinding.publishCostTv.text = String.format(Locale.ENGLISH, "%d", coin?.coin ?: 0)
        })
        viewModel.publishSuccess.observe(viewLifecycleOwner, RedPacketPublishDialogObserver { success ->
            if (success == true) dismissAllowingStateLoss()
        })
        viewModel.publishRecharge.observe(viewLifecycleOwner, RedPacketPublishDialogObserver { pair ->
            showRechargeDialog(pair?.second)
        })
    }

    /**
     * A null config (failed load) shows the empty view over the form; a loaded one fills every list
     * with its first entry selected, matching the choices loadConfig makes in the view model.
     */
    private fun bindConfig(config: RedPacketConfigBean?) {
        val binding = mViewBinding
        if (config == null) {
            binding.publishScroll.visibility = View.GONE
            binding.publishBtn.visibility = View.GONE
            binding.publishEmptyView.visibility = View.VISIBLE
            binding.publishEmptyView.showEmpty(R.string.red_packet_no_claims)
            return
        }
        binding.publishEmptyView.visibility = View.GONE
        binding.publishScroll.visibility = View.VISIBLE
        binding.publishBtn.visibility = View.VISIBLE
        binding.coinDescTv.text = config.coinDesc.orEmpty()
        // selectedPos is set before setNewData, so the rows bind with the first entry already
        // marked.
        coinAdapter.selectedPos = 0
        // A missing list becomes an empty one. toMutableList always makes a new list, so adapter
        // edits leave the config's list untouched.
        coinAdapter.setNewData(config.coinConfigs?.toMutableList() ?: mutableListOf())
        // The quantity list goes through resetData instead of a selectedPos assignment plus
        // setNewData.
        quantityAdapter.resetData(config.splitCounts?.toMutableList() ?: mutableListOf())
        countdownAdapter.selectedPos = 0
        countdownAdapter.setNewData(config.countdowns?.toMutableList() ?: mutableListOf())
        taskAdapter.selectedPos = 0
        taskAdapter.setNewData(config.taskTypes?.toMutableList() ?: mutableListOf())
        // The task type is read from the view model rather than taskAdapter, so the message
        // section agrees with the task the view model holds.
        updateMessageSection(viewModel.selectedTaskType)
    }

    /** Task type 3 (send a message) is the only one that needs the message input. */
    private fun updateMessageSection(taskType: Int) {
        mViewBinding.msgSection.visibility = if (taskType == 3) View.VISIBLE else View.GONE
    }

    private fun showRechargeDialog(msg: String?) {
        val activity = activity
        // Returns without a prompt when ActivityUtils does not report the host activity alive.
        if (!ActivityUtils.isActivityAlive(activity)) return
        val dialog = MaterialDialogFactory.createDialogWithCallbacks(activity, {
            // Cancel reports the declined recharge, as the wheel dialog does.
            PaymentApi.sendReceipt(1)
        }, {
            // isAdded covers the case where this dialog was dismissed while the prompt stayed
            // open.
            if (isAdded) WalletActivity.start(activity)
        })
        // Both calls are skipped when the factory returns null. A null message shows an empty
        // text.
        dialog?.message(text = msg ?: "")
        dialog?.show()
    }

    private fun showHistory() {
        // The form is hidden, not removed. replaceChildFragment swaps whatever sits in the
        // container, so reopening history after going back leaves one history fragment there.
        mViewBinding.publishScroll.visibility = View.GONE
        mViewBinding.publishBtn.visibility = View.GONE
        mViewBinding.historyContainer.visibility = View.VISIBLE
        replaceChildFragment(R.id.history_container, RedPacketHistoryFragment.newInstance())
    }

    /**
     * Both child containers are hidden, so the form returns whichever screen it came from. Their
     * fragments stay in place, only hidden.
     */
    private fun showForm() {
        mViewBinding.historyContainer.visibility = View.GONE
        mViewBinding.receiveContainer.visibility = View.GONE
        mViewBinding.publishScroll.visibility = View.VISIBLE
        mViewBinding.publishBtn.visibility = View.VISIBLE
    }

    /**
     * The history fragment stays in its hidden container, which lets onReceiveRecordBack reveal
     * the same list again. The records screen gets the packet's id, coin, split count and create
     * time as arguments.
     */
    override fun onHistoryItemClick(item: RedPacketHistoryItem) {
        mViewBinding.historyContainer.visibility = View.GONE
        mViewBinding.receiveContainer.visibility = View.VISIBLE
        replaceChildFragment(
            R.id.receive_container,
            RedPacketReceiveRecordFragment.newInstance(item.redPacketId, item.coin, item.splitCount, item.createTime)
        )
    }

    /**
     * Closing from a child screen dismisses the whole dialog, not just that screen.
     */
    override fun onHistoryClose() {
        dismiss()
    }

    override fun onHistoryBack() {
        showForm()
    }

    override fun onReceiveRecordBack() {
        // Back from the records returns to the history list it was opened from.
        mViewBinding.receiveContainer.visibility = View.GONE
        mViewBinding.historyContainer.visibility = View.VISIBLE
    }

    override fun onReceiveRecordClose() {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): RedPacketPublishDialog = RedPacketPublishDialog()
    }
}
