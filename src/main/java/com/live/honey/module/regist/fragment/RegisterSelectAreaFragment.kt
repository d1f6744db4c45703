/*
 * Lists the chat areas held by the host registration activity in a two-column grid and lets the
 * user pick one. Tapping an item marks its chatLang in the adapter, keeps it in selectedLang and
 * turns on the confirm button, which starts out off. Confirming posts a UserRegisterAreaEventData
 * with that value on the event bus for other code to handle.
 */
package com.live.honey.module.regist.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.SystemUiConfiguration
import com.live.honey.base.ktx.BaseLazyFragment
import app.ui.binding.RegisterSelectAreaBinding as FragmentRegisterSelectAreaBinding
import com.live.honey.module.regist.NewRegisterActivity
import com.live.honey.module.regist.RegisterSelectAreaAdapter
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import decoration.GridSpacingItemDecoration
import eventbus.EventBusHelper
import register.UserRegisterAreaEventData
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

//选择区域
class RegisterSelectAreaFragment
    : BaseLazyFragment<FragmentRegisterSelectAreaBinding>(FragmentRegisterSelectAreaBinding::inflate), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun newInstance(): RegisterSelectAreaFragment = RegisterSelectAreaFragment()
    }


    private val adapter: RegisterSelectAreaAdapter by  lazy {
        RegisterSelectAreaAdapter()
    }

    // Stays null until an item is tapped, so a confirm before any tap posts null.
    private var selectedLang : String? = null


    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // Pads the root view below the status bar through window insets.
            this.paddingStatusBarWindowInsetsViews.add(mBinding.root)
        }
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        mBinding.confirmTv.setOnClickListener(this)
        adapter.setOnItemClickListener(this)

            mBinding.selectAreaRv.run {
                layoutManager = GridLayoutManager(context, 2)
                addItemDecoration(GridSpacingItemDecoration(2, AndroidUtils.dpToPx(8), false))
                // The qualifier is needed because inside run the bare name would mean the
                // RecyclerView's own adapter property.
                adapter = this@RegisterSelectAreaFragment.adapter
            }

        mBinding.confirmTv.isEnabled = false
        mBinding.confirmTv.isSelected = false
    }

    override fun loadData() {
        // If the host is not a NewRegisterActivity, the list is null and gets passed to the
        // adapter as it is.
        val newRegisterActivity = (activity as? NewRegisterActivity)
      val userRegisterInfo=newRegisterActivity?.userRegisterInfo
        val list=userRegisterInfo?.areaLists
        adapter.setNewData(list)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.register_area_select_confirm_tv ->{
                EventBusHelper.post(UserRegisterAreaEventData(selectedLang))
            }
        }
    }

    override fun onDestroyView() {
        // Clears the item listener so the adapter no longer refers to this fragment once its view
        // is gone.
        adapter.onItemClickListener = null
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The parameter named adapter hides the field, so the field is reached through the
        // qualified name. Returns early when there is no item at that position.
        val currentItem = this@RegisterSelectAreaFragment.adapter.getItem(position)?:return
        this@RegisterSelectAreaFragment.adapter.setSelectId(currentItem.chatLang)
        mBinding.confirmTv.isEnabled = true
        mBinding.confirmTv.isSelected = true
        selectedLang = currentItem.chatLang
    }
}
