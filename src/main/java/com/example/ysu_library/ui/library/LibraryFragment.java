/*
 * Builds the library page's tabbed pager: two fixed pages, plus a search-result page when the
 * arguments carry "word", and that page is then selected. Titles and fragments are kept in
 * parallel lists, so page i shows title i, and the tab layout takes those titles through
 * setupWithViewPager.
 */
package com.example.ysu_library.ui.library;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ysu_library.R;
import com.example.ysu_library.binding.FragmentLibraryBinding;
import com.example.ysu_library.ui.library.child.LibCustomFragment;
import com.example.ysu_library.ui.library.child.LibMyFragment;
import com.example.ysu_library.view.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书馆页：热门书籍、我的图书，带搜索词（"word"）时再加一页搜索结果并选中它
 */
public class LibraryFragment extends Fragment {
    private FragmentLibraryBinding binding;

    /**
     * The bundle is MainActivity's "bundle" extra; BookSearchActivity's search puts "word" in it.
     */
    public static LibraryFragment newInstance(Bundle bundle) {
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false);
        final List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("热门书籍");
        fragments.add(LibCustomFragment.newInstance("热门书籍"));
        titles.add("我的图书");
        fragments.add(LibMyFragment.newInstance("我的图书"));
        // Arguments can be null (newInstance(null) or a restored instance without them), which is
        // treated the same as having no search word.
        String word = getArguments() == null ? null : getArguments().getString("word");
        if (word != null) {
            titles.add(word);
            // The word serves both as the tab title and as the argument of the result page.
            fragments.add(LibCustomFragment.newInstance(word));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        binding.vpLib.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Relies on titles holding one entry per fragment, in the same order.
                return titles.get(position);
            }
        });
        binding.tabLib.setupWithViewPager(binding.vpLib);
        if (word != null) {
            // Index 2 is the search page added above; the fixed pages hold 0 and 1.
            binding.vpLib.setCurrentItem(2);
        }
        return binding.getRoot();
    }
}
