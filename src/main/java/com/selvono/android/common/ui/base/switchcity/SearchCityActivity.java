/*
 * Lets the user type a city name and returns the picked city to the caller. onCreate sets up the
 * search box with SearchCityTextWatcher and the cancel listener and gets the app's CityProvider,
 * then reads the intent and posts showInputRunnable. searchCities asks the provider for matches
 * and shows them through the adapter. Tapping a row hides the keyboard and finishes with RESULT_OK
 * and the city's name and id, while onClick treats the btn_cancel and block_one ids as back, which
 * closes with a fade.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CityProvider;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.ClearableEditText;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    FrameLayout contentRoot;
    ImageView blockView;

    ClearableEditText searchBox;
    ListView resultList;
    EditText editText;

    CityListAdapter adapter;
    InputMethodManager inputMethodManager;
    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    Runnable showInputRunnable = new SearchCityInitializer(this);
    List<City> matchedCities;
    CityProvider cityRepository;
    /**
     * Read from the "doSelected" extra, and false when that extra is absent.
     */
    boolean doSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntent();
    }

    private void initViews() {
        contentRoot = (FrameLayout) findViewById(android.R.id.content);
        blockView = (ImageView) findViewById(R.id.block_one);
        searchBox = (ClearableEditText) findViewById(R.id.edit_search_house);
        editText = searchBox.getEditText();
        editText.setHint(R.string.hint_input_city);
        resultList = (ListView) findViewById(R.id.search_house_list);
        searchBox.setCancelClickListener(this);
        searchBox.setTextWatcher(new SearchCityTextWatcher(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The result list stays hidden until a search finds at least one city.
        resultList.setVisibility(View.GONE);
        cityRepository = AppContext.getInstance().getCityProvider();
    }

    private void readIntent() {
        doSelected = getIntent().getBooleanExtra("doSelected", false);
        // Posting defers the runnable until after onCreate has returned.
        new Handler().post(showInputRunnable);
    }

    @Override
    public void onBackPressed() {
        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);

        super.onBackPressed();
        // Called after super.onBackPressed so that the fade applies to this screen closing.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.block_one:
                onBackPressed();
                break;
        }
    }

    void searchCities(String queryString) {
        List<City> cities = cityRepository.search(queryString);
        // With no matches, only a toast appears; the previous matches and the list stay as they
        // were.
        if (cities == null || cities.size() == 0) {
            ToastUtils.show(this, R.string.tips_empty_search_city);
        } else {
            // A fresh copy is given to the adapter, and onItemClick indexes this same
            // matchedCities list, so row positions line up.
            matchedCities = new ArrayList<City>();
            matchedCities.addAll(cities);
            adapter.setCollection(matchedCities);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(),
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
        // The clicked row position is used directly as the index into matchedCities.
        City city = matchedCities.get(arg2);
        String intentCity = city.getName();
        int intentCityId = city.getId();
        Intent intent = new Intent();
        intent.putExtra("CityName", intentCity);
        intent.putExtra("CityId", intentCityId);
        setResult(Activity.RESULT_OK, intent);
        this.finish();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }
}
