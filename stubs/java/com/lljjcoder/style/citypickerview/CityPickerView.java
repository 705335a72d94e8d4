// Stand-in for the city picker (com.lljjcoder): a dialog with province, city and district columns,
// read from the asset lljjcoder/cities.txt, that reports the picked three to its listener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    private static final String DATA_ASSET = "lljjcoder/cities.txt";

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    /** Province names, each with its cities; each city is its name followed by its districts. */
    private final List<String> provinceNames = new ArrayList<>();
    private final List<List<List<String>>> cityTable = new ArrayList<>();
    private List<Integer> shown = new ArrayList<>();
    private int province = -1;
    private int city;
    private int district;

    /** Loads the province, city and district data. */
    public void init(Context context) {
        this.context = context;
        provinceNames.clear();
        cityTable.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                if (Character.isWhitespace(line.charAt(0))) {
                    List<String> cityAndDistricts = new ArrayList<>();
                    for (String name : text.split("\\s+")) {
                        cityAndDistricts.add(name);
                    }
                    cityTable.get(cityTable.size() - 1).add(cityAndDistricts);
                } else {
                    provinceNames.add(text);
                    cityTable.add(new ArrayList<List<String>>());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("city data " + DATA_ASSET + " not readable", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            return;
        }
        shown = new ArrayList<>();
        for (int i = 0; i < provinceNames.size(); i++) {
            String name = provinceNames.get(i);
            if (config.showGAT || !(name.startsWith("香港") || name.startsWith("澳门") || name.startsWith("台湾"))) {
                shown.add(i);
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        if (province < 0 || province >= shown.size()) {
            selectDefaults();
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color(config.titleBackgroundColor, 0xFFF5F5F5));
        TextView cancel = text(config.cancelText, color(config.cancelTextColor, Color.GRAY), config.cancelTextSize);
        TextView title = text(config.title, color(config.titleTextColor, Color.BLACK), config.titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(config.confirmText, color(config.confirmTextColor, Color.BLUE), config.confirmTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each column is a plain list that picks a row on tap, where the library shows scrolling
        // wheel columns. All three columns are always built, and no wheel type is read from the
        // config.
        LinearLayout columns = new LinearLayout(context);
        final Column provinceColumn = new Column(provinceList());
        final Column cityColumn = new Column(cityList());
        final Column districtColumn = new Column(districtList());
        int height = provinceColumn.rowHeight() * Math.max(1, config.visibleItems);
        final ListView provinceView = column(columns, provinceColumn, height);
        final ListView cityView = column(columns, cityColumn, height);
        final ListView districtView = column(columns, districtColumn, height);
        root.addView(columns);
        show(provinceView, provinceColumn, province);
        show(cityView, cityColumn, city);
        show(districtView, districtColumn, district);

        provinceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = position;
                city = 0;
                district = 0;
                provinceColumn.select(position);
                cityColumn.replace(cityList());
                districtColumn.replace(districtList());
                show(cityView, cityColumn, 0);
                show(districtView, districtColumn, 0);
            }
        });
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = position;
                district = 0;
                cityColumn.select(position);
                districtColumn.replace(districtList());
                show(districtView, districtColumn, 0);
            }
        });
        districtView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                district = position;
                districtColumn.select(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new Dialog.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    List<String> districts = districtList();
                    listener.onSelected(new ProvinceBean(provinceList().get(province)),
                            new CityBean(cityList().get(city)),
                            new DistrictBean(districts.isEmpty() ? "" : districts.get(district)));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!config.showBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private void selectDefaults() {
        province = Math.max(0, provinceList().indexOf(config.defaultProvince));
        city = Math.max(0, cityList().indexOf(config.defaultCity));
        district = Math.max(0, districtList().indexOf(config.defaultDistrict));
    }

    private List<String> provinceList() {
        List<String> names = new ArrayList<>();
        for (int index : shown) {
            names.add(provinceNames.get(index));
        }
        return names;
    }

    private List<String> cityList() {
        List<String> names = new ArrayList<>();
        for (List<String> row : cityTable.get(shown.get(province))) {
            names.add(row.get(0));
        }
        return names;
    }

    private List<String> districtList() {
        List<List<String>> cities = cityTable.get(shown.get(province));
        if (cities.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> row = cities.get(city);
        return new ArrayList<>(row.subList(1, row.size()));
    }

    private ListView column(LinearLayout columns, Column adapter, int height) {
        ListView view = new ListView(context);
        view.setAdapter(adapter);
        view.setDivider(new ColorDrawable(color(config.lineColor, Color.LTGRAY)));
        view.setDividerHeight(dp(config.lineHeight));
        view.setVerticalFadingEdgeEnabled(config.drawShadows);
        columns.addView(view, new LinearLayout.LayoutParams(0, height, 1));
        return view;
    }

    private void show(ListView view, Column adapter, int position) {
        adapter.select(position);
        view.setSelection(Math.max(0, position - config.visibleItems / 2));
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int color(String text, int fallback) {
        try {
            return text == null ? fallback : Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** One column's rows, in the configured row layout; the picked row is shaded. */
    private class Column extends ArrayAdapter<String> {
        private int selected;

        Column(List<String> names) {
            super(context, config.customItemLayout != 0 ? config.customItemLayout : android.R.layout.simple_list_item_1,
                    config.customItemLayout != 0 ? config.customItemTextViewId : android.R.id.text1, new ArrayList<>(names));
        }

        void replace(List<String> names) {
            setNotifyOnChange(false);
            clear();
            addAll(names);
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        int rowHeight() {
            if (getCount() > 0) {
                View row = getView(0, null, new ListView(context));
                row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (row.getMeasuredHeight() > 0) {
                    return row.getMeasuredHeight();
                }
            }
            return dp(40);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            int shade = (color(config.confirmTextColor, Color.BLUE) & 0x00FFFFFF) | 0x22000000;
            row.setBackgroundColor(position == selected ? shade : Color.TRANSPARENT);
            return row;
        }
    }
}
