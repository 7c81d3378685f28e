// Stand-in for the Baidu search SDK's result base (com.baidu.mapapi.search.core.SearchResult), which
// is not served from a registry: the error code of an answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only two codes here; the SDK's enum also has NETWORK_ERROR and others.
     */
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
