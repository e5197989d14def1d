/*
 * Builds a blur GPU filter from configuration data and later changes its radius from runtime
 * parameter maps. createFilter reads an optional radius from the adjust-params JSON, and
 * updateParams accepts only FLOAT parameters keyed "blur_radius_in_pixels". Both paths set the
 * radius through applyBlur.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.BlurFilter;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;

import java.util.Map;

import org.json.JSONObject;

public class BlurFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new BlurFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // The default is used when the JSON is absent or lacks the key, so non-null data
            // always gives a filter with radius 1.0 or the configured value.
            float blur = 1.0f;
            if (null != jsonObject) {
                // optDouble also falls back to the default when the stored value cannot be read as
                // a number; the double is narrowed to float.
                blur = (float) jsonObject.optDouble("blur_radius_in_pixels", blur);
            }
            applyBlur((BlurFilter)filter, blur);
        }
        return  filter;
    }

    private void applyBlur(BlurFilter filter, float blur) {
        filter.setBlurRadius(blur);
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Null inputs and filters of any other class are ignored, so the cast below cannot fail.
        if (null != params && null != gpuFilter && gpuFilter instanceof BlurFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);

            try {
                if (type == FilterData.AdjustType.FLOAT) {
                    if (!TextUtils.isEmpty(key) && key.equals("blur_radius_in_pixels")) {
                        // A value such as "2.5" sets radius 2.5; a non-numeric value throws
                        // NumberFormatException, which is caught below, so the filter keeps its
                        // previous radius.
                        applyBlur((BlurFilter) gpuFilter,Float.parseFloat(value));
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
    }


}
