/*
 * Lets the user choose between a common and a quick mode. The stored MODE preference, defaulting
 * to common, decides which panel is highlighted on open. A tap on either panel restyles both,
 * saves the choice under MODE and posts a SwitchModeEvent with true for common or false for quick
 * for subscribers.
 */
package com.bravarex.wallet.ui.activity

import android.os.Bundle
import android.util.Log
import com.bravarex.base.utils.PreferencesUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.event.SwitchModeEvent
import com.bravarex.wallet.ui.base.KtBaseActivity
import kotlinx.android.synthetic.main.activity_switch_mode.*
import org.greenrobot.eventbus.EventBus

/**
 * @Description 切换模式
 */
class SwitchModeActivity : KtBaseActivity() {

    /**
     * Set by the tap handlers just before saving and posting; true stands for common mode.
     */
    private var isCommonOrQuick = true

    companion object{
        /**
         * Preference key read in onCreate and written by both tap handlers; true means common.
         */
        const val MODE = "mode"
    }

    /**
     * selectCommon and selectQuick mirror each other: each marks its own panel selected and the
     * other unselected, so calling one fully replaces the other's styling.
     */
    private fun selectCommon() {
        rl_common.setBackgroundResource(R.drawable.bg_switch_mode_selected)
        rl_quick.setBackgroundResource(R.drawable.bg_switch_mode_unselect)
        iv_common.setImageResource(R.mipmap.icon_mode_selected)
        iv_quick.setImageResource(R.mipmap.icon_mode_unselect)
        tv_common.setTextColor(resources.getColor(R.color.color_7190FF))
        tv_quick.setTextColor(resources.getColor(R.color.black))
    }

    private fun selectQuick() {
        rl_common.setBackgroundResource(R.drawable.bg_switch_mode_unselect)
        rl_quick.setBackgroundResource(R.drawable.bg_switch_mode_selected)
        iv_common.setImageResource(R.mipmap.icon_mode_unselect)
        iv_quick.setImageResource(R.mipmap.icon_mode_selected)
        tv_common.setTextColor(resources.getColor(R.color.black))
        tv_quick.setTextColor(resources.getColor(R.color.color_7190FF))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_mode)
        val isCommon = PreferencesUtils.getBoolean(this, MODE, true)
        Log.e("main", "mode  =" + isCommon)
        if (isCommon) {
            selectCommon()
        } else {
            selectQuick()
        }
        title = "切换模式"

        // A tap saves and posts the event even when that mode is already selected.
        rl_common.setOnClickListener {
            isCommonOrQuick = true
            selectCommon()
            PreferencesUtils.putBoolean(this, MODE, isCommonOrQuick)
            EventBus.getDefault().post(SwitchModeEvent(isCommonOrQuick))

        }

        rl_quick.setOnClickListener {
            isCommonOrQuick = false
            selectQuick()
            PreferencesUtils.putBoolean(this, MODE, isCommonOrQuick)
            EventBus.getDefault().post(SwitchModeEvent(isCommonOrQuick))

        }

    }
}
