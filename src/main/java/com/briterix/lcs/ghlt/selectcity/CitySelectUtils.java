/*
 * Shows a bottom-anchored dialog with three linked wheels for picking a province, a city and a
 * district from the bundled area.json asset. onCreate sets the layout and window, then initViews
 * binds the views and listeners and calls setupWheels, which parses the asset into arrays and
 * name-keyed maps and fills the wheels. Turning the province wheel refills the city wheel, which
 * refills the district wheel, and the selected fields follow each change. Commit passes those
 * fields to the listener and closes the dialog. A listener must be set before commit is tapped,
 * because onClick calls it without a check.
 */
package com.briterix.lcs.ghlt.selectcity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.selectcity.adapters.ArrayWheelAdapter;
import com.briterix.lcs.ghlt.selectcity.model.City;
import com.briterix.lcs.ghlt.selectcity.model.District;
import com.briterix.lcs.ghlt.selectcity.model.Province;
import com.briterix.lcs.ghlt.selectcity.model.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectUtils extends Dialog implements View.OnClickListener, OnItemChangedListener{
    private WheelView2 provinceWheel;

    private WheelView2 cityWheel;

    private WheelView2 districtWheel;

    private TextView cancelButton;
    private TextView commitButton;

    /**
     * Parsed provinces in wheel order, so a province wheel position indexes straight into this
     * array.
     */
    protected Province[] provinces;

    /**
     * Keyed by province name, so a repeated name keeps only the last list; a null value marks a
     * province with no or an empty city list.
     */
    protected Map<String, City[]> citiesByProvince;

    /**
     * Keyed by province name then city name, so equal city names in different provinces keep
     * their own entries.
     */
    protected Map<String, District[]> districtsByCity;

    /**
     * Province under the province wheel, set by updateCities.
     */
    private Province selectedProvince;

    /**
     * Null while the selected province has no cities.
     */
    private City selectedCity;

    /**
     * Defaults to the first district whenever the city changes, and is null when that city has no
     * districts.
     */
    private District selectedDistrict;

    /**
     * Null until setSelectedListener is called.
     */
    OnCitySelectedListener listener;
    private Context context;

    /**
     * The list Gson parsed from area.json; loadAreaData copies it into provinces.
     */
    List<Province> provinceList = null;

    /**
     * Constructor of dialog
     *
     * @param context
     *            the context
     */
    public CitySelectUtils(Context context) {
        this(context, R.style.loadingLialog);
        this.context = context;

    }

    /**
     * Dialog theme constructor
     *
     * @param context
     *            the context
     * @param themeResId
     *            the theme
     */
    public CitySelectUtils(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Setup the wheels
     */
    private void setupWheels() {
        loadAreaData();

        // Only the province wheel gets its adapter here; the city and district adapters are
        // replaced on every update.
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(context, provinces));
        // set visible item count
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        updateCities();
        updateDistricts();
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        // Read before the null check so the new province matches the wheel's position.
        int currentItem = provinceWheel.getCurrentItem();
        if (provinces == null) {
            cityWheel.setViewAdapter(new ArrayWheelAdapter(context,
                    new Region[0]));
            selectedCity = null;
            selectedDistrict = null;
        } else {
            selectedProvince = provinces[currentItem];
            City[] cities = citiesByProvince.get(selectedProvince.getName());

            if (cities == null)
                cities = new City[0];
            cityWheel.setViewAdapter(new ArrayWheelAdapter(context, cities));
            // Resets the city wheel to its first row before updateDistricts reads
            // cityWheel.getCurrentItem(), so the new province's districts come from its first
            // city.
            cityWheel.setCurrentItem(0);

            updateDistricts();
        }
    }

    /**
     * Updates the sub wheel
     */
    private void updateDistricts() {
        int currentItem = cityWheel.getCurrentItem();

        // loadAreaData stores null, not an empty array, for a province with no cities, so this
        // check empties the district wheel and clears both lower selections.
        if(null == citiesByProvince.get(selectedProvince.getName())){
            districtWheel.setViewAdapter(new ArrayWheelAdapter(context,
                    new Region[0]));
            selectedCity = null;
            selectedDistrict = null;
        }else{
            selectedCity = citiesByProvince.get(selectedProvince.getName())[currentItem];
            // The key is the province name followed directly by the city name, so province "X"
            // with city "Y" looks up "XY".
            District[] districts = districtsByCity.get(selectedProvince.getName() + selectedCity.getName());

            if (districts == null)
                districts = new District[0];
            // Matches the district wheel being reset to row 0 below, so the selection and the
            // display agree before the user scrolls.
            selectedDistrict = districts.length > 0 ? districts[0] : null;
            districtWheel.setViewAdapter(new ArrayWheelAdapter(context, districts));
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * 加载地区数据
     */
    private void loadAreaData() {
        // Fresh maps on every load, so entries from an earlier load do not remain.
        citiesByProvince = new HashMap<String, City[]>();
        districtsByCity = new HashMap<String, District[]>();

        StringBuffer stringBuffer = new StringBuffer();
        try {
            InputStream in = context.getResources().getAssets().open("area.json");
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String str = null;
            // Lines are joined without separators, which leaves the JSON text intact.
            while((str = br.readLine()) != null) {
                stringBuffer.append(str);
            }
            br.close();
            isr.close();
            in.close();

            String result = stringBuffer.toString();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Province> type so Gson
            // builds Province objects rather than plain maps.
            provinceList = gson.fromJson(result, new TypeToken<List<Province>>(){}.getType());

        } catch (IOException e) {
            e.printStackTrace();
        }
        provinces = new Province[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            provinces[i] = provinceList.get(i);

            /*
                城市数据
             */
            List<City> cityList = provinceList.get(i).getCities();
            Log.v("DLNDLDNSL",">>>>"+(cityList==null));
            // A missing or empty city list is stored as null; updateDistricts relies on that null
            // to clear the lower wheels.
            if(null == cityList || cityList.isEmpty()){
                citiesByProvince.put(provinceList.get(i).getName(), null);
                continue;
            }
            City[] cities = new City[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                cities[j] = cityList.get(j);

                /*
                    区县数据
                 */
                List<District> districtList = cityList.get(j).getDistricts();
                // A missing district list is stored as null and becomes an empty array when read;
                // an empty list is stored as a zero-length array.
                if(null == districtList){
                    districtsByCity.put(provinceList.get(i).getName() + cities[j].getName() , null);
                    continue;
                }
                District[] districts = new District[districtList.size()];
                for(int k = 0; k < districtList.size(); k++){
                    districts[k] = districtList.get(k);
                }
                districtsByCity.put(provinceList.get(i).getName() + cities[j].getName() , districts);
            }

            citiesByProvince.put(provinceList.get(i).getName(), cities);
        }
    }

    /**
     * Must run after setContentView, because the wheels and buttons are looked up in the dialog's
     * content. The listeners are attached before setupWheels fills the wheels.
     */
    protected void initViews() {
        provinceWheel = (WheelView2) findViewById(R.id.id_province);
        cityWheel = (WheelView2) findViewById(R.id.id_city);
        districtWheel = (WheelView2) findViewById(R.id.id_district);
        cancelButton = (TextView) findViewById(R.id.cancel_tv);
        commitButton = (TextView) findViewById(R.id.commit_tv);


        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        setupWheels();
    }

    public void setSelectedListener(OnCitySelectedListener listener){
        Log.v("DLFMMfF", "setSelectedListener>>>>");
        this.listener = listener;
    }

    @Override
    public void onItemChanged(WheelView2 wheel, int oldValue, int newValue) {
        // Wheels are matched by identity. A province change cascades through updateCities into
        // updateDistricts, while a district change only updates the selection.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // newValue is the district wheel's new position, used as an index into the district
            // array of the selected province and city.
            selectedDistrict = districtsByCity.get(selectedProvince.getName() + selectedCity.getName())[newValue];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.commit_tv:
                // The listener is called first and the dialog is dismissed afterwards, on both
                // commit and cancel paths.
                listener.onCitySelected(selectedProvince, selectedCity, selectedDistrict);
                dismiss();
                break;
        }
    }

    // 定义Dialog回调接口
    public interface OnCitySelectedListener {
        public void onCitySelected(Province province, City city, District district);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.whellview_view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Stretches the dialog to the full screen width in pixels. Together with bottom gravity,
        // this makes it sit like a sheet along the screen's lower edge.
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation_style);

        initViews();
        this.setCancelable(true);
    }
}
