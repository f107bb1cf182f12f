/*
 * A filter popup for the invite list. It checks the level and month saved in preferences when it
 * opens. Tapping a month saves the checked level and that month's position, then reports both to
 * the listener. Changing only the level reports nothing, and the popup does not dismiss itself.
 */
package com.bravarex.wallet.ui.widget.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.activity.invite.InviteListActivity;

import java.util.ArrayList;

/**
 * 邀请筛选: the invitees' level, then the month they joined in, as the list last filtered them.
 */
public class InviteChoosePopWindow extends PopupWindow {

    /**
     * The activity must be an InviteListActivity, since the month list is read through a cast to
     * it.
     */
    public InviteChoosePopWindow(Activity activity, OnPopwindowClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_invite_choose, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        RadioGroup levels = view.findViewById(R.id.rg_level);
        String level = PreferencesUtils.getString(activity, InviteListActivity.INVITE_LEVEL);
        // Any other saved value, null included, checks the "all levels" button.
        levels.check("1".equals(level) ? R.id.rb_level1 : "2".equals(level) ? R.id.rb_level2 : R.id.rb_level_all);
        // The months are copied, so replacing the first entry leaves the activity's list
        // unchanged. The list must not be empty, or set(0) throws.
        ArrayList<String> months = new ArrayList<>(((InviteListActivity) activity).getLast12Mouth());
        // Position 0 stands for all months, which matches the listener's 0 meaning any.
        months.set(0, activity.getString(R.string.invite_all_months));
        ListView list = view.findViewById(R.id.lv_month);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, months));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With nothing saved yet, the first entry, all months, is checked.
        list.setItemChecked(PreferencesUtils.getInt(activity, InviteListActivity.INVITE_DATE_POSITION, 0), true);
        list.setOnItemClickListener((parent, item, position, id) -> {
            int checked = levels.getCheckedRadioButtonId();
            // This maps back to the saved values: "1", "2", or "" for all levels.
            String picked = checked == R.id.rb_level1 ? "1" : checked == R.id.rb_level2 ? "2" : "";
            PreferencesUtils.putString(activity, InviteListActivity.INVITE_LEVEL, picked);
            // Both values are saved before the callback, so the next popup reopens with this
            // choice.
            PreferencesUtils.putInt(activity, InviteListActivity.INVITE_DATE_POSITION, position);
            listener.onClick(picked, position);
        });
    }

    /** Dims the screen behind the popup to that opacity. */
    public void bgAlpha(Activity activity, float alpha) {
        // An alpha of 1 leaves the window undimmed and 0.5 dims it to half. Nothing here puts it
        // back when the popup closes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
