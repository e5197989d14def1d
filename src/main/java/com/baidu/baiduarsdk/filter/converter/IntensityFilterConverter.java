/*
 * Creates an intensity GPU filter from configuration and changes its intensity at runtime. The
 * starting value is the "intensity" entry of the adjust-params JSON. Updates are applied only for
 * FLOAT parameters keyed "intensity", and both paths go through applyIntensity.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;
import com.baidu.baiduarsdk.gpuimage.filter.IntensityFilter;

import java.util.Map;

import org.json.JSONObject;

public class IntensityFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new IntensityFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // 0.7 is used when the JSON is missing or has no numeric "intensity" entry.
            float intensity = 0.7f;
            if (null != jsonObject) {
                intensity = (float) jsonObject.optDouble("intensity", intensity);
            }
            applyIntensity((IntensityFilter)filter,intensity);
        }
        return  filter;
    }

    private void applyIntensity(IntensityFilter filter, float intensity) {
        filter.setIntensity(intensity);
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Null inputs and filters that are not IntensityFilter instances leave nothing changed.
        if (null != params && null != gpuFilter && gpuFilter instanceof IntensityFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);

            try {
                if (type == FilterData.AdjustType.FLOAT) {
                    if (!TextUtils.isEmpty(key) && key.equals("intensity")) {
                        // A value of "0.4" sets intensity to 0.4; a value that does not parse is
                        // caught below and the previous intensity remains.
                        applyIntensity((IntensityFilter) gpuFilter,Float.parseFloat(value));
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
    }
}
