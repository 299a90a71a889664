/*
 * Search screen with a list of past keywords, filtered by what is typed, and three ways to search:
 * the keyboard action, the search button, or tapping a history entry. A search hides the keyboard.
 * A non-empty keyword is sent to MainActivity as the word extra, this screen finishes, and the
 * keyword is stored in SearchHistoryStore if it isn't there yet. The back key and the back button
 * both return to MainActivity without a keyword.
 */
package com.example.ysu_library.ui.library.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.example.ysu_library.MainActivity;
import com.example.ysu_library.R;
import com.example.ysu_library.adapter.SearchHistoryAdapter;
import com.example.ysu_library.binding.ActivityBookSearchBinding;
import com.example.ysu_library.data.SearchHistoryStore;
import com.xw.repo.XEditText;

import java.util.List;

/**
 * 搜索栏
 */
public class BookSearchActivity extends AppCompatActivity {

    /**
     * Trimmed text kept by afterTextChanged. The button and keyboard searches use it instead of
     * reading the field.
     */
    private String keyword = "";
    /**
     * Result of the last store query, in the adapter's order, so an item click can index into it
     * by position.
     */
    private List<String> historyList;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryStore historyStore;
    private ActivityBookSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_search);
        initViews();
        initListeners();
    }

    /**
     * 初始化
     */
    private void initViews() {
        historyStore = new SearchHistoryStore(this);
        historyAdapter = new SearchHistoryAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvSearchHistory.setLayoutManager(layoutManager);
        // Fills the history list at start, using an empty filter.
        showSuggestions("");
    }

    /**
     * 监听函数
     */
    private void initListeners() {
        //点击历史搜索展开搜索结果
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (historyList != null && historyList.size() != 0) {
                    // The search runs with the clicked entry before the field is filled with it.
                    search(historyList.get(position));
                    binding.xetSearch.setText(historyList.get(position));
                }
            }
        });
        //监听搜索框输入内容
        binding.xetSearch.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change queries the store again and replaces the adapter's keywords.
                String content = binding.xetSearch.getText().toString();
                showSuggestions(content);
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
            }
        });
        //点击键盘搜索
        binding.xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(keyword);
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
        //点击搜索按钮搜索
        binding.ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(keyword);
            }
        });
        //点击返回按钮，清空搜索框数据
        binding.ibSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.xetSearch.setText("");
                // Passing a null bundle opens MainActivity with no word extra.
                MainActivity.start(BookSearchActivity.this, null);
                finish();
            }
        });
    }


    private void search(String keyword) {
        a_2.b("Lib 搜索的字符串:" + keyword);
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the focused view to close the keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        openSearchResult(keyword);
        // Each keyword is stored only once; repeated searches add no new record. An empty keyword
        // is not stored.
        if (!TextUtils.isEmpty(keyword) && !historyStore.hasRecord(keyword)) {
            historyStore.insert(keyword);
            // Reloads the list so the new keyword shows up.
            showSuggestions("");
        }
    }

    /**
     * 查询数据库中与输入字符串相关的历史搜索记录
     */
    private void showSuggestions(String content) {
        // The adapter is set again on each call, after its keyword list is replaced.
        historyList = historyStore.query(content);
        historyAdapter.setKeywords(historyList);
        binding.rvSearchHistory.setAdapter(historyAdapter);
    }


    /**
     * 传递搜索数据
     */
    private void openSearchResult(String keyword) {
        // An empty keyword only shows a toast and keeps this screen open. Any other keyword starts
        // MainActivity with it and finishes.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(BookSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("word", keyword);
            MainActivity.start(BookSearchActivity.this, bundle);
            finish();
        }
    }



    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BookSearchActivity.class);
        activity.startActivity(intent);
        // The calling activity is finished right after the launch.
        activity.finish();
    }

    /**
     * 返回键返回首页
     */
    @Override
    public void onBackPressed() {
        // The back key doesn't just close this screen: it first starts MainActivity with no
        // keyword.
        MainActivity.start(this, null);
        finish();
    }
}
