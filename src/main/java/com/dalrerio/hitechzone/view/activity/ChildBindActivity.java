/*
 * Runs a four-step flow for binding a child: choose school, choose class, choose child, finished.
 * Each step is a fragment in layout_step_container. setCurrentFragment finds or creates the step's
 * fragment and updates the step icons. switchFragment then shows that fragment and hides the
 * previous one in a single transaction. The slide direction comes from comparing the old and new
 * step indexes. The chosen school, the class id and the bound flag are held here behind setters
 * and getters, and back() reads the bound flag to decide whether leaving needs confirmation.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.SchoolEntity;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.fragment.ChildBindFinishedFragment;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectChildFragment;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectClassFragment;
import com.dalrerio.hitechzone.view.fragment.ChildBindSelectSchoolFragment;
import com.htt.framelibrary.log.KLog;

public class ChildBindActivity extends BaseActivity {
    @BindView(R.id.iv_select_class)
    ImageView ivSelectClass;
    @BindView(R.id.iv_select_child)
    ImageView ivSelectChild;
    @BindView(R.id.iv_select_finish)
    ImageView ivSelectFinish;

    /**
     * The fragment now shown; it is null until the first switch, which then only adds or shows and
     * hides nothing.
     */
    private Fragment currentFragment;
    /**
     * -1 means no step has been shown yet, so obtainFragmentTransaction sets no animation for the
     * first step.
     */
    private int currentIndex = -1;
    private ChildBindSelectSchoolFragment selectSchoolFragment;
    private ChildBindSelectClassFragment selectClassFragment;
    private ChildBindSelectChildFragment selectChildFragment;
    private ChildBindFinishedFragment finishedFragment;

    private String classId;
    private SchoolEntity selectedSchool;
    private LoadingDialog loadingDialog;

    /**
     * Stays false until setBindChild(true); while false, back() asks for confirmation before
     * finishing.
     */
    private boolean isBindChild = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_bind;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("绑定小孩");
        // The flow always opens on step 0, school selection.
        setCurrentFragment(0);
    }

    @Override
    public Object newPresenter() {
        // No presenter is created for this activity.
        return null;
    }

    /**
     * 设置当前页面
     * 0.选择学校
     * 1.选择班级
     * 2.选择小孩
     * 3.完成
     *
     * @param index
     */
    public void setCurrentFragment(int index) {
        // Valid indexes are 0 to 3. Each case reuses the cached field first, then looks up a
        // fragment by its class simple name. A fragment the FragmentManager restored after
        // recreation is therefore reused instead of a second copy being added. Only when both are
        // missing is a new instance created.
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                if (selectSchoolFragment == null) {
                    // This tag is the same one switchFragment passes to add, so the lookup finds
                    // fragments added by earlier calls.
                    selectSchoolFragment = (ChildBindSelectSchoolFragment) getSupportFragmentManager().findFragmentByTag(ChildBindSelectSchoolFragment.class.getSimpleName());
                    if (selectSchoolFragment == null) {
                        selectSchoolFragment = new ChildBindSelectSchoolFragment();
                    }
                }
                fragment = selectSchoolFragment;
                break;
            case 1:
                if (selectClassFragment == null) {
                    selectClassFragment = (ChildBindSelectClassFragment) getSupportFragmentManager().findFragmentByTag(ChildBindSelectClassFragment.class.getSimpleName());
                    if (selectClassFragment == null) {
                        selectClassFragment = new ChildBindSelectClassFragment();
                    }
                }
                fragment = selectClassFragment;
                break;
            case 2:
                if (selectChildFragment == null) {
                    selectChildFragment = (ChildBindSelectChildFragment) getSupportFragmentManager().findFragmentByTag(ChildBindSelectChildFragment.class.getSimpleName());
                    if (selectChildFragment == null) {
                        selectChildFragment = new ChildBindSelectChildFragment();
                    }
                }
                fragment = selectChildFragment;
                break;
            case 3:
                if (finishedFragment == null) {
                    finishedFragment = (ChildBindFinishedFragment) getSupportFragmentManager().findFragmentByTag(ChildBindFinishedFragment.class.getSimpleName());
                    if (finishedFragment == null) {
                        finishedFragment = new ChildBindFinishedFragment();
                    }
                }
                fragment = finishedFragment;
                break;
        }
        // The icons are updated before the fragment switch is committed.
        setChildBindStepMark(index);
        switchFragment(index, fragment);
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(int toIndex, Fragment fragment) {
        // Asking for the fragment already shown does nothing, so no animation runs and
        // currentIndex stays as it is.
        if (fragment != currentFragment) {
            KLog.i("toIndex:" + toIndex);
            FragmentTransaction transaction = obtainFragmentTransaction(toIndex);
            // On the first switch there is nothing to hide.
            if (currentFragment == null) {
                // isAdded is true for a step shown earlier and later hidden; it is shown again
                // rather than added a second time.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.layout_step_container, fragment, fragment.getClass().getSimpleName());
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.show(fragment).hide(currentFragment);
                } else {
                    transaction.add(R.id.layout_step_container, fragment, fragment.getClass().getSimpleName()).hide(currentFragment);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, though that change may then be lost on restore.
            transaction.commitAllowingStateLoss();
            // Both fields change only after a real switch, so they always describe the fragment on
            // screen.
            currentFragment = fragment;
            currentIndex = toIndex;
        }
    }

    /**
     * The animation follows direction: going from step 1 to step 2 uses the slide_left pair, and
     * going from step 2 back to step 1 uses the slide_right pair.
     */
    private FragmentTransaction obtainFragmentTransaction(int newIndex) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            if (newIndex > currentIndex) {
                ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }

        return ft;
    }


    /**
     * The dialog is created on first use and reused after that.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Does nothing if no dialog has ever been shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * step:0,1,2,3
     * 0.选择学校
     * 1.选择班级
     * 2.选择小孩
     * 3.完成
     */
    public void setChildBindStepMark(int step) {
        // Selects every icon up to and including the step. For example, step 2 selects class and
        // child but not finish, and going back to step 1 deselects child. Step 0 or any other
        // value changes no icon, so returning to step 0 keeps the marks set earlier.
        if (step == 1) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(false);
            ivSelectFinish.setSelected(false);
        } else if (step == 2) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(true);
            ivSelectFinish.setSelected(false);
        } else if (step == 3) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(true);
            ivSelectFinish.setSelected(true);
        }
    }

    public SchoolEntity getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedSchool(SchoolEntity selectedSchool) {
        this.selectedSchool = selectedSchool;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public void setBindChild(boolean isBindChild) {
        this.isBindChild = isBindChild;
    }

    /**
     * When bound, the activity finishes at once. Otherwise a confirmation dialog is shown, and
     * only its positive click calls finish().
     */
    @Override
    protected void back() {
        if (isBindChild) {
            finish();
        } else {
            DialogHelper.getConfirmDialog(this, "您还没有绑定小孩，是否确认退出?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as back(); super is not called, so default back
        // handling never runs here.
        back();
    }
}
