package com.syrotro.mobile.news;

import com.syrotro.mobile.entrys.BaoliaoCreator;

/**
 * 发布人 (creator of a tip or a comment): the fields of BaoliaoCreator, read through getters.
 */
public class Creator extends BaoliaoCreator {

    /**
     * Read-only access: name and imgUrl are fields inherited from BaoliaoCreator.
     */
    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
