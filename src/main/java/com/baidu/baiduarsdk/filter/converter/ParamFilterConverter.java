/*
 * Builds a generic shader filter from the vertex and fragment shader files named in the
 * configuration, then sets its uniforms from typed parameter maps. Each map carries an adjust
 * type, a key naming the uniform and a string value. applyParams parses the value by type and
 * calls the matching GpuFilter setter. MAP parameters contain nested maps and are applied
 * recursively, so one update can set several uniforms.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.graphics.PointF;

import com.baidu.baiduarsdk.filter.FilterParams;
import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;
import com.baidu.baiduarsdk.util.MsgParamsUtil;
import com.baidu.baiduarsdk.util.ResourceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ParamFilterConverter implements FilterConverter {


    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            // Both shader paths come from the configuration, and the text read from them is handed
            // straight to the GpuFilter constructor.
            String vertex = ResourceUtil.readString(filterData.getVertexShaderPath());
            String fragment = ResourceUtil.readString(filterData.getFragmentShaderPath());
            filter = new GpuFilter(vertex,fragment);
        }
        return filter;
    }

    private void applyParams(GpuFilter filter, Map<String, Object> params) {
        if (null != filter) {
            FilterData.AdjustType type = FilterParams.getAdjustType(params);
            String key = FilterParams.getKey(params);
            String value = FilterParams.getValue(params);
            // Description of the incoming parameter; built but not printed
            String logMessage = "bdar:params type =" + (null == type ? null : type.getTypeName()) + ", key = " +
                    key + ", value = " + value;
            try {
                float[] floatValues = null;
                // A null adjust type makes the switch throw NullPointerException, which is caught
                // below, so that parameter is dropped.
                switch (type) {
                    case INT:
                        filter.setInt(key, Integer.parseInt(value));
                        break;
                    case FLOAT:
                        filter.setFloat(key, Float.parseFloat(value));
                        break;
                    case POINT:
                        // POINT needs at least two numbers and uses the first two; a value parsing
                        // to [0.5, 0.25] becomes PointF(0.5, 0.25).
                        floatValues = MsgParamsUtil.str2FloatArray(value);
                        if (null != floatValues && floatValues.length >= 2) {
                            filter.setPoint(key,new PointF(floatValues[0],floatValues[1]));
                        }
                        break;
                    case VEC3:
                        floatValues = MsgParamsUtil.str2FloatArray(value);
                        // VEC3 and VEC4 need at least three and four numbers respectively, and
                        // pass the whole parsed array on.
                        if (null != floatValues && floatValues.length >= 3) {
                            filter.setVec3(key,floatValues);
                        }
                        break;
                    case VEC4:
                        floatValues = MsgParamsUtil.str2FloatArray(value);
                        if (null != floatValues && floatValues.length >= 4) {
                            filter.setVec4(key, floatValues);
                        }
                        break;
                    case MAP:
                        // Each nested HashMap value is applied as its own parameter by a recursive
                        // call, so MAPs nested at any depth are expanded, while non-map values are
                        // skipped.
                        HashMap<String, Object> paramMap = FilterParams.getParamMap(params);
                        if (null != paramMap && paramMap.size() != 0) {
                            Collection<Object> values = paramMap.values();
                            for (Object object : values) {
                                if (null != object && object instanceof HashMap) {
                                    applyParams(filter, (HashMap<String, Object>) object);
                                }
                            }
                        }
                        break;
                    case MAT3:
                        floatValues = MsgParamsUtil.str2FloatArray(value);
                        // Matrices need exactly 9 numbers for MAT3 or 16 for MAT4; any other count
                        // leaves the uniform unchanged, whereas the vector cases accept longer
                        // arrays.
                        if (null != floatValues && floatValues.length == 9) {
                            filter.setMat3(key,floatValues);
                        }
                        break;
                    case MAT4:
                        floatValues = MsgParamsUtil.str2FloatArray(value);
                        if (null != floatValues && floatValues.length == 16) {
                            filter.setMat4(key,floatValues);
                        }
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException exception) {
                // A bad number is printed and only this parameter is dropped. In a MAP, each
                // nested call has its own catch, so sibling parameters still apply.
                exception.printStackTrace();
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
        // Any GpuFilter is accepted without a class check, and a null filter is ignored inside
        // applyParams.
        applyParams(gpuFilter, params);
    }
}
