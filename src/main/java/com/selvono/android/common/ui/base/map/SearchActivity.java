/*
 * Keyword search screen that switches one pull-to-refresh list between two adapters: stored search
 * history while the field is blank, and search results after a search. History is read from and
 * written to the search prefs under the key "Search", newest first. A search clears the previous
 * results, resets the paging values and sends the keyword, user id and city id to the collection
 * loader, whose answer goes to a SearchResultListener. onCreate must run initViews before
 * initList, because loading history uses emptyView.
 */
package com.selvono.android.common.ui.base.map;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.SearchEntity;
import com.selvono.android.common.model.entity.SearchWapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;

/**
 * @Description 地址信息查询
 */
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener {
    int totalCount;

    EditText searchEdit;
    TextView cancelView;

    CollectionLoader searchService;

    int cityId;
    ListLoader listHelper;
    int userId;

    int pageIndex;
    ArrayList<String> history = new ArrayList<String>();
    ArrayList<SearchEntity> results = new ArrayList<SearchEntity>();

    SearchHistoryAdapter historyAdapter;
    SearchResultAdapter resultAdapter;

    private PullToRefreshListView listView;

    /**
     * Paging values sent with each search; doSearch resets both to 0.
     */
    double distance = 0;
    int pageNumber = 0;

    ImageView emptyView;
    private Button clearButton;

    ResultCallback<SearchWapper> searchCallback = new SearchResultListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initList();
    }

    private void initList() {

        searchService = AppContext.getInstance().getCollectionLoader();
        userId = AppContext.getInstance().getAccountManager().getUserId();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Created before loadHistory, which switches this helper between its empty and content
        // states.
        listHelper = new ListLoader(this, listView.getRefreshableView());
        loadHistory();

        City city = AppContext.getInstance().getCityProvider().getCurrentCity();
        // cityId stays 0 when no current city is known.
        if (city != null)
            cityId = city.getId();

        titleBar.setTitle("搜索");
        historyAdapter = new SearchHistoryAdapter();
        listView.setOnItemClickListener(this);
        if (history.size() != 0) {
            listHelper.showContent();
        }
        listView.setAdapter(historyAdapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Built here but attached only when doSearch swaps it in.
        resultAdapter = new SearchResultAdapter(results, R.layout.search_list_item, context);

        listView.setOnRefreshListener(new SearchLoadMoreListener(this));
    }

    private void loadHistory() {
        history.clear();
        // The stored value is a list of strings, or null when nothing has been saved. Its entries
        // are copied into the existing history list, which historyAdapter reads.
        @SuppressWarnings("unchecked")
        ArrayList<String> keys = (ArrayList<String>) PrefsManager.getInstance().getSearchPrefs().get("Search");
        if (keys != null) {
            listHelper.showContent();
            history.addAll(keys);
            emptyView.setVisibility(View.GONE);
        } else {
            listHelper.showEmpty();
            listHelper.setEmptyText("没有相关搜索记录");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.editText_seach);
        cancelView = (TextView) findViewById(R.id.cancel);
        searchEdit.addTextChangedListener(this);
        clearButton = (Button) findViewById(R.id.account_clear_button);
        clearButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        emptyView = (ImageView) findViewById(R.id.image_norecord);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Emptying the field also fires onTextChanged, which reloads history and puts the
            // history adapter back.
            case R.id.account_clear_button:
                searchEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            // The cancel view serves as the search button and is shown only while the field has
            // text.
            case R.id.cancel:
                doSearch();
                break;
        }
    }

    void doSearch() {

        emptyView.setVisibility(View.GONE);
        UIHelper.hideKeyboard(cancelView);
        cancelView.setVisibility(View.GONE);

        pageNumber = 0;
        distance = 0;

        // Since pageNumber was just set to 0, the old results are cleared and the result adapter
        // is attached here.
        if (pageNumber == 0) {
            results.clear();
            listView.setAdapter(resultAdapter);
            listHelper.reset();
        }
        listHelper.showLoading();
        String searchKeyword = searchEdit.getText().toString().trim();
        // Saved before the request is sent, so the keyword is in history whatever the search
        // returns. A blank keyword is not saved but is still sent.
        saveHistory(searchKeyword);

        searchService.search(this, searchCallback, userId, cityId, distance, pageNumber,
                searchKeyword);

    }

    /**
     * Moves the keyword to the front of history: a matching earlier entry is removed first, so [a,
     * b, c] with "b" becomes [b, a, c]. The search prefs are then cleared and the history list is
     * put back under "Search". A blank key only shows the empty-record image.
     */
    final void saveHistory(String key) {
        if (!StringUtils3.isEmpty(key)) {

            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(key.trim())) {
                    history.remove(i);
                }
            }
            history.add(0, key);
            emptyView.setVisibility(View.GONE);
            PrefsManager.getInstance().getSearchPrefs().clear();
            PrefsManager.getInstance().getSearchPrefs().put("Search", history);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-blank text shows the search and clear buttons; blank text hides them and returns to
        // the history list.
        if (!StringUtils3.isEmpty(s.toString().trim())) {
            cancelView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            cancelView.setVisibility(View.GONE);
            loadHistory();
            listView.setAdapter(historyAdapter);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.gaode_shop_mylocation;
    }

    /**
     * Lists the history rows plus one trailing "clear history" row when history is non-empty. With
     * 3 entries there are 4 rows and row 3 is the clear row; with no history the count is 0.
     */
    class SearchHistoryAdapter extends BaseAdapter {
        final SearchActivity activity = SearchActivity.this;

        @Override
        public int getCount() {
            return history.size() > 0 ? history.size() + 1 : history.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rootView = view;
            if (rootView == null) {
                rootView = layoutInflater.inflate(R.layout.search_cache_item, null);
            }
            TextView contentView = (TextView) rootView.findViewById(R.id.content);
            ImageView img = (ImageView) rootView.findViewById(R.id.imageViewdiver);
            // Every row except the trailing one shows its history entry.
            if (position != history.size())
                contentView.setText(history.get(position));
            if (history.size() > 0 && position == history.size()) {
                contentView.setText("清除搜索记录");
                contentView.setGravity(Gravity.CENTER);
                img.setVisibility(View.GONE);
                contentView.setTextColor(getResources().getColor(R.color.blue6));
            } else {
                // Gravity and the divider are reset on the normal path because rows are recycled
                // and may have been the clear row before.
                contentView.setGravity(Gravity.CENTER_VERTICAL);
                img.setVisibility(View.VISIBLE);
            }
            // A new listener is made on each bind, holding this adapter and the row's position.
            rootView.setOnClickListener(new HistoryItemClickListener(this, position));
            return rootView;
        }

    }

}
