/*
 * Lets the user type a search word or pick from earlier searches, which SearchHistoryDao stores.
 * Each text change queries the history for the current input and rebinds the list, while the
 * trimmed text is kept in query. A search from the keyboard action, the search button or a tapped
 * history row hands the word to MainActivity in a bundle under "word". It then finishes this
 * screen and records the word in history if it is new. Clearing and Back both return to
 * MainActivity with no word.
 */
package com.melnelio.ysulibrary.ui.library.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnelio.ysulibrary.MainActivity;
import com.melnelio.ysulibrary.R;
import com.melnelio.ysulibrary.adapter.SearchHistoryAdapter;
import com.melnelio.ysulibrary.databinding.ActivityBookSearchBinding;
import com.melnelio.ysulibrary.db.SearchHistoryDao;
import com.xw.repo.XEditText;

import java.util.List;

/**
 * 图书搜索，搜索历史保存在数据库中
 */

public class BookSearchActivity extends AppCompatActivity {
    private String query = "";
    private ActivityBookSearchBinding binding;
    /**
     * Holds the list last shown, so a row position from the adapter indexes into what the user
     * sees.
     */
    private List<String> results;
    private SearchHistoryDao history;
    private SearchHistoryAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_search);
        initAdapter();
        setListeners();
    }

    private void initAdapter() {
        history = new SearchHistoryDao(this);
        adapter = new SearchHistoryAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.resultList.setLayoutManager(layoutManager);
        // Shows the list for an empty filter before any typing.
        refreshResults("");
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (results == null || results.size() == 0) return;
                search(results.get(pos));
                binding.searchInput.setText(results.get(pos));
            }
        });

        binding.searchInput.setOnXTextChangeListener(new XEditText.c_2() {
            @Override
            public void b(CharSequence s, int start, int before, int count) {
                // Reads the whole current input rather than the changed slice s, so the list
                // matches the full text.
                String word = binding.searchInput.getText().toString();
                refreshResults(word);
            }

            @Override
            public void a(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void a(Editable s) {
                // Trimmed so leading or trailing spaces are neither searched nor stored; for
                // example "  java " is searched as "java".
                query = s.toString().trim();
            }
        });

        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(query);
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(query);
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.searchInput.setText("");
                MainActivity.start(BookSearchActivity.this, null);
                finish();
            }
        });
    }

    /**
     * Hides the keyboard first, then navigates. openResults calls finish, but finish only
     * schedules closing, so the history insert below still runs. An empty word shows the toast and
     * is neither sent nor stored.
     */
    private void search(String word) {
        com.b.a.a_2.b("Lib 搜索的字符串:" + word);
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        openResults(word);
        if (!TextUtils.isEmpty(word) && !history.hasHistory(word)) {
            history.insertHistory(word);
            refreshResults("");
        }
    }

    private void refreshResults(String word) {
        results = history.queryHistory(word);
        adapter.setData(results);
        binding.resultList.setAdapter(adapter);
    }

    private void openResults(String word) {
        if (TextUtils.isEmpty(word)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        MainActivity.start(this, bundle);
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BookSearchActivity.class));
        // Finishes the caller, so this screen replaces it rather than stacking on top.
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        MainActivity.start(this, null);
        finish();
    }
}
