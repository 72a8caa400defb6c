/*
 * Builds the region list once in onCreate from libphonenumber's supported regions and shows it in
 * a plain one-line list. Each region becomes a CityPhoneCode with three parts: its display name in
 * Simplified Chinese, that name in pinyin as the sort key, and "+" plus its country calling code.
 * Tapping a row returns the code with RESULT_OK and closes the screen; the back button finishes
 * without setting a result.
 */
package com.renvodex.app.city_phone_code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.AppLayerTools;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区的电话区号. 中国排在最前, 其余按中文名的拼音排序; 选中后以 "PhoneCode"(如 "+86") 返回.
 */
public class CityPhoneCodeListActivity extends SimpleBaseActivity {

    /**
     * 一个国家/地区: 中文名和区号.
     */
    private static class CityPhoneCode {
        private final String name;
        /**
         * Computed once at construction, so sorting does not convert names on every comparison.
         */
        private final String pinyin;
        private final String phoneCode;

        CityPhoneCode(String name, String phoneCode) {
            this.name = name;
            this.pinyin = AppLayerTools.StringToPinYin(name);
            this.phoneCode = phoneCode;
        }

        /**
         * ArrayAdapter shows this text in each row, for example a name followed by two spaces and
         * "+44".
         */
        @Override
        public String toString() {
            return name + "  " + phoneCode;
        }
    }

    /**
     * Filled before the adapter is created and not changed afterwards, so list positions match
     * adapter positions.
     */
    private final List<CityPhoneCode> cityPhoneCodeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_phone_code_list);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("选择国家和地区");
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadCityPhoneCodeList();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityPhoneCodeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("PhoneCode", cityPhoneCodeList.get(position).phoneCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadCityPhoneCodeList() {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        CityPhoneCode china = null;
        // Regions that share a calling code each get their own row; for example, several regions
        // all show "+1".
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            CityPhoneCode cityPhoneCode = new CityPhoneCode(new Locale("", region).getDisplayCountry(Locale.SIMPLIFIED_CHINESE),
                    "+" + phoneNumberUtil.getCountryCodeForRegion(region));
            // China is kept out of the sort and inserted at index 0 afterwards; if CN were not
            // among the regions, no entry would be pinned.
            if ("CN".equals(region)) {
                china = cityPhoneCode;
            } else {
                cityPhoneCodeList.add(cityPhoneCode);
            }
        }
        Collections.sort(cityPhoneCodeList, new Comparator<CityPhoneCode>() {
            @Override
            public int compare(CityPhoneCode o1, CityPhoneCode o2) {
                return o1.pinyin.compareTo(o2.pinyin);
            }
        });
        if (china != null) {
            cityPhoneCodeList.add(0, china);
        }
    }
}
