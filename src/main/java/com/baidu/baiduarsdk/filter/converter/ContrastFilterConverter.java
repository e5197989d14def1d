/*
 * Creates a contrast GPU filter from configuration and adjusts its contrast at runtime. The
 * starting value is the "contrast" entry of the adjust-params JSON. Updates are applied only for
 * FLOAT parameters with that key, and both paths go through applyContrast.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.ContrastFilter;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;

import java.util.Map;

import org.json.JSONObject;

public class ContrastFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new ContrastFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // 1.0 is used when the JSON is missing or has no numeric "contrast" entry.
            float contrast = 1.0f;
            if (null != jsonObject) {
                contrast = (float) jsonObject.optDouble("contrast", contrast);
            }
            applyContrast((ContrastFilter)filter, contrast);
        }
        return  filter;
    }

    private void applyContrast(ContrastFilter filter, float contrast) {
        filter.setContrast(contrast);
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Null inputs and filters of other classes are ignored.
        if (null != params && null != gpuFilter && gpuFilter instanceof ContrastFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);

            try {
                if (type == FilterData.AdjustType.FLOAT) {
                    if (!TextUtils.isEmpty(key) && key.equals("contrast")) {
                        // A value of "1.5" sets contrast to 1.5; text that is not a number is
                        // caught below and the old contrast stays.
                        applyContrast((ContrastFilter) gpuFilter,Float.parseFloat(value));
                    }
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
    }
}
