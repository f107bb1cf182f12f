/*
 * Shows a centred, full-width dialog where the user types a reason of at least 20 characters.
 * Depending on which argument it was built with, it then either edits an existing clock-in record
 * or clocks in at a location. onCreate must run before onCreateDialog because it unpacks the
 * arguments and gets the activity-scoped AttendanceViewModel. The buttons, the prefill and the
 * success observer all depend on that view model. The reason box is prefilled from the record or,
 * for a location, from a saved clock-in or clock-out preference, and a counter tracks its length.
 */
package com.bravarex.work.ui.attendance

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.fuzamei.common.utils.KeyboardUtils
import com.fuzamei.common.utils.PreferenceDelegate
import com.fuzamei.common.utils.ShowUtils
import com.fuzamei.componentservice.base.DIDialogFragment
import com.bravarex.work.R
import com.bravarex.work.data.bean.ClockInRecord
import com.bravarex.work.data.bean.EditApplyParam
import com.bravarex.work.data.bean.Location
import javax.inject.Inject

/**
 * Description: 考勤打卡原因弹窗
 */
class AttendanceReasonDialogFragment :DIDialogFragment() {

    /**
     * Each newInstance factory stores only one of these under its own key, so the other stays
     * null; wherever both are tested, the record is checked first.
     */
    private var location: Location? = null
    private var clockInRecord: ClockInRecord? = null

    private lateinit var viewModel: AttendanceViewModel

    @Inject
    lateinit var provider: ViewModelProvider.Factory

    companion object {

        @JvmStatic
        fun newInstance(record:ClockInRecord):AttendanceReasonDialogFragment{
            val fragment = AttendanceReasonDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("record",record)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(location: Location):AttendanceReasonDialogFragment{
            val fragment = AttendanceReasonDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("location",location)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clockInRecord = arguments?.getSerializable("record") as? ClockInRecord
        location = arguments?.getSerializable("location")as? Location

        // Scoped to the activity, so this is the same view model instance any other caller with
        // the activity and this factory gets; any emission of submitSuccess, whatever its value,
        // dismisses the dialog.
        viewModel = ViewModelProviders.of(requireActivity(),provider)[AttendanceViewModel::class.java]
        viewModel.submitSuccess().observe(this, Observer {
            dismiss()
        })

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawableResource(R.color.basic_transparent)
        // The attributes are changed and then assigned back to the window so it applies the
        // centred, full-width, content-high size.
        val layoutParams = dialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_attendance_reason, null)
        dialog.window?.setContentView(view)

        view.findViewById<TextView>(R.id.tv_left).setOnClickListener{
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_right).setOnClickListener{
            // Input is trimmed before the checks, so "  late bus  " counts as 8 characters and
            // gets the too-short toast; only 20 or more characters reach a submit, and if neither
            // record nor location was given the tap does nothing further.
            val reason = view.findViewById<EditText>(R.id.et_reason).text.toString().trim()
            when{
                reason.isEmpty() -> ShowUtils.showToastNormal(requireActivity(),R.string.work_reason_empty)
                reason.length < 20 -> ShowUtils.showToastNormal(requireActivity(),R.string.work_reason_too_short)

                // A record leads to an edit request with the record's id, a location to a new
                // clock-in; success comes back through submitSuccess, not here.
                clockInRecord != null ->{
                    viewModel.editApply(EditApplyParam(clockInRecord!!.id,reason))
                }
                location != null ->{
                    viewModel.clockIn(location!!,reason)
                }
            }
        }

        // Registered before the prefill below so that setText also updates the counter, e.g. a
        // saved 32-character reason shows "32/500" at once; this code only displays the length
        // against 500.
        view.findViewById<EditText>(R.id.et_reason).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (TextUtils.isEmpty(s)){
                    view.findViewById<TextView>(R.id.tv_reason_length).text = "0/500"
                }else{
                    view.findViewById<TextView>(R.id.tv_reason_length).text = "${s.length}/500"
                }
            }
        })

        // The let block returns Unit even when the record has no reason, so the run branch
        // executes only when clockInRecord is null.
        clockInRecord?.let {
            val reason = it.reason
            if(reason != null){
                view.findViewById<EditText>(R.id.et_reason).setText(reason)
                // Puts the cursor after the prefilled text.
                view.findViewById<EditText>(R.id.et_reason).setSelection(reason.length)
            }

        }?:run {
            location?.let {
                // Uses whatever record list the view model currently holds rather than loading it;
                // with no records a saved clock-in reason is offered, otherwise a saved clock-out
                // reason.
                val clockIns = viewModel.clockInRecords().value?.records
                // Preference keys include the current user's code
                if (clockIns == null || clockIns.isEmpty()){
                    val clockIn by PreferenceDelegate("CLOCK_IN_${viewModel.currentUser().value?.code}","")
                    view.findViewById<EditText>(R.id.et_reason).setText(clockIn)
                    view.findViewById<EditText>(R.id.et_reason).setSelection(clockIn.length)
                }else{
                    val clockOut by PreferenceDelegate("CLOCK_OUT_${viewModel.currentUser().value?.code}","")
                    view.findViewById<EditText>(R.id.et_reason).setText(clockOut)
                    view.findViewById<EditText>(R.id.et_reason).setSelection(clockOut.length)
                }
            }
        }

        dialog.setOnShowListener{
            // Posted on the EditText with a 100 ms delay after the dialog shows, so the keyboard
            // request runs once the window is on screen.
            view.findViewById<EditText>(R.id.et_reason).postDelayed(object:Runnable {
                override fun run() {
                    KeyboardUtils.showKeyboard(view.findViewById<EditText>(R.id.et_reason))
                }
            },100)
        }

        return dialog
    }
}
