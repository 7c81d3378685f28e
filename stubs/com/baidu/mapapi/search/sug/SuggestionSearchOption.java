// Stand-in for the Baidu search SDK's suggestion request
// (com.baidu.mapapi.search.sug.SuggestionSearchOption), which is not served from a registry.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
