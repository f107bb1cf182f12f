/*
 * Runs the main screen as bottom tabs over a shared content frame. tabContents maps a tab view's
 * id to its fragment. onCreate hides every bottom tab with no entry and shows the first that has
 * one. Taps go to onViewClicked: the two guide buttons step through the guide, and any other view
 * is handed to showTab. showTab keeps currentTab and each fragment alive by hiding and showing
 * them, so a tab keeps its state between visits. The guide shows until its second button stores
 * false under SHOW_GUIDE.
 */
package com.bravarex.wallet.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravarex.base.utils.PreferencesUtils;
import com.bravarex.call.ui.CallsFragment;
import com.bravarex.wallet.R;
import com.bravarex.wallet.ui.activity.web.KTBaseWebFragment;
import com.bravarex.wallet.ui.base.BaseWebActivity;

/**
 * 主页: the bottom tabs switch the content above them. Only the tabs that have content show. On the
 * first start two guide overlays explain the screen, each closed by its button.
 */
public class MainActivity extends BaseWebActivity {

    /**
     * Preference key read with the default true, so the guide shows on every start until
     * bn_guide_ok2 stores false.
     */
    private static final String SHOW_GUIDE = "main_guide";

    FrameLayout flTabcontent;
    LinearLayout llMainBottom;
    LinearLayout lyHome;
    LinearLayout lyMarket;
    TextView tvExploreBottom;
    LinearLayout lyExplore;
    LinearLayout lyYun;
    LinearLayout lyOtc;
    LinearLayout lyShop;
    ImageView ivOtcBottom;
    TextView tvOtcBottom;
    ImageView ivYunBottom;
    TextView tvYunBottom;
    LinearLayout lyCall;
    LinearLayout lyChat;
    LinearLayout lyZhibo;
    LinearLayout lyMy;
    ConstraintLayout ctl_guide1;
    ConstraintLayout ctl_guide2;
    ConstraintLayout ctl_guide;
    Button bn_guide_ok1;
    Button bn_guide_ok2;
    ImageView describe1Guide;
    ImageView describe2Guide;
    ConstraintLayout consParent;
    TextView tvHome;
    LinearLayout lyVote;
    LinearLayout lyProperty;

    /** tab id -> its content */
    private final SparseArray<Fragment> tabContents = new SparseArray<>();
    /**
     * Null until the first showTab, which compares taps against it and hides its content on a
     * switch.
     */
    private View currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only these two ids get content, so only the ly_yun and ly_call tabs stay visible below.
        tabContents.put(R.id.ly_yun, new KTBaseWebFragment());
        tabContents.put(R.id.ly_call, new CallsFragment());

        View first = null;
        // Walks the tabs in layout order: for children ly_home, ly_yun and ly_call, ly_home
        // becomes GONE and ly_yun is the first shown.
        for (int i = 0; i < llMainBottom.getChildCount(); i++) {
            View tab = llMainBottom.getChildAt(i);
            boolean hasContent = tabContents.get(tab.getId()) != null;
            tab.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            if (hasContent && first == null) {
                first = tab;
            }
        }
        showTab(first);

        if (PreferencesUtils.getBoolean(this, SHOW_GUIDE, true)) {
            ctl_guide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any view other than the two guide buttons is handled as a tab, and showTab ignores one
     * without content.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_guide_ok1:
                ctl_guide1.setVisibility(View.GONE);
                ctl_guide2.setVisibility(View.VISIBLE);
                break;
            case R.id.bn_guide_ok2:
                ctl_guide.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(this, SHOW_GUIDE, false);
                break;
            default:
                showTab(view);
                break;
        }
    }

    /**
     * Shows the tab's content, hiding the one shown before; a tab without content changes nothing.
     */
    private void showTab(View tab) {
        Fragment content = tabContents.get(tab.getId());
        // A tab without content, or the tab already shown, leaves the transaction unbuilt and the
        // selection unchanged.
        if (content == null || tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old content is hidden rather than removed, so its views and state survive until the
        // tab is shown again.
        if (currentTab != null) {
            currentTab.setSelected(false);
            transaction.hide(tabContents.get(currentTab.getId()));
        }
        // A fragment is added to fl_tabcontent on its first showing and only shown after that.
        if (content.isAdded()) {
            transaction.show(content);
        } else {
            transaction.add(R.id.fl_tabcontent, content);
        }
        // Runs the transaction at once, so isAdded() already reports the add the next time showTab
        // runs.
        transaction.commitNow();
        tab.setSelected(true);
        currentTab = tab;
    }
}
