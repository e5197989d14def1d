/*
 * Creates a brightness GPU filter from configuration and updates its brightness from runtime
 * parameter maps. The starting value comes from the "brightness" entry of the adjust-params JSON.
 * Later changes must arrive as FLOAT parameters under the same key, and both paths go through
 * applyBrightness.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.BrightnessFilter;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;

import java.util.Map;

import org.json.JSONObject;

public class BrightnessFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new BrightnessFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // 0.0 is kept when the JSON is missing or has no numeric "brightness" entry, so the
            // filter starts unchanged by brightness.
            float brightness = 0.0f;
            if (null != jsonObject) {
                brightness = (float) jsonObject.optDouble("brightness", brightness);
            }
            applyBrightness((BrightnessFilter)filter, brightness);
        }
        return  filter;
    }

    private void applyBrightness(BrightnessFilter filter, float brightness) {
        filter.setBrightness(brightness);
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Null inputs and filters that are not BrightnessFilter instances are skipped without any
        // change.
        if (null != params && null != gpuFilter && gpuFilter instanceof BrightnessFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);
            // Description of the incoming parameter; built but not printed
            String logMessage = "bdar:params type =" + (null == type ? null : type.getTypeName()) + ", key = " +
                    key + ", value = " + value;
            try {
                // Any other adjust type, or any key other than "brightness", leaves the filter as
                // it was.
                if (type == FilterData.AdjustType.FLOAT) {
                    if (!TextUtils.isEmpty(key) && key.equals("brightness")) {
                        // For example, a value of "-0.2" sets brightness to -0.2.
                        applyBrightness((BrightnessFilter) gpuFilter,Float.parseFloat(value));
                    }
                }
            } catch (NumberFormatException exception) {
                // A malformed number is printed and dropped, so the previous brightness stays in
                // effect.
                exception.printStackTrace();
            }
        }
    }
}
