/*
 * Creates an HSB filter carrying hue, saturation and brightness from configuration, and adjusts
 * any of the three at runtime. createFilter reads the three keys from the adjust-params JSON, each
 * with its own default. updateParams accepts either one FLOAT parameter or a MAP whose values are
 * themselves parameter maps. Each FLOAT entry is routed through applyParam, which matches the key
 * to one of the three private setters.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;
import com.baidu.baiduarsdk.gpuimage.filter.HsbFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HsbFilterConverter implements FilterConverter {

    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            filter = new HsbFilter();
            JSONObject jsonObject = filterData.getAdjustParams();
            // Each default applies per key on its own, so JSON holding only "hue": 30 gives hue 30
            // with saturation and brightness left at 1.0.
            float hue = 0.0f;
            float saturation = 1.0f;
            float brightness = 1.0f;
            if (null != jsonObject) {
                hue = (float) jsonObject.optDouble("hue", hue);
                saturation = (float) jsonObject.optDouble("saturation", saturation);
                brightness = (float) jsonObject.optDouble("brightness", brightness);
            }
            setHue((HsbFilter)filter, hue);
            setBrightness((HsbFilter)filter, brightness);
            setSaturation((HsbFilter)filter, saturation);
        }
        return filter;
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        if (null != params && null != gpuFilter && gpuFilter instanceof HsbFilter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value;
            try {
                // A null adjust type makes this switch throw NullPointerException, which the catch
                // below absorbs, so such a parameter map changes nothing.
                switch (type) {
                    case FLOAT:
                        // The key read above pairs with this value; applyParam ignores keys other
                        // than the three it knows.
                        value = FilterParams.getValue(params);
                        applyParam((HsbFilter)gpuFilter, key, value);
                        break;
                    case MAP:
                        // Each value in the nested map is expected to be a parameter map with its
                        // own type, key and value. For example, children "hue"→"10" and
                        // "saturation"→"0.5" update both settings in one call.
                        HashMap<String, Object> paramsMap = FilterParams.getParamMap(params);
                        if (null != paramsMap && paramsMap.size() != 0) {
                            Collection<Object> values = paramsMap.values();
                            for (Object object: values) {
                                // Non-map values are skipped, and only children of type FLOAT are
                                // applied; a child of type MAP is not expanded further.
                                if (null != object && object instanceof HashMap) {
                                    HashMap<String, Object> param  = (HashMap<String, Object>) object;
                                    FilterData.AdjustType childType = FilterParams.getAdjustType(param);
                                    key = FilterParams.getKey(param);
                                    value = FilterParams.getValue(param);
                                    if (childType == FilterData.AdjustType.FLOAT) {
                                        applyParam((HsbFilter)gpuFilter, key, value);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }

    private void applyParam(HsbFilter filter, String key, String value) {
        // A null or empty key or value is ignored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (key.equals("hue")) {
                // Each branch catches its own NumberFormatException, so a bad number for one key
                // does not stop later entries of a MAP update.
                try {
                    setHue(filter,Float.valueOf(value));
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            } else if (key.equals("saturation")) {
                try {
                    setSaturation(filter,Float.valueOf(value));
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            } else if (key.equals("brightness")) {
                try {
                    setBrightness(filter,Float.valueOf(value));
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * The three setters are shared by createFilter and applyParam, so both paths change the filter
     * through the same calls.
     */
    private void setHue(HsbFilter filter, float value) {
        filter.setHue(value);
    }

    private void setSaturation(HsbFilter filter, float value) {
        filter.setSaturation(value);
    }

    private void setBrightness(HsbFilter filter, float value) {
        filter.setBrightness(value);
    }

}
