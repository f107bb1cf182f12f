/*
 * Drives a dial-pad screen in which a three-column grid of Calling keys appends digits to a shared
 * number string. That string is shown in tv_mobile, and whenever the text is non-empty it is used
 * to query CallManager for matching MCall entries, which are listed in place of the logo. The
 * keypad, delete and paste listeners all capture one local variable, so they edit the same value
 * and then push it into tv_mobile. Dial, buy and search-row taps first ask the parent
 * CallsFragment's checkMobile and stop when it returns false. onActivityCreated runs the setup
 * steps in an order the listeners rely on.
 */
package com.bravarex.call.ui

import android.app.Service
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravarex.call.CallManager
import com.bravarex.call.R
import com.bravarex.call.bean.Calling
import com.bravarex.call.bean.MCall
import com.bravarex.wallet.ui.base.BasesFragment
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.fragment_call.*
import org.jetbrains.anko.startActivity

class CallFragment : BasesFragment() {
    private lateinit var mCommonAdapter: CommonAdapter<*>
    /**
     * Created in initView; the text watcher added in initListener calls notifyDataSetChanged on
     * it, so initView has to run before any text change.
     */
    private lateinit var searchAdapter: CommonAdapter<*>

    companion object {
        fun newInstance(): CallFragment {
            return CallFragment()
        }
    }


    override fun getLayout(): Int {
        return R.layout.fragment_call
    }

    /**
     * Backing list for the keypad adapter, which receives this same instance in initView while
     * initData fills it afterwards.
     */
    private val numbers = ArrayList<Calling>()
    /**
     * Cleared and refilled on each non-empty text change; row positions in rv_call_list index
     * straight into it.
     */
    private val searchCallList = ArrayList<MCall>()
    override fun initData() {
        super.initData()
        // NUMBERS and LETTERS are read as parallel arrays, so LETTERS needs at least as many
        // entries as NUMBERS. A recreated view fills the list afresh.
        numbers.clear()
        for (index in Calling.NUMBERS.indices) {
            val calling = Calling()
            calling.number = Calling.NUMBERS[index]
            calling.letter = Calling.LETTERS[index]
            numbers.add(calling)
        }
    }

    override fun initListener() {
        super.initListener()
        // Holds the typed number for the closures below; every write to tv_mobile in this class
        // comes from this value.
        var numberAppand: String = ""
        rv_list.setOnItemClickListener { viewHolder, position ->
            val calling = numbers[position]
            // Each tap appends the digit at the tapped position, so tapping 1 and then 2 gives
            // "12".
            numberAppand += calling.number
            tv_mobile.text = numberAppand
        }
        iv_buy.setOnClickListener {
            // The cast requires this fragment to sit inside a CallsFragment; a false checkMobile
            // ends the tap without opening BuyActivity.
            if (!(parentFragment as CallsFragment).checkMobile()) {
                return@setOnClickListener
            }
            requireActivity().startActivity<BuyActivity>()
        }
        iv_call.setOnClickListener {
            if (!(parentFragment as CallsFragment).checkMobile()) {
                return@setOnClickListener
            }
            val mobileNumber = tv_mobile.text.toString()
            // An empty display is ignored; otherwise the shown number is passed along with
            // FROM_NOMAL as its source.
            if (!TextUtils.isEmpty(mobileNumber)) {//拨打普通电话
                requireActivity().startActivity<CallingActivity>(
                    CallingActivity.FROM_KEY to CallingActivity.FROM_NOMAL,
                    CallingActivity.MOBILE_KEY to mobileNumber
                )
            }

        }
        iv_delete.setOnClickListener {
            if (numberAppand.isNotEmpty()) {
                // Drops the last character, so "123" becomes "12"; an empty string is skipped,
                // which keeps substring from getting a negative end.
                numberAppand = numberAppand.substring(0, numberAppand.length - 1)
                tv_mobile.text = numberAppand
            }
        }

        tv_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Larger text while a number is shown, smaller when empty.
                val textSize: Float = if (!TextUtils.isEmpty(s.toString())) 25f else 18f
                tv_mobile.textSize = textSize
                if (!TextUtils.isEmpty(s.toString())) {//隐藏logo,显示searchList
                    iv_logo.visibility = View.INVISIBLE
                    rv_call_list.visibility = View.VISIBLE
                    // Searches with numberAppand rather than s; the two match because tv_mobile is
                    // only ever set from numberAppand.
                    val list = CallManager().searchCallList(context, numberAppand)
                    searchCallList.clear()
                    searchCallList.addAll(list)
                    searchAdapter.notifyDataSetChanged()
                } else {
                    iv_logo.visibility = View.VISIBLE
                    rv_call_list.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        tv_mobile.setOnLongClickListener {
            // A long press replaces the whole number with the text of the first clipboard item; a
            // null or empty clip leaves the number unchanged.
            val cbContent = context?.getSystemService(Service.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = cbContent.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val text = clipData.getItemAt(0).text
                numberAppand = text.toString()
                tv_mobile.text = numberAppand
            }
            false
        }
    }

    override fun initView() {
        super.initView()

        rv_list.layoutManager = GridLayoutManager(context, 3)
        mCommonAdapter =
            object : CommonAdapter<Calling>(context, R.layout.item_number, numbers) {
                override fun convert(holder: ViewHolder, calling: Calling, position: Int) {
                    holder.setText(R.id.tv_number, calling.number)
                    holder.setText(R.id.tv_letter, calling.letter)
                    // Hides the letter label on keys whose letter is null or empty.
                    holder.setVisible(R.id.tv_letter, !TextUtils.isEmpty(calling.letter))
                }
            }
        rv_list.adapter = mCommonAdapter

        rv_call_list.layoutManager = LinearLayoutManager(context)
        searchAdapter =
            object : CommonAdapter<MCall>(context, R.layout.item_search_call, searchCallList) {
                override fun convert(holder: ViewHolder, mCall: MCall, position: Int) {
                    holder.setText(R.id.tv_name, mCall.name)
                    val tv_name_first = holder.getView<TextView>(R.id.tv_name_first)
                    // The badge shows the name's first character, or "#" when the name is null or
                    // empty.
                    if (!TextUtils.isEmpty(mCall.name)) {
                        holder.setText(
                            R.id.tv_name_first, mCall.name?.substring(0, 1)
                        )
                    } else {
                        holder.setText(R.id.tv_name_first, "#")
                    }
                    // Badge color cycles by row: remainder 0 gives blue, 1 green and 2 purple, so
                    // position 4 gives 1 and a green badge.
                    val index = position % 3
                    if (index == 1) {
                        tv_name_first.setBackgroundResource(R.drawable.bg_constacts_green)
                    } else if (index == 2) {
                        tv_name_first.setBackgroundResource(R.drawable.bg_constacts_purple)
                    } else {
                        tv_name_first.setBackgroundResource(R.drawable.bg_constacts_blue)
                    }
                }
            }
        rv_list.adapter = mCommonAdapter
        rv_call_list.adapter = searchAdapter
        // Search-row taps pass the contact's number and name but no FROM_KEY, unlike the dial
        // button.
        rv_call_list.setOnItemClickListener { viewHolder, position ->
            if (!(parentFragment as CallsFragment).checkMobile()) {
                return@setOnItemClickListener
            }
            val mCall = searchCallList[position]
            requireActivity().startActivity<CallingActivity>(
                CallingActivity.MOBILE_KEY to mCall.number(),
                CallingActivity.NAME_KEY to mCall.name
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView creates both adapters before initData fills numbers and before initListener
        // attaches the watcher that uses searchAdapter.
        initView()
        initData()
        initObserver()
        initListener()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
