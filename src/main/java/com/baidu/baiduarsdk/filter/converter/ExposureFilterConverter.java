/*
 * Creates an exposure GPU filter from configuration and adjusts its exposure at runtime. The
 * starting value is the "exposure" entry of the adjust-params JSON, defaulting to 0.0. Updates
 * take effect only for FLOAT parameters keyed "exposure", and both paths set the value through
 * applyExposure.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.ExposureFilter;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;

import java.util.Map;

import org.json.JSONObject;

public class ExposureFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new ExposureFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // 0.0 applies when the JSON is missing or its "exposure" entry is absent or not
            // numeric.
            float exposure = 0.0f;
            if (null != jsonObject) {
                exposure = (float) jsonObject.optDouble("exposure", exposure);
            }
            applyExposure((ExposureFilter)filter, exposure);
        }
        return filter;
    }

    private void applyExposure(ExposureFilter filter, float exposure) {
        filter.setExposure(exposure);
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Null inputs and filters that are not ExposureFilter instances are skipped.
        if (null != params && null != gpuFilter && gpuFilter instanceof ExposureFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);

            try {
                if (type == FilterData.AdjustType.FLOAT) {
                    if (!TextUtils.isEmpty(key) && key.equals("exposure")) {
                        // A value of "0.8" sets exposure to 0.8; an unparsable value is caught
                        // below and leaves the filter unchanged.
                        applyExposure((ExposureFilter) gpuFilter, Float.parseFloat(value));
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
    }
}
