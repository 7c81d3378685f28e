/*
 * One content item holding an image URL, a view type and text content, built on BaseModel.
 */
package com.syrotro.mobile.news.homenews.model;

import com.syrotro.mobile.httpModel.BaseModel;

public class ZhiboContentBean extends BaseModel {

    public String imageUrl;
    public String viewType;
    public String textContent;
}
