/*
 * Shows the fragment_school layout through BaseFragment and reveals it once the activity exists.
 */
package com.example.ysu_library.ui.school;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.ysu_library.R;
import com.example.ysu_library.base.BaseFragment;
import com.example.ysu_library.binding.FragmentSchoolBinding;

/**
 * 学校页：展示 fragment_school
 */
public class SchoolFragment extends BaseFragment<FragmentSchoolBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is loaded first, so the content is shown as soon as the activity is created.
        showContentView();
    }
}
