/*
 * Shows three GuideFragment pages in a ViewPager, in list order, using PagerAdapter. onCreate sets
 * the custom toolbar flag and a transparent status color before super.onCreate. It calls initView
 * only after setContentView, because viewpager_guide comes from that layout.
 */
package com.bravarex.wallet.ui.activity

import android.graphics.Color
import android.os.Bundle

import com.bravarex.wallet.R
import com.bravarex.wallet.adapter.PagerAdapter
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.ui.fragment.GuideFragment

import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : KtBaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        setMCustomToobar(true)
        setMStatusColor(Color.TRANSPARENT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        initView()
    }

    override fun initView() {
        super.initView()
        val list = ArrayList<GuideFragment>()
        // The pages are created with "0", "1" and "2", and their order in the list sets their
        // order in the pager.
        val fragmentOne = GuideFragment.newInstance("0")
        val fragmentTwo = GuideFragment.newInstance("1")
        val fragmentThr = GuideFragment.newInstance("2")
        list.add(fragmentOne)
        list.add(fragmentTwo)
        list.add(fragmentThr)
        val pagerAdapter = PagerAdapter(this, list)
        viewpager_guide.adapter = pagerAdapter
    }
}
