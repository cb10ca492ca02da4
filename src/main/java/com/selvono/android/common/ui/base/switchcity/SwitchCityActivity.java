/*
 * Lets the user pick the current city from a grouped list. onCreate calls initData, initViews and
 * loadCities in that order. initViews builds the header row, the side bar with its floating letter
 * hint and the hot-city list, and asks CityChangeNotifier for the location; loadCities starts a
 * fetch through the CityProvider behind a loading dialog. A row tap resolves a city id and hands
 * it to the city service's checkCity with CityOpenCheckCallback. A search result under request
 * 9998 sets the current city by name and finishes with RESULT_OK.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.CityProvider;
import com.selvono.android.common.model.entity.AddressEntity;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.SearchCriteriaMode;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.CityChangeNotifier;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.ui.widget.SideBar;
import com.selvono.android.common.utils.SearchManager;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchCityActivity extends BaseActivity implements
        View.OnClickListener, Animation.AnimationListener,  AdapterView.OnItemClickListener {
    public interface CityPickedCallback {
        void onCityPicked();
    }

    TextView titleView;
    TextView leftButton;
    View blockView;

    StickyListHeadersListView cityList;
    SideBar sideBar;

    WindowManager windowManager;
    TextView positionHint;
    CityListAdapter adapter;

    Animation raiseUpAnim;
    Animation dropDownAnim;
    List<City> cities;
    ArrayList<City> hotCities;
    CityProvider cityRepository;
    /**
     * While false, tapping row 1 asks for the location again instead of choosing a city.
     */
    boolean cityListLoaded;
    City selectedCity;
    AddressEntity address;
    Resources resources;
    private City currentCity;
    AccountService cityInfo = null;
    String style;
    String selectedCityName;
    String returnToCommunity;
    int selectedCityId;
    View rootView;
    /**
     * Static, so every launch call replaces the callback for all instances.
     */
    static CityPickedCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        initData();
        initViews();
        loadCities();
    }

    private void initData() {
        cityInfo = AppContext.getInstance().getAccountService();
        SearchManager.getInstance().init(SwitchCityActivity.this);
    }

    @SuppressLint("NewApi")
    void initViews() {

        // Extras are optional; without them, style and returnToCommunity stay null.
        if (this.getIntent().getExtras() != null) {
            style = this.getIntent().getExtras().getString("style");
            returnToCommunity = this.getIntent().getExtras()
                    .getString("returnToComunity");
        }
        rootView = (View) findViewById(android.R.id.content);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(resources.getString(R.string.title_switch_city));
        leftButton = (TextView) findViewById(R.id.header_left);
        leftButton.setVisibility(View.GONE);
        blockView = (View) findViewById(R.id.block_one);
        cityList = (StickyListHeadersListView) findViewById(R.id.switch_city_list);
        View v = getLayoutInflater().inflate(R.layout.mirror_search_bar2, null);

        TextView hintView = (TextView) v.findViewById(R.id.edittext_mirror);
        hintView.setText(R.string.hint_input_city);
        // The header takes list position 0, so onItemClick subtracts 1 to index cities.
        cityList.addHeaderView(v);

        sideBar = (SideBar) findViewById(R.id.switch_city_sidebar);
        sideBar.setListView(cityList);
        cityList.setOnItemClickListener(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        positionHint = (TextView) getLayoutInflater().inflate(
                R.layout.switch_city_list_position, null);
        positionHint.setVisibility(View.INVISIBLE);
        // The hint floats over the activity as a separate window view that neither takes focus nor
        // receives touches, so the list underneath still gets them.
        WindowManager.LayoutParams positionHintParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                PixelFormat.TRANSLUCENT);
        windowManager.addView(positionHint, positionHintParams);
        sideBar.setTextView(positionHint);

        raiseUpAnim = AnimationUtils.loadAnimation(this, R.anim.raise_up);
        dropDownAnim = AnimationUtils.loadAnimation(this, R.anim.drop_down);

        v.setOnClickListener(new CityButtonClickListener(this));

        String[] citys = getResources().getStringArray(R.array.hot_city_list);
        int[] cityIds = getResources().getIntArray(R.array.hot_city_id_list);
        hotCities = new ArrayList<City>();
        // citys and cityIds are read as parallel arrays, so the id array needs at least as many
        // entries as the name array. Every hot city gets "@" as its pinyin.
        for (int i = 0; i < citys.length; i++) {
            City city = new City();
            city.setName(citys[i]);
            city.setId(cityIds[i]);
            city.setNamePinyin("@");
            hotCities.add(city);
        }

        // The location is requested as soon as the screen opens, and LocationCallback receives the
        // answer.
        CityChangeNotifier.getInstance().requestLocation(context, cityChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addView in initViews; without it, the hint view would stay attached to the
        // window manager after the activity is gone.
        windowManager.removeView(positionHint);
    }

    CityChangeNotifier.CityChangeListener cityChangeListener = new LocationCallback(
            this);



    void loadCities() {
        cityRepository = AppContext.getInstance().getCityProvider();
        cities = new ArrayList<City>();
        // The dialog is shown before the fetch starts and is handed to CityListCallback along with
        // the activity.
        Dialog dlg = DialogFactory.createLoadingDialog(this, R.string.please_wait);
        dlg.show();
        cityRepository.fetchCities(this, new CityListCallback(this, dlg));
        adapter = new CityListAdapter(this, cities);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // Position 0 is the search bar header, so it is ignored here.
        if (position <= 0) {
            return;
        }

        // Before the city list is loaded, row 1 acts as a retry for the location request.
        if (position == 1 && !cityListLoaded) {
            CityChangeNotifier.getInstance().requestLocation(context, cityChangeListener);
            return;
        }


        // Subtracting 1 skips the header, so position 3 reads cities.get(2).
        selectedCityName = cities.get(position - 1).getName();
        selectedCityId = cities.get(position - 1).getId();
        // 没有id时，取同名且有id的城市
        if (selectedCityId == 0) {
            // Names are compared after trimming, and the first match with a non-zero id wins. With
            // no such city, the id stays 0 and is still sent to checkCity.
            for (City city : cities) {
                if (cities.get(position - 1).getName().trim()
                        .equals(city.getName().trim()) && city.getId() != 0) {
                    selectedCityId = city.getId();
                    break;
                }
            }
        }

        // Passes the clicked position, along with the activity, to CityOpenCheckCallback.
        AppContext.getInstance().getCityService().checkCity(this, new CityOpenCheckCallback(this, position), selectedCityId);


    }

    @Override
    public void onBackPressed() {
        currentCity = AppContext.getInstance().getCityProvider().getCurrentCity();
        // With no current city chosen, exitApp is called, and the back handling below still runs.
        if (currentCity == null) {
            exitApp();
        }
        overridePendingTransition(R.anim.no_anim, R.anim.push_top_out);
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_city;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @SuppressLint("NewApi")
    public void scrollToTop() {
        cityList.setScrollY(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Expects the shape SearchCityActivity returns, with CityName and CityId extras; with
            // no data, the list just scrolls to the top.
            case 9998:
                if (data == null) {
                    scrollToTop();
                    return;
                }
                String intentCity = data.getStringExtra("CityName");
                int intentCityId = data.getIntExtra("CityId", 0);
                // Only the name sets the current city, and the id is just passed on in the result.
                // If the provider refuses the name, a toast appears and the screen stays open.
                if (cityRepository.setCurrentCity(intentCity)) {
                    SearchManager.getInstance().setMode(
                            SearchCriteriaMode.CONDITION_DISTRICT);
                    SearchManager.getInstance().setMode(
                            SearchCriteriaMode.CONDITION_DISTRICT_TXT);
                    Intent intent = new Intent();
                    intent.putExtra("CityName", intentCity);
                    intent.putExtra("CityId", intentCityId);
                    setResult(Activity.RESULT_OK, intent);
                    this.finish();
                    overridePendingTransition(R.anim.no_anim,
                            R.anim.push_top_out);
                } else {

                    ToastUtils.show(this, R.string.set_city_fail);
                }
                break;
        }
    }
    /**
     * Stores the callback statically before starting this screen for request code 10003, then
     * plays the push-left enter animation.
     */
    public static void launch(Activity context, CityPickedCallback callback) {
        Intent intent = new Intent(context, SwitchCityActivity.class);
        SwitchCityActivity.callback = callback;
        context.startActivityForResult(intent, 10003);
        UIHelper.playActivityAnim(context, UIHelper.AnimDisplayMode.PUSH_LEFT_ENTER);
    }
}
