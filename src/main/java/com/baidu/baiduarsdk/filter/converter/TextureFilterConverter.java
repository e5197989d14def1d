/*
 * Creates a texture filter from the configured texture names and a fragment shader read from the
 * configured path. The names are copied from the list into an array. The filter is built only when
 * the list is non-empty and the shader text is non-empty, otherwise null is returned.
 */
package com.baidu.baiduarsdk.filter.converter;

import android.text.TextUtils;

import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;
import com.baidu.baiduarsdk.gpuimage.texture.TextureFilter;
import com.baidu.baiduarsdk.util.ResourceUtil;

import java.util.List;
import java.util.Map;

public class TextureFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        GpuFilter filter = null;
        if (null != filterData) {
            List<String> list = filterData.getTextures();
            String fragment = ResourceUtil.readString(filterData.getFragmentShaderPath());
            String[] textureNames = null;
            if (null != list) {
                // The array matches the list size, so toArray fills it in place rather than
                // allocating a new one.
                textureNames = new String[list.size()];
            }
            if (null != textureNames) {
                list.toArray(textureNames);
            }
            // For example, an empty texture list or a fragment shader that reads as empty text
            // yields null.
            if (null != list && list.size() != 0 && !TextUtils.isEmpty(fragment)) {
                filter = new TextureFilter(textureNames, fragment);
            }
        }
        return filter;
    }

    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {

    }
}
