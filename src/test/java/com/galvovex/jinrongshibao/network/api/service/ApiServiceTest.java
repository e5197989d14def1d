/*
 * Fetches the column sections through the Retrofit service that ApiFactory builds, then checks
 * that ColumnClassifyResponse parses the reply body into a nested tree of named columns.
 * StubServer.start() runs first so the synchronous execute() call gets an answer.
 */
package com.galvovex.jinrongshibao.network.api.service;

import static org.junit.Assert.assertEquals;

import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    @Test
    public void codeHostIsSentToTheStandInAndSectionsParse() throws Exception {
        StubServer.start();
        Response<String> response = ApiFactory.create(ApiService.class)
                .get("https://h5.newsapp.example/api/getColumns?sid=1&cid=41").execute();
        // The checks walk three levels: the top column, then its first child, then that child's
        // second child.
        ColumnClassifyResponse sections = ColumnClassifyResponse.objectFromData(response.body());
        assertEquals("服务大厅", sections.getColumn().getColumnName());
        assertEquals("便民查询", sections.getColumns().get(0).getColumnName());
        assertEquals("公交出行", sections.getColumns().get(0).getColumns().get(1).getColumnName());
    }
}
