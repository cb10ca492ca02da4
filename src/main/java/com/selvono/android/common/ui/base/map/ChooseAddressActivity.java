/*
 * Screen listing candidate addresses around the current location, led by a "do not show location"
 * entry. start stores the caller's selection listener in a static field and launches the screen
 * with a position extra. init asks for a location fix with a LocationCallback, which geocodes the
 * fix and lets ChoiceListCallback append the results to addressList and refresh the adapter; item
 * clicks go to AddressItemClickListener.
 */
package com.selvono.android.common.ui.base.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CityProvider;
import com.selvono.android.common.model.entity.ChoiceAddressEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.CityChangeNotifier;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.circle.adapter.ChoiceAddressAdapter;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择地址的页面
 */
public class ChooseAddressActivity extends BaseActivity {
    CityProvider locationManager;
    ListLoader listHelper;
    ListView listView;
    List<ChoiceAddressEntity> addressList;
    ChoiceAddressAdapter<ChoiceAddressEntity> adapter;

    int position;
    protected int pageSize = 10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.address_list_view);
        init();
    }

    private void init() {
        CityChangeNotifier.getInstance().startLocation(context, new LocationCallback(this));
        // Handed to the adapter; it defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        titleBar.setTitleRes(R.string.now_location);
        locationManager = AppContext.getInstance().getCityProvider();
        // Must run before the adapter is built: it creates addressList, and both the adapter and
        // the geocoding callback work on that same list object.
        addNoLocationItem();
        listHelper = new ListLoader(this, listView);
        adapter = new ChoiceAddressAdapter<>(this, addressList, position);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    // 添加“不显示位置”的选项
    private void addNoLocationItem() {
        // Zero coordinates and position 0 mark the entry that means no location is shown.
        addressList = new ArrayList<ChoiceAddressEntity>();
        ChoiceAddressEntity entity = new ChoiceAddressEntity();
        entity.setLatitude(0d);
        entity.setLongitude(0d);
        entity.setFeatureName("不显示位置");
        entity.setPosition(0);
        addressList.add(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    static OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {
        public void onAddressSelected(ChoiceAddressEntity entity);
    }

    public static void start(Activity context, OnAddressSelectedListener one, int position) {
        // Kept in a static field, not in the intent, so it stays set after this call and is
        // replaced only by the next start call.
        ChooseAddressActivity.listener = one;
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.setClass(context, ChooseAddressActivity.class);
        context.startActivity(intent);
    }

}
