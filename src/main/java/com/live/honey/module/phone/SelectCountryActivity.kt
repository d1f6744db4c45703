/*
 * Lists countries and returns the tapped one to the caller as a result. The list comes from the
 * "country_lists_data" extra when that extra is non-empty. Otherwise PhoneViewModel fetches it,
 * and its LiveData observer fills the adapter. A tap puts the PhoneCountry under
 * "select_country_data", sets RESULT_OK and finishes. start() launches through an
 * ActivityResultLauncher, so the caller's callback receives that result.
 */
package com.live.honey.module.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CountrySelectBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.phone.PhoneCountry
import com.live.honey.module.phone.adapter.PhoneCountrySelectAdapter
import com.live.honeylite.R
import com.live.honey.util.AndroidUtils

class SelectCountryActivity : KtxToolbarActivity<CountrySelectBinding>() {

    private val adapter: PhoneCountrySelectAdapter by lazy {
        PhoneCountrySelectAdapter()
    }

    /**
     * ViewModelFactory builds this PhoneViewModel around a new PhoneApi.
     */
    private val viewModel: PhoneViewModel by viewModels(factoryProducer = { ViewModelFactory() })

    override fun getViewBinding(): CountrySelectBinding = CountrySelectBinding.inflate(layoutInflater)

    private var countryList: java.util.ArrayList<PhoneCountry>? = null

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        // Read before initOnCreate runs; it is null when the extra is absent.
        countryList = intent.getParcelableArrayListExtra("country_lists_data")
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_select_country))
        setToolBarNavigationIcon(R.drawable.icon_close_dark)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as PhoneCountry? ?: return@setOnItemClickListener
            view.setBackgroundColor(AndroidUtils.getColor2(R.color.color_fafafa))
            val intent = Intent().apply {
                putExtra("select_country_data", data)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The fetch runs only for a null or empty list, so a list passed in by the caller skips
        // the network.
        if (!countryList.isNullOrEmpty()) {
            adapter.setNewData(countryList)
        } else {
            viewModel.getPhoneCountryList()
        }


        // LiveData hands an already-set value to a newly active observer, so registering after the
        // fetch call still delivers the result.
        viewModel.getCountryListLiveData().observe(this) { pair ->
            pair?.second?.let {
                // The cast checks only that the value is a MutableList, because element types are
                // erased at runtime. Any other value is ignored.
                adapter.setNewData(it as? MutableList<PhoneCountry>? ?: return@observe)
            }
        }
    }

    companion object {
        fun start(
            activity: FragmentActivity?,
            launcher: ActivityResultLauncher<Intent>,
            list: java.util.ArrayList<PhoneCountry>?
        ) {
            val intent = Intent(activity, SelectCountryActivity::class.java)
            // A null list is allowed; the opened screen then fetches the list itself.
            intent.putParcelableArrayListExtra("country_lists_data", list)
            launcher.launch(intent)
        }
    }
}
