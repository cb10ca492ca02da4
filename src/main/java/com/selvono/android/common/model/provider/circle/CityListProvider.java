/*
 * Loads the city list in the background once, adds pinyin to each city, and keeps the result in
 * memory for name lookup and keyword search. fetchCities starts a CityListTask, which fills
 * cityList through dataSource and indexCities. Until that task finishes, setCurrentCity finds
 * nothing and search returns null. The chosen city is written as an object through DefaultFileDao
 * under one fixed key, which getCurrentCity reads back, so the selection outlives this instance.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.CityIndexer;
import com.selvono.android.common.model.callback.CityListService;
import com.selvono.android.common.model.callback.CityProvider;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.City;
import com.selvono.android.common.model.entity.CityListEntityWrapper;
import com.selvono.android.common.model.entity.LocationEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.DefaultFileDao;

import java.util.ArrayList;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

public class CityListProvider implements CityProvider {

    private LocationEntity location = new LocationEntity();

    private Context context;

    /**
     * CityListTask reads this to fetch the raw list. It is package-private so the task in this
     * package can reach it.
     */
    CityListService dataSource;

    public CityListProvider(Context context) {
        this.context = context;
        // This is the api-package class with the same simple name as this one, so its full package
        // must be written here.
        this.dataSource = new com.selvono.android.common.model.provider.api.CityListProvider(
                context);
    }

    @Override
    public void fetchCities(Activity activity,
            ResultCallback<CityListEntityWrapper> callback) {
        // Returns at once and the list reaches callback once the task has run. Only the first
        // successful task fetches from the network; later calls reuse cityList.
        new CityListTask(this, activity, callback).executeAsync();
    }

    /**
     * @category 城市列表索引集合
     */
    CityListEntityWrapper cityList;

    /**
     * @category 对城市集合进行索引
     */
    void indexCities(CityListEntityWrapper list) {
        // Each city gets its short pinyin and its toneless full pinyin in upper case, which
        // search matches against later.
        CityIndexer indexer = new SectionIndex();
        // Each city goes to the position the indexer returns for its short pinyin instead of being
        // appended, so the finished list follows the indexer's order, not the server's.
        List<City> indexedList = new ArrayList<City>();
        for (City city : list.getResponse()) {
            String namePinyin = PinyinHelper
                    .getShortPinyin(city.getName()).toUpperCase();
            city.setNamePinyin(namePinyin);
            city.setNameAllPinyin(PinyinHelper.convertToPinyinString(
                    city.getName(), "", PinyinFormat.WITHOUT_TONE)
                    .toUpperCase());
            int section = indexer.insert(namePinyin);
            indexedList.add(section, city);
        }
        // Replaces the list inside the caller's wrapper, so that same wrapper object now holds the
        // indexed cities.
        list.setResponse(indexedList);
    }

    /**
     * @category 根据名称设置选择城市
     */
    @Override
    public boolean setCurrentCity(String cityName) {
        boolean result = false;
        // Cuts off the last 市 and anything after it, so 北京市 becomes 北京 before lookup. A name
        // without 市 is used unchanged. cityName must not be null.
        int idx = cityName.lastIndexOf("市");
        if (idx != -1) {
            cityName = cityName.substring(0, idx);
        }
        // Returns false without saving when the list is not loaded yet or no city name contains
        // cityName.
        City city = findCity(cityName);
        if (city != null) {
            saveSelectedCity(city);
            result = true;
        }
        return result;
    }

    /**
     * @category 根据城市名称找城市
     */
    private City findCity(String cityName) {
        City city = null;
        // No list loaded yet means the lookup gives null.
        if (cityList != null) {
            for (City _city : cityList.getResponse()) {
                // The contains test already covers equality, so the first city in list order whose
                // name contains cityName wins.
                if (cityName.equals(_city.getName())
                        || _city.getName().indexOf(cityName) != -1) {
                    city = _city;
                    break;
                }
            }
        }
        return city;
    }

    /**
     * @category 保存选择的城市信息
     */
    public void saveSelectedCity(City city) {
        // Saved under the key cityFileName, the same key getCurrentCity reads. Write failures
        // are only printed.
        try {
            DefaultFileDao fileDao = new DefaultFileDao(this.context);
            fileDao.saveObject("cityFileName", city);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public City getCurrentCity() {
        City city = null;
        try {
            DefaultFileDao fileDao = new DefaultFileDao(this.context);
            // Gives null when nothing was saved or loading fails, because every exception is
            // caught and printed, a failed cast included.
            city = (City) fileDao.loadObject("cityFileName");
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return city;
    }

    /**
     * @category 根据关键字搜索城市
     */
    @Override
    public List<City> search(String key) {
        // null means the list is not loaded or is empty. An empty list means it is loaded but
        // nothing matched.
        List<City> list = null;
        if (cityList != null && cityList.getResponse() != null
                && cityList.getResponse().size() != 0) {
            list = new ArrayList<City>();
            // Keys that StringUtils3.isLetters accepts are matched against pinyin; all others are
            // matched against the Chinese name.
            if (StringUtils3.isLetters(key)) {
                // Upper-cased because indexCities stored both pinyin forms in upper case. For
                // example, bj becomes BJ and matches any short pinyin containing BJ.
                String kw = key.toUpperCase();
                // 搜索关键字为拼音
                for (City city : cityList.getResponse()) {
                    int idx = city.getNamePinyin().indexOf(kw);
                    if (idx != -1) {
                        list.add(city);
                    } else {
                        // The full pinyin is tried only when the short form misses, so a city is
                        // added at most once.
                        idx = city.getNameAllPinyin().indexOf(kw);
                        if (idx != -1) {
                            list.add(city);
                        }
                    }
                }
            } else {
                // 搜索关键字为中文
                for (City city : cityList.getResponse()) {
                    // Plain case-sensitive substring match on the name.
                    int idx = city.getName().indexOf(key);
                    if (idx != -1) {
                        list.add(city);
                    }
                }
            }
        }
        return list;
    }
}
