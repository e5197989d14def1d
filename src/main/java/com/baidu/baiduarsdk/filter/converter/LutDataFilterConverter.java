/*
 * Builds a lookup-table color filter from the resource path in the configuration. The table is
 * loaded with loadLutData from a stream that ResourceUtil opens. Null is returned when the data is
 * null or no stream can be opened.
 */
package com.baidu.baiduarsdk.filter.converter;

import com.baidu.baiduarsdk.filter.configdata.FilterData;
import com.baidu.baiduarsdk.gpuimage.filter.GpuFilter;
import com.baidu.baiduarsdk.gpuimage.filter.LutFilter;
import com.baidu.baiduarsdk.util.IoUtil;
import com.baidu.baiduarsdk.util.ResourceUtil;

import java.io.InputStream;
import java.util.Map;

public class LutDataFilterConverter implements FilterConverter {
    @Override
    public GpuFilter createFilter(FilterData filterData) {
        LutFilter filter = null;
        if (null != filterData) {
            String uri = filterData.getLutPath();
            InputStream inputStream = null;
            try {
                inputStream =  ResourceUtil.openStream(uri);
                if (inputStream != null) {
                    filter = new LutFilter();
                    // If loading throws, the exception is printed and the filter created just
                    // before is still returned.
                    filter.loadLutData(inputStream);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // The stream is closed on every path, including after a failed load.
                IoUtil.closeQuietly(inputStream);
            }

        }
        return filter;
    }

    /**
     * The loaded table takes no runtime parameters, so updates leave the filter as created.
     */
    @Override
    public void updateParams(GpuFilter gpuFilter, Map<String, Object> params) {
    }

}
